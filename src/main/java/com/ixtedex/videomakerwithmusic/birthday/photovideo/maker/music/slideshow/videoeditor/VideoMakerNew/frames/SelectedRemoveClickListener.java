/*
 * Removes one image from the shared list when a thumbnail's remove button is tapped. It then
 * reports the removal to the adapter's optional callback and rebinds every cell.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoMakerNew.frames;

import android.annotation.SuppressLint;
import android.view.View;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoMakerNew.model.ImageData;

class SelectedRemoveClickListener implements View.OnClickListener {

    final int position;

    final ImageData imageData;

    final SelectedItemsAdapter adapter;

    SelectedRemoveClickListener(SelectedItemsAdapter selectedItemsAdapter, ImageData imageData, int position) {
        this.adapter = selectedItemsAdapter;
        this.imageData = imageData;
        this.position = position;
    }

    @Override
    @SuppressLint("ShowToast")
    public void onClick(View view) {
        // Removes by the position captured at bind time. The full rebind at the end gives each
        // remaining cell a listener with its new index.
        this.adapter.application.removeImage(this.position);
        if (this.adapter.callback != null) {
            this.adapter.callback.onItemClick(view, this.imageData);
        }
        this.adapter.notifyDataSetChanged();
    }
}
