/*
 * One step of the preview progress loop. It advances the task's progress, moves PreviewActivity to
 * the next step, then reposts the activity's progressThread on the UI handler. The loop keeps
 * running until those posts are removed.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor;

/**
 * Advances the preview progress once, then posts the progress thread again.
 */
class ProgressStepRunnable implements Runnable {

    final PreviewActivity.ProgressTask owner;

    ProgressStepRunnable(PreviewActivity.ProgressTask progressTask) {
        owner=progressTask;
    }

    @Override
    public void run() {
        try {
            // If either call throws, the catch skips the repost and the loop stops at this step.
            owner.updateProgress();
            PreviewActivity.nextProgress();
            // One frame every 100 ms: createVideo reads the frames at 10 per second.
            owner.activity.uiHandler.postDelayed(owner.activity.progressThread, 100);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
