package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoMakerNew;

import android.util.Log;
import android.view.View;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.r2.AudioTrack;

/**
 * Selects the track at position. The position refers to filteredTracks while a search is typed and
 * to tracks otherwise.
 */
class MusicSelectClickListener implements View.OnClickListener {
    final EditorHost host;
    final int position;

    MusicSelectClickListener(EditorHost editorHost, int i) {
        this.host = editorHost;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        Log.e("ONCLICK", "onclick");
        try {
            // The track's label is passed to selectTrack, not its index.
            host.selectTrack(host.query.length() == 0 ? ((AudioTrack) host.allTracks.get(this.position)).label : host.filteredTracks.get(this.position).label);
        } catch (Exception unused) {
            // Fall back to the unfiltered track list
            host.selectTrack(((AudioTrack) host.allTracks.get(this.position)).label);
        }
    }
}
