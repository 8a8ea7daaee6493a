/*
 * Self-repeating task that copies the player's position, in whole seconds, into the owner's seek
 * bar once a second.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.musicselection;

import android.media.MediaPlayer;
import android.os.Handler;

class PlaybackProgressTask implements Runnable {
    final PreviewPlayerTask owner;
    final MediaPlayer player;
    final Handler handler;

    PlaybackProgressTask(PreviewPlayerTask owner, final MediaPlayer player, final Handler handler) {
        this.owner = owner;
        this.player = player;
        this.handler = handler;
    }

    @Override
    public void run() {
        if (player != null) {
            // Converts milliseconds to seconds to match the seek bar's scale, so 65400 ms becomes
            // 65.
            int progress = player.getCurrentPosition() / 1000;
            owner.seekBar.setProgress(progress);
        }
        // Reschedules itself every time it runs, whatever the state, so it stops only when
        // removeCallbacks is called on this handler.
        handler.postDelayed(this, 1000);
    }
}
