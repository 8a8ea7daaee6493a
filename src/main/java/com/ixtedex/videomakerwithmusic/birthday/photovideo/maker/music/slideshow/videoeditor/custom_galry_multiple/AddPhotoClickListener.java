package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.custom_galry_multiple;

import android.view.View;

class AddPhotoClickListener implements View.OnClickListener {
    final  String path;
    final  SelectionDialog selectionDialog;
    AddPhotoClickListener(SelectionDialog selectionDialog, String path) {
        this.selectionDialog = selectionDialog;
        this.path = path;
    }
    /**
     * Adds the path, then shows the selection's count and closes the static dialog.
     */
    public void onClick(View view) {
        this.selectionDialog.paths.add(this.path);
        SelectionDialog selectionDialog = this.selectionDialog;
        ((GalleryActivity) selectionDialog.context).updateCounter(selectionDialog.getCount());
        GalleryController.dialog.cancel();
    }
}
