package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.musicselection;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

class SongFilter extends Filter {
    final MusicListAdapter adapter;

    SongFilter(MusicListAdapter adapter) {
        this.adapter = adapter;
    }

    protected Filter.FilterResults performFiltering(CharSequence charSequence) {
        String constraint = charSequence.toString();

        if (constraint.isEmpty()) {
            adapter.displayedSongs = adapter.songs;
        } else {
            List<SongItem> filteredList = new ArrayList<>();
            for (SongItem row : adapter.songs) {

                if (row.getName().toLowerCase().contains(constraint.toLowerCase())) {
                    filteredList.add(row);
                }
            }

            adapter.displayedSongs = filteredList;
        }

        FilterResults filterResults = new FilterResults();
        filterResults.values = adapter.displayedSongs;
        return filterResults;
    }

    protected void publishResults(CharSequence constraint, FilterResults results) {
        adapter.displayedSongs = (ArrayList<SongItem>) results.values;
        adapter.notifyDataSetChanged();
    }

}
