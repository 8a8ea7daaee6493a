package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.custom_galry_multiple;

import android.view.View;

class PhotoSelectClickListener implements View.OnClickListener {
    private final int position;
     final SelectionDialog selectionDialog;

    PhotoSelectClickListener(SelectionDialog selectionDialog, int posIn) {
        this.selectionDialog = selectionDialog;
        this.position = posIn;
    }

    /**
     * The position may be stale if the list changed after binding. Any exception is printed and
     * the click is dropped.
     */
    public void onClick(View view) {
        try {
            this.selectionDialog.controller.selectPhoto(this.position);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
