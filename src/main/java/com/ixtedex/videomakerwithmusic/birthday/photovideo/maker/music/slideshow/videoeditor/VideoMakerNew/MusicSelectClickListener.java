/*
 * Handles a tap on a track row. It takes the row's label from filteredTracks while a search query
 * is set, or from allTracks otherwise, and hands it to the adapter's selectTrack.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoMakerNew;

import android.util.Log;
import android.view.View;


class MusicSelectClickListener implements View.OnClickListener {
    final TrackListAdapter adapter;
    final int position;

    MusicSelectClickListener(TrackListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Log.e("ONCLICK", "onclick");
        try {
            // The track's label is passed to selectTrack, not its index.
            adapter.selectTrack(adapter.query.length() == 0 ? adapter.allTracks.get(this.position).label : adapter.filteredTracks.get(this.position).label);
        } catch (Exception unused) {
            // Fall back to the unfiltered track list
            adapter.selectTrack(adapter.allTracks.get(this.position).label);
        }
    }
}
