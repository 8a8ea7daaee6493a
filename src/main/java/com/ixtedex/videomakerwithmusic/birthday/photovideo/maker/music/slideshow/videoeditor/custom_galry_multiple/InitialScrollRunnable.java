/*
 * Posted by selectLargestAlbum to the album list, so the smooth scroll to the starting album runs
 * on the UI thread once the pending layout has run.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.custom_galry_multiple;

class InitialScrollRunnable implements Runnable {
    private final int position;
    final GalleryController controller;

    InitialScrollRunnable(GalleryController controller, int position) {
        this.controller = controller;
        this.position = position;
    }

    public void run() {
        this.controller.listView.smoothScrollToPosition(this.position);
    }
}
