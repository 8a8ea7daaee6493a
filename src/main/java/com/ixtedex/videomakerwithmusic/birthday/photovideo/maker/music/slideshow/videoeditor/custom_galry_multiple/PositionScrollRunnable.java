/*
 * Posted by selectAlbum after notifyDataSetChanged, so the smooth scroll to the clicked album runs
 * once the list has handled the data change.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.custom_galry_multiple;

class PositionScrollRunnable implements Runnable {
    private final int position;
    final GalleryController controller;

    PositionScrollRunnable(GalleryController controller, int position) {
        this.controller = controller;
        this.position = position;
    }

    public void run() {
        this.controller.listView.smoothScrollToPosition(this.position);
    }
}
