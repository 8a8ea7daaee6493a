/*
 * Prepared callback that sizes the owner's seek bar in whole seconds, starts playback, and hides
 * the loading spinner.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.musicselection;

import android.media.MediaPlayer;
import android.view.View;

class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {
    final PreviewPlayerTask owner;

    PlayerPreparedListener(PreviewPlayerTask owner) {
        this.owner = owner;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // The seek bar maximum is in seconds, matching the progress task's units, so 183500 ms
        // gives a maximum of 183.
        owner.seekBar.setMax(mp.getDuration() / 1000);
        mp.start();
        owner.progressBar.setVisibility(View.INVISIBLE);
    }
}
