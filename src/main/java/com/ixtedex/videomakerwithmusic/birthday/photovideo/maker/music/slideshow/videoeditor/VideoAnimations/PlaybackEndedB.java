/*
 * When the player finishes, toggles the mark of its click listener's row through the adapter, and
 * setRowPlaying then notifies the list to redraw.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoAnimations;

import android.media.MediaPlayer;

class PlaybackEndedB implements MediaPlayer.OnCompletionListener {
    final RingtoneRowClickListener row;

    PlaybackEndedB(RingtoneRowClickListener ringtoneRowClickListener) {
        this.row = ringtoneRowClickListener;
    }

    public void onCompletion(MediaPlayer mediaPlayer) {
        this.row.adapter.toggleRowPlaying(this.row.position);
    }
}
