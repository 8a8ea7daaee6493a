package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor;

/**
 * Advances the preview progress once, then posts the progress thread again.
 */
class PlaybackStartRunnable implements Runnable {

    final PreviewActivity.ProgressTask owner;

    PlaybackStartRunnable(PreviewActivity.ProgressTask progressTask) {
        owner=progressTask;
    }

    @Override
    public void run() {
        try {
            owner.updateProgress();
            PreviewActivity.nextProgress();
            // A zero delay queues the next run on the next pass of the UI handler's loop.
            owner.activity.uiHandler.postDelayed(owner.activity.progressThread, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
