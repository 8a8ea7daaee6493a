/*
 * Handles a tap on a FontAdapter row: marks that position as selected and, only in TEXTS mode,
 * reports it to the context as a FontSelectionListener. All rows are then rebound so the highlight
 * moves.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoMakerNew;

import android.view.View;

class FontClickListener implements View.OnClickListener {
    final FontAdapter adapter;
    final int position;

    FontClickListener(FontAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.selected = position;
        if (adapter.mode == PreviewMode.TEXTS) {
            ((FontAdapter.FontSelectionListener) adapter.context).onFontSelected(position);
        }
        adapter.notifyDataSetChanged();
    }
}
