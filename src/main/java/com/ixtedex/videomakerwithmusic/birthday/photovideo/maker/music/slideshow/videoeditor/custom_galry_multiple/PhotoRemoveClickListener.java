/*
 * Click handler attached to each thumbnail of the selected-photos strip; a tap asks the gallery
 * controller, not the adapter directly, to remove the photo at the bound position.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.custom_galry_multiple;

import android.view.View;

class PhotoRemoveClickListener implements View.OnClickListener {
    /**
     * Captured when the row was bound in getView.
     */
    private final int position;
     final SelectionAdapter selectionAdapter;

    PhotoRemoveClickListener(SelectionAdapter selectionAdapter, int position) {
        this.selectionAdapter = selectionAdapter;
        this.position = position;
    }

    /**
     * The position may be stale if the list changed after binding. Any exception is printed and
     * the click is dropped.
     */
    public void onClick(View view) {
        try {
            this.selectionAdapter.controller.removePhoto(this.position);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
