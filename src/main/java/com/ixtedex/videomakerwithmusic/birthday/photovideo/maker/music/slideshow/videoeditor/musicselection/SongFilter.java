/*
 * Filter behind the search box. It matches the adapter's full song list by name and publishes the
 * result as the adapter's displayed list, which row click listeners index by position.
 */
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
        // Runs on the filter's worker thread, so the adapter's list changes only in publishResults.
        List<SongItem> displayed;

        if (constraint.isEmpty()) {
            // An empty query returns the full list object itself, not a copy.
            displayed = adapter.songs;
        } else {
            List<SongItem> filteredList = new ArrayList<>();
            for (SongItem row : adapter.songs) {

                // Case-insensitive substring match on the name, so "love" matches "Lovely Day".
                if (row.getName().toLowerCase().contains(constraint.toLowerCase())) {
                    filteredList.add(row);
                }
            }

            displayed = filteredList;
        }

        FilterResults filterResults = new FilterResults();
        filterResults.values = displayed;
        return filterResults;
    }

    protected void publishResults(CharSequence constraint, FilterResults results) {
        // Runs on the UI thread, replacing displayedSongs and redrawing the rows, so positions in
        // existing listeners refer to the new list.
        adapter.displayedSongs = (ArrayList<SongItem>) results.values;
        adapter.notifyDataSetChanged();
    }

}
