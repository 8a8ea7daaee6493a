package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoMakerNew;

import android.view.View;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.r2.AudioTrack;

/**
 * Plays the song at a row position, taken from the filtered list while search text is present.
 */
class MusicItemClickListener implements View.OnClickListener {
    final EditorHost adapter;
    final int position;

    MusicItemClickListener(EditorHost editorHost, int i) {
        this.adapter = editorHost;
        this.position = i;
    }

    public void onClick(View view) {
        String path;
        try {
            if (this.adapter.searchText.length() == 0) {
                path = ((AudioTrack) this.adapter.songs.get(this.position)).path;
            } else {
                path = this.adapter.filteredSongs.get(this.position).path;
            }
            this.adapter.playSong(path);
        } catch (Exception unused) {
            AudioTrack song = (AudioTrack) this.adapter.songs.get(this.position);
            this.adapter.playSong(song.path);
        }
    }
}
