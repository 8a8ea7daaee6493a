/*
 * Flips its row's play mark on completion by calling the adapter's toggleRowPlaying, which clears
 * other marks and refreshes the list.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoAnimations;

import android.media.MediaPlayer;

class PlaybackEndedC implements MediaPlayer.OnCompletionListener {
    final RingtoneRowClickListener row;

    PlaybackEndedC(RingtoneRowClickListener ringtoneRowClickListener) {
        this.row = ringtoneRowClickListener;
    }

    public void onCompletion(MediaPlayer mediaPlayer) {
        this.row.adapter.toggleRowPlaying(this.row.position);
    }
}
