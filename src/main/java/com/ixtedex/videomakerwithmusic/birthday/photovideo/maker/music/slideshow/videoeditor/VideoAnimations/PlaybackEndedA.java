/*
 * On playback completion, flips the play mark of the row held by its RingtoneRowClickListener via
 * toggleRowPlaying, which also redraws the list.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoAnimations;

import android.media.MediaPlayer;

class PlaybackEndedA implements MediaPlayer.OnCompletionListener {
    final RingtoneRowClickListener row;

    PlaybackEndedA(RingtoneRowClickListener ringtoneRowClickListener) {
        this.row = ringtoneRowClickListener;
    }

    public void onCompletion(MediaPlayer mediaPlayer) {
        this.row.adapter.toggleRowPlaying(this.row.position);
    }
}
