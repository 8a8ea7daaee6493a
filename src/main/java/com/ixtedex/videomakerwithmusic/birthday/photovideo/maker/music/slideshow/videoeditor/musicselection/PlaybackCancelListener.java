/*
 * Cancel handler for the preview dialog. It stops and releases the MediaPlayer and removes the
 * adapter's progress task from the shared handler.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.musicselection;

import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Handler;

class PlaybackCancelListener implements DialogInterface.OnCancelListener {
    final PreviewPlayerTask owner;
    final MediaPlayer player;
    final Handler handler;

    PlaybackCancelListener(PreviewPlayerTask owner, final MediaPlayer player, final Handler handler) {
        this.owner = owner;
        this.player = player;
        this.handler = handler;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (player != null) {
            if (player.isPlaying()) {
                player.stop();
            }
            player.release();
            // The progress task reposts itself every second on this same handler, and only this
            // removal stops it after the player is released.
            handler.removeCallbacks(owner.adapter.progressTask);
        }
    }
}
