/*
 * Runnable that advances the preview slideshow by calling showNextImage with the activity's
 * pendingAnimation, read when it runs rather than when it is built.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor;

class PreviewRefreshRunnable implements Runnable {

    final PreviewActivity.SlideshowStep owner;


    PreviewRefreshRunnable(PreviewActivity.SlideshowStep slideshowStep) {
        owner=slideshowStep;

    }

    @Override
    public void run() {
        owner.activity.showNextImage(owner.activity.pendingAnimation);
    }
}
