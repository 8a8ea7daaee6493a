package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoAnimations;

import android.view.View;

/**
 * Click handler for one entry in the font list. The index is fixed when the listener is created
 * and also indexes activity.fontFiles, so both lists must be in the same order.
 */
class FontItemClickListener implements View.OnClickListener {

    final int fontIndex;
    final Birthday_Photo_Gif_Activity.FontAdapter pager;

    FontItemClickListener(Birthday_Photo_Gif_Activity.FontAdapter fontAdapter, int index) {
        pager = fontAdapter;
        fontIndex = index;

    }

    @Override
    public void onClick(View thisPointerIt) {
        // The selection is stored before pager.notifyDataSetChanged() runs.
        pager.selectedIndex = fontIndex;
        pager.notifyDataSetChanged();

        // Apply the chosen font to every selected text sticker
        int count = pager.activity.textStickerLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = pager.activity.textStickerLayout.getChildAt(i);
            if (v instanceof com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoStatusMaker.stickerview.TextStickerView) {
                com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoStatusMaker.stickerview.TextStickerView textStickerView = (com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoStatusMaker.stickerview.TextStickerView) v;
                // Only stickers that are showing their border get the new font. All others keep
                // their current font.
                if (textStickerView.getBorderVisibility() == true) {
                    textStickerView.setTextFont(pager.activity.fontFiles[fontIndex]);

                    v.invalidate();
                }
            }
        }
    }
}
