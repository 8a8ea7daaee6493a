/*
 * Seek bar listener that moves playback to the position the user drags to. The bar's units are
 * whole seconds.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.musicselection;

import android.media.MediaPlayer;
import android.widget.SeekBar;

class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final MediaPlayer player;
    SeekBarListener(PreviewPlayerTask owner, final MediaPlayer player) {
        this.player = player;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The progress task's setProgress also triggers this callback, so only user drags seek.
        // For example, progress 42 seeks to 42000 ms.
        if (player != null && fromUser) {
            player.seekTo(progress * 1000);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
