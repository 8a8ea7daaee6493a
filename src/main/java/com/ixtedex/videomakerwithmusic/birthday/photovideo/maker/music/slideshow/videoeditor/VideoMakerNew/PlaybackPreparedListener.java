/*
 * Starts a prepared MediaPlayer, sizes the seek bar in whole seconds and hides the loading bar.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoMakerNew;

import android.media.MediaPlayer;
import android.view.View;

class PlaybackPreparedListener implements MediaPlayer.OnPreparedListener {
    final PlaybackController owner;

    PlaybackPreparedListener(PlaybackController controller) {
        this.owner = controller;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // Duration is in milliseconds, so 185400 ms gives a max of 185; ProgressUpdater uses the
        // same seconds scale.
        owner.seekBar.setMax(mediaPlayer.getDuration() / 1000);
        mediaPlayer.start();
        // The loader hides once playback has started.
        owner.progressBar.setVisibility(View.INVISIBLE);
    }
}
