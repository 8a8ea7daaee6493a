/*
 * Click handler that appends a fixed path to a SelectionAdapter's list, reports the adapter's new
 * count to GalleryActivity and closes GalleryController's shared static dialog.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.custom_galry_multiple;

import android.view.View;

class AddPhotoClickListener implements View.OnClickListener {
    final  String path;
    final  SelectionAdapter selectionAdapter;
    AddPhotoClickListener(SelectionAdapter selectionAdapter, String path) {
        this.selectionAdapter = selectionAdapter;
        this.path = path;
    }
    /**
     * Adds the path, then shows the selection's count and closes the static dialog.
     */
    public void onClick(View view) {
        this.selectionAdapter.paths.add(this.path);
        ((GalleryActivity) this.selectionAdapter.context).updateCounter(this.selectionAdapter.getCount());
        GalleryController.dialog.cancel();
    }
}
