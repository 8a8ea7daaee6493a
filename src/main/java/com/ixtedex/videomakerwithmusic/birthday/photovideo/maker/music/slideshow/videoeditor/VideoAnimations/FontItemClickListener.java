/*
 * Handles a tap on one font row. It records that row's index as the adapter's selection and
 * redraws the list. It then sets the matching font from the activity's fontFiles on each text
 * sticker in textStickerLayout whose border is visible.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoAnimations;

import android.view.View;

class FontItemClickListener implements View.OnClickListener {

    final int fontIndex;
    final Birthday_Photo_Gif_Activity.FontAdapter adapter;

    FontItemClickListener(Birthday_Photo_Gif_Activity.FontAdapter fontAdapter, int index) {
        adapter = fontAdapter;
        fontIndex = index;

    }

    @Override
    public void onClick(View view) {
        // The selection is stored before adapter.notifyDataSetChanged() runs.
        adapter.selectedIndex = fontIndex;
        adapter.notifyDataSetChanged();

        // Apply the chosen font to every selected text sticker
        int count = adapter.activity.textStickerLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = adapter.activity.textStickerLayout.getChildAt(i);
            if (v instanceof com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoStatusMaker.stickerview.TextStickerView) {
                com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoStatusMaker.stickerview.TextStickerView textStickerView = (com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoStatusMaker.stickerview.TextStickerView) v;
                // Stickers with a hidden border keep their current font, and fontIndex must be a
                // valid index into fontFiles.
                if (textStickerView.getBorderVisibility() == true) {
                    textStickerView.setTextFont(adapter.activity.fontFiles[fontIndex]);

                    // Invalidating makes the sticker redraw with the new font.
                    v.invalidate();
                }
            }
        }
    }
}
