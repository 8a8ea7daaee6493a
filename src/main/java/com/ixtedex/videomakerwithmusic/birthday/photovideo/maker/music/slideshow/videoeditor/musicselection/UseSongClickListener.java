/*
 * Row handler for choosing a song. It stores the song's download URL, file name and id, then hands
 * control to the adapter's useSelectedSong.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.musicselection;

import android.view.View;

import java.io.File;

class UseSongClickListener implements View.OnClickListener {
    final MusicListAdapter adapter;
    final int position;

    UseSongClickListener(MusicListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        SongItem song = adapter.displayedSongs.get(position);
        adapter.downloadUrl = Online_Music.baseUrl + song.getMp3();
        adapter.fileName = new File(song.getMp3()).getName();
        // The id is saved to preferences before useSelectedSong runs, so the choice is recorded
        // whatever that method does next.
        adapter.adsPreferences.setMp3Id(song.getId());
        adapter.useSelectedSong();
    }
}
