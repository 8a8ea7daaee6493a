/*
 * Acts as the animation listener bound to one PreviewActivity. All of its work happens on
 * animation end; start and repeat events are ignored.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor;

import android.view.animation.Animation;

class PreviewAnimationEndListener implements Animation.AnimationListener {
    final PreviewActivity activity;

    PreviewAnimationEndListener(PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Deselects the stickers, so no border is captured, then starts the export.
        activity.hideStickerBorders();
        // Must stay after hideStickerBorders, since the export runs on the preview's state as left
        // by that call.
        activity.startVideoExport();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
