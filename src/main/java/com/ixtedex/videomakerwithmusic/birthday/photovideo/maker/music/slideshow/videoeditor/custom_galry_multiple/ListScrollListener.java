/*
 * Sets the controller's userScrolled flag to true on every scroll-state change, including the
 * change back to idle. ListItemClickListener clears the flag again after an album is chosen, and
 * onScroll does nothing.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.custom_galry_multiple;

import android.widget.AbsListView;

class ListScrollListener implements AbsListView.OnScrollListener {
    final GalleryController controller;

    ListScrollListener(GalleryController controller) {
        this.controller = controller;
    }

    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        this.controller.userScrolled = true;
    }

    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
