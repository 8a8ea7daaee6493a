/*
 * Sets the seek bar to the player's position in whole seconds once a second, and reschedules
 * itself on the shared handler until it is removed.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoMakerNew;

import android.media.MediaPlayer;
import android.os.Handler;

class ProgressUpdater implements Runnable {
    final PlaybackController owner;
    final MediaPlayer player;

    final Handler handler;

    ProgressUpdater(PlaybackController controller, MediaPlayer mediaPlayer, Handler handler) {
        this.owner = controller;
        this.player = mediaPlayer;
        this.handler = handler;
    }

    @Override
    public void run() {
        if (this.player != null) {
            owner.seekBar.setProgress(this.player.getCurrentPosition() / 1000);
        }
        // Reposted even when the player is null, so the loop stops only when removeCallbacks is
        // called with this same instance.
        this.handler.postDelayed(this, 1000);
    }
}
