/*
 * When the bounce animation on the yes button ends, it stops the scheduler if it is set. It then
 * closes all of the task's activities and ends the process. It reaches the activity through the
 * click listener's exitActivity field.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.exit_adds;

import android.view.animation.Animation;

class ExitYesAnimationListener implements Animation.AnimationListener {

    final Exit_activity.ExitYesClickListener yesListener;

    ExitYesAnimationListener(Exit_activity.ExitYesClickListener yesListener) {
        this.yesListener = yesListener;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (this.yesListener.exitActivity.scheduler != null) {
            this.yesListener.exitActivity.scheduler.shutdownNow();
        }
        this.yesListener.exitActivity.finishAffinity();
        // This runs after finishAffinity and ends the whole process, not just the task's
        // activities.
        System.exit(0);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
