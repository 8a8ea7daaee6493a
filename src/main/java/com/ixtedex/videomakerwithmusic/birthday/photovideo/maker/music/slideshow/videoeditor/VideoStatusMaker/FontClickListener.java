/*
 * Handles a tap on one entry of the font strip. It records the entry as the adapter's selected
 * position and refreshes the list so the marks redraw. It then walks the static text layer of the
 * image editor and gives every text sticker with a visible border the font file at the same index.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoStatusMaker;

import android.view.View;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoStatusMaker.stickerview.TextStickerView;

/** A tap on a font of the strip: marks it and sets it on the selected text stickers. */
class FontClickListener implements View.OnClickListener {
    final Birthday_Image_Edit_Activity.FontAdapter adapter;
    final int position;

    FontClickListener(Birthday_Image_Edit_Activity.FontAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // This is read by the adapter when it redraws, to mark the chosen font.
        adapter.selectedPosition = position;
        adapter.notifyDataSetChanged();
        for (int i = 0; i < Birthday_Image_Edit_Activity.textLayer.getChildCount(); i++) {
            View child = Birthday_Image_Edit_Activity.textLayer.getChildAt(i);
            // A visible border marks the sticker as selected, so only selected stickers change.
            // The adapter position doubles as the index into fontFiles.
            if (child instanceof TextStickerView && ((TextStickerView) child).getBorderVisibility()) {
                ((TextStickerView) child).setTextFont(Birthday_Image_Edit_Activity.fontFiles[position]);
            }
        }
    }
}
