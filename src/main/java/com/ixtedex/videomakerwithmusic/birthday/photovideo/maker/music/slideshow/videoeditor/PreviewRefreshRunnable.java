package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor;

/**
 * Applies the activity's pendingAnimation, read when the runnable runs rather than when it was
 * posted.
 */
class PreviewRefreshRunnable implements Runnable {

    final PreviewActivity.ProgressStarter owner;


    PreviewRefreshRunnable(PreviewActivity.ProgressStarter progressStarter) {
        owner=progressStarter;

    }

    @Override
    public void run() {
        owner.activity.showNextImage(owner.activity.pendingAnimation);
    }
}
