/*
 * Click handler bound to one thumbnail. It records the thumbnail's position as the adapter's
 * selection, forwards it to the host for STICKERS, then redraws every row.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.r2;

import android.view.View;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.q2.ItemCategory;

class SelectionClickListener implements View.OnClickListener {
    final BackgroundAdapter adapter;
    final int position;
    SelectionClickListener(BackgroundAdapter adapter, int position) {
        this.position = position;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        adapter.selectedPosition = this.position;
        // Only STICKERS passes the tap on, and the context must then implement OnMusicSelectedListener
        // or the cast throws.
        if (adapter.category == ItemCategory.STICKERS) {
            ((BackgroundAdapter.OnMusicSelectedListener) this.adapter.context).onMusicSelected(this.position);
        }
        // The full rebind moves the highlight, because only onBindViewHolder compares positions
        // with selectedPosition.
        this.adapter.notifyDataSetChanged();
    }
}
