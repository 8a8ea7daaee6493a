package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoMakerNew;

import android.media.MediaPlayer;
import android.widget.SeekBar;

/**
 * Seeks the player when the user drags the seek bar.
 */
class PlaybackSeekListener implements SeekBar.OnSeekBarChangeListener {
    final MediaPlayer player;

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    PlaybackSeekListener(PlaybackController controller, MediaPlayer mediaPlayer) {
        this.player = mediaPlayer;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is true only for user drags, so progress set by ProgressUpdater never triggers a seek.
        if (this.player != null && fromUser) {
            // Converts seconds back to milliseconds. For example, progress 42 seeks to 42,000 ms.
            this.player.seekTo(progress * 1000);
        }
    }
}
