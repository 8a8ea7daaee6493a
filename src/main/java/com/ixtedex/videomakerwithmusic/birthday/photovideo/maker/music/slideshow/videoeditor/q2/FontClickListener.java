/*
 * Click handler for one font row. It stores the row's position as the adapter's selection and
 * calls the context's onFontSelected only for TEXTS. It then redraws every row so the highlight
 * moves.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.q2;

import android.view.View;

class FontClickListener implements View.OnClickListener {
    final FontAdapter adapter;
    final int position;

    FontClickListener(FontAdapter adapter, int position) {
        this.position = position;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        this.adapter.selectedPosition = this.position;
        if (this.adapter.category == ItemCategory.TEXTS) {
            ((FontAdapter.OnFontSelectedListener) this.adapter.context).onFontSelected(this.position);
        }
        this.adapter.notifyDataSetChanged();
    }
}
