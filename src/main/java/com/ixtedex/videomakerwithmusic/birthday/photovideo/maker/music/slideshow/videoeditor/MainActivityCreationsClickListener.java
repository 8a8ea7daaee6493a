/*
 * Handles a tap on the My creations tile of MainActivity. It plays the bounce animation on the
 * tapped view and leaves the next step to MainTransitionListener, which runs when the animation
 * ends.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor;

import android.view.View;
import android.view.animation.Animation;

/**
 * MainActivity's My creations tile: the ad step, then the saved videos.
 */
class MainActivityCreationsClickListener implements View.OnClickListener {
    /**
     * The screen that MainTransitionListener reaches through this listener once the bounce is
     * over.
     */
    final MainActivity activity;
    final Animation bounce;

    MainActivityCreationsClickListener(MainActivity activity, Animation bounce) {
        this.activity = activity;
        this.bounce = bounce;
    }

    @Override
    public void onClick(View v) {
        v.startAnimation(bounce);
        // The listener goes onto the shared Animation object on every tap and replaces whatever
        // listener that animation held before. Because of this, the end of this bounce always runs
        // the My creations step.
        bounce.setAnimationListener(new MainTransitionListener(this));
    }
}
