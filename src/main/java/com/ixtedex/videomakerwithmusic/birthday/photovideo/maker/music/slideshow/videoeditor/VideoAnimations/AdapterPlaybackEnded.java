/*
 * A completion listener on the music list's shared player. When playback finishes, it flips the
 * playing mark of the row the adapter recorded as playing.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoAnimations;

import android.media.MediaPlayer;

/**
 * Set while a search replaces the list: when the shared player completes, the mark of the row
 * that was playing is flipped.
 */
class AdapterPlaybackEnded implements MediaPlayer.OnCompletionListener {
    final SDcard_music_list_activity.RingtoneAdapter adapter;

    AdapterPlaybackEnded(SDcard_music_list_activity.RingtoneAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Reads playingPosition when playback completes, not when the listener is created. It
        // therefore marks the row that is playing at that moment.
        adapter.toggleRowPlaying(adapter.playingPosition);
    }
}
