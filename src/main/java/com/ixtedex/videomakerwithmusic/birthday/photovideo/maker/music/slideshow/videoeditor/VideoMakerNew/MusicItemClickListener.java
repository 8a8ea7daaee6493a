/*
 * Click handler for one list row: it looks up that row's file path in the adapter and opens the
 * adapter's play dialog for it. The path comes from the full track list when the search query is
 * empty and from the filtered list otherwise.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoMakerNew;

import android.view.View;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.r2.AudioTrack;

class MusicItemClickListener implements View.OnClickListener {
    final TrackListAdapter adapter;
    final int position;

    MusicItemClickListener(TrackListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View view) {
        String path;
        try {
            if (this.adapter.query.length() == 0) {
                path = this.adapter.allTracks.get(this.position).path;
            } else {
                path = this.adapter.filteredTracks.get(this.position).path;
            }
            this.adapter.showPlayDialog(path);
        } catch (Exception unused) {
            AudioTrack song = this.adapter.allTracks.get(this.position);
            this.adapter.showPlayDialog(song.path);
        }
    }
}
