/*
 * Handles a tap on a template thumbnail in the selection list. It looks up the item at its fixed
 * position and asks the selection activity to download and open the item's zip. The colour code is
 * taken from StickerConfig.indices at the same position, and the position itself is passed along
 * too.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoStatusMaker;

import android.view.View;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.stickers.StickerConfig;

/**
 * A tap on a template's thumbnail: downloads it (or takes the unzipped copy) and opens its preview.
 * The colour code, "0" to "11" by list position, picks the seconds in which the render shows the
 * text.
 */
class TemplateClickListener implements View.OnClickListener {
    final Birthday_Video_SelectionActivity.TemplateAdapter adapter;
    final int position;

    TemplateClickListener(Birthday_Video_SelectionActivity.TemplateAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        TemplateItem item = adapter.templates.get(position);
        ((Birthday_Video_SelectionActivity) adapter.context).downloadAndOpen(item.getZip(), item.getName(),
                StickerConfig.indices[position], position);
    }
}
