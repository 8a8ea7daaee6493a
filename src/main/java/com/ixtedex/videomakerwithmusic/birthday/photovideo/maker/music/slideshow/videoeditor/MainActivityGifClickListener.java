/*
 * Handles a tap on the GIF maker tile of MainActivity. It starts the bounce animation on the
 * tapped view, and MainAnimationEndListener carries on from there when the animation finishes.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor;

import android.view.View;
import android.view.animation.Animation;

/**
 * MainActivity's GIF maker tile: the session reset, then the GIF effects.
 */
class MainActivityGifClickListener implements View.OnClickListener {
    /**
     * Reached by MainAnimationEndListener through this listener to get to the screen.
     */
    final MainActivity activity;
    final Animation bounce;

    MainActivityGifClickListener(MainActivity activity, Animation bounce) {
        this.activity = activity;
        this.bounce = bounce;
    }

    @Override
    public void onClick(View v) {
        v.startAnimation(bounce);
        // This replaces any listener left on the same Animation by an earlier tap. As a result,
        // the end of the bounce always leads to the GIF step.
        bounce.setAnimationListener(new MainAnimationEndListener(this));
    }
}
