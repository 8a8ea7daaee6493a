package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoMakerNew.frames;

import android.view.View;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.MyApplication;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoMakerNew.model.ImageData;

/**
 * Removes the image from the shared application list at its current position, which a drag may
 * have moved from the bind-time one, tells the optional callback, then rebinds the whole grid.
 */
class RemoveClickListener implements View.OnClickListener {

    final int position;

    final ImageData imageData;

    final GridArrangeAdapter adapter;

    RemoveClickListener(GridArrangeAdapter gridArrangeAdapter, int position, ImageData imageData) {
        this.adapter = gridArrangeAdapter;
        this.position = position;
        this.imageData = imageData;
    }

    @Override
    public void onClick(View view) {
        int position = this.adapter.application.getSelectedImages().indexOf(this.imageData);
        // selectedIndex can only move down, to at most position - 1, and never below 0. Examples:
        // selectedIndex 5 with position 3 removed gives 2; selectedIndex 1 with position 0 removed
        // gives 0.
        this.adapter.application.selectedIndex = Math.min(this.adapter.application.selectedIndex, Math.max(0, position - 1));
        MyApplication.imagesChanged = true;
        this.adapter.application.removeImage(position);
        if (this.adapter.callback != null) {
            this.adapter.callback.onItemClick(view, this.imageData);
        }
        this.adapter.notifyDataSetChanged();

    }
}
