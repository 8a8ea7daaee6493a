/*
 * Turns a tap on a sticker tile into a download request by reading the item at the stored position
 * and handing that position and the item's name to the host activity. The cast requires the
 * adapter's context to be a Sticker_Selection.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.stickers;

import android.view.View;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.NameHolder;

class StickerClickListener implements View.OnClickListener {
    final StickerAdapter adapter;
    final int position;

    StickerClickListener(StickerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        NameHolder st = adapter.items.get(position);
        ((Sticker_Selection)adapter.context).downloadSticker(position, st.getName());
    }
}
