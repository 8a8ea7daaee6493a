package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor;

import android.view.animation.Animation;

class PreviewAnimationEndListener implements Animation.AnimationListener {
    final PreviewAnimationHost owner;

    PreviewAnimationEndListener(PreviewAnimationHost owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Refreshes the preview before starting it when the animation ends. The two calls run in
        // this order.
        owner.activity.updatePreview();
        owner.activity.startPreview();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
