package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.q2;

import android.view.View;

/**
 * Built for each bound row, so the position is the one the row had at bind time.
 */
class FontClickListener implements View.OnClickListener {
    final FontAdapter adapter;
    final int position;

    FontClickListener(FontAdapter fontAdapter, int i) {
        this.position = i;
        this.adapter = fontAdapter;
    }

    @Override
    public void onClick(View view) {
        FontAdapter fontAdapter = this.adapter;
        fontAdapter.selectedPosition = this.position;
        // Only TEXTS passes the tap on, and the adapter's context must then implement
        // OnFontSelectedListener or the cast throws.
        if (fontAdapter.category == ItemCategory.TEXTS) {
            ((FontAdapter.OnFontSelectedListener) this.adapter.context).onFontSelected(this.position);
        }
        // Rebinds every row so the old highlight is cleared and the new one drawn.
        this.adapter.notifyDataSetChanged();
    }
}
