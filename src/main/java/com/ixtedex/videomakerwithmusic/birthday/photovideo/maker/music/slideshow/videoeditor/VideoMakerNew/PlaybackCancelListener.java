package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoMakerNew;

import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Handler;

/**
 * When the preview dialog is cancelled, stops and releases the player and stops seek bar updates.
 */
class PlaybackCancelListener implements DialogInterface.OnCancelListener {
    final PlaybackController owner;
    final MediaPlayer player;
    final Handler handler;

    PlaybackCancelListener(PlaybackController controller, MediaPlayer mediaPlayer, Handler handler) {
        this.owner = controller;
        this.player = mediaPlayer;
        this.handler = handler;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        // A paused or finished player is released too; only a playing one needs stopping first.
        if (this.player != null) {
            if (this.player.isPlaying()) {
                this.player.stop();
            }
            this.player.release();
            // progressUpdater must be the same instance posted to this handler, or nothing is
            // removed.
            this.handler.removeCallbacks(owner.adapter.progressUpdater);
        }
    }
}
