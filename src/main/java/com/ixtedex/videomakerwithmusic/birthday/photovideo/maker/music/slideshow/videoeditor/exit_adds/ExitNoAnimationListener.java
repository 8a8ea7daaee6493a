/*
 * When the bounce animation on the no button ends, it stops the exit screen's scheduler if it is
 * set and finishes the screen. It reaches the activity through the click listener's exitActivity
 * field.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.exit_adds;

import android.view.animation.Animation;

class ExitNoAnimationListener implements Animation.AnimationListener {

    final Exit_activity.ExitNoClickListener noListener;

    ExitNoAnimationListener(Exit_activity.ExitNoClickListener noListener) {
        this.noListener = noListener;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The scheduler may be unset, so it is only shut down when it is non-null.
        if (this.noListener.exitActivity.scheduler != null) {
            this.noListener.exitActivity.scheduler.shutdownNow();
        }
        this.noListener.exitActivity.finish();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
