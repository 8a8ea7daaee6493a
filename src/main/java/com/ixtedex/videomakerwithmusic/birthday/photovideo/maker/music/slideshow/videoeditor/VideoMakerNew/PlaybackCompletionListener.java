/*
 * Media player completion handler that, when playback ends, calls the adapter's toggleSelection
 * with the adapter's currently selected position.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoMakerNew;

import android.media.MediaPlayer;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    final TrackListAdapter adapter;

    PlaybackCompletionListener(TrackListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        adapter.toggleSelection(adapter.selectedPosition);
    }
}
