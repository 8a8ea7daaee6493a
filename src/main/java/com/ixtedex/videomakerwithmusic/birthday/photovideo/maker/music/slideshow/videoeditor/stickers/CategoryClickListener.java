/*
 * Handles a tap on a sticker category row by redrawing the previously selected row, giving the
 * tapped row's label the selected background, storing the new index in the adapter and passing the
 * chosen category id to the adapter's listener.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.stickers;

import android.view.View;

import com.lyricalweddingvideo.weddingvideostatusmaker.R;

class CategoryClickListener implements View.OnClickListener {
    final StickerCategoryAdapter owner;
    final StickerCategoryAdapter.CategoryViewHolder holder;
    final int position;

    CategoryClickListener(StickerCategoryAdapter owner, StickerCategoryAdapter.CategoryViewHolder holder, int position) {
        this.owner = owner;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // the old row may be off screen; its next bind draws it unselected
        owner.notifyItemChanged(owner.selectedIndex);

        holder.label.setBackground(owner.context.getDrawable(R.drawable.cata_selsected));

        owner.selectedIndex = position;

        // The id is read through the just-updated selectedIndex, so this must run after the
        // assignment above.
        owner.listener.onCategorySelected(owner.categories.get(owner.selectedIndex).getCategoryId());
    }
}
