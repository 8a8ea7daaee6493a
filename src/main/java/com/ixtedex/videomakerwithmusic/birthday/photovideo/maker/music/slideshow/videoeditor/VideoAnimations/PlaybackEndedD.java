/*
 * Reacts to the end of playback by toggling the row mark for its RingtoneRowClickListener's
 * position, which redraws the adapter's rows.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoAnimations;

import android.media.MediaPlayer;

class PlaybackEndedD implements MediaPlayer.OnCompletionListener {
    final RingtoneRowClickListener row;

    PlaybackEndedD(RingtoneRowClickListener ringtoneRowClickListener) {
        this.row = ringtoneRowClickListener;
    }

    public void onCompletion(MediaPlayer mediaPlayer) {
        this.row.adapter.toggleRowPlaying(this.row.position);
    }
}
