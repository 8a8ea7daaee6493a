/*
 * Click handler that plays an animation on the tapped view. When the animation ends,
 * StorageCheckListener runs the storage and selection checks.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.custom_galry_multiple;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;

class AnimateClickListener implements View.OnClickListener {
    final GalleryController controller;
    final Animation animation;
    final Context context;
    AnimateClickListener(GalleryController galleryController, Animation animation, Context context) {
        this.controller = galleryController;
        this.animation = animation;
        this.context = context;
    }
    public void onClick(View view) {
        view.startAnimation(this.animation);
        // Setting the listener right after startAnimation still catches the end, because the
        // animation runs on later frames. Each tap replaces the listener on the shared Animation.
        this.animation.setAnimationListener(new StorageCheckListener(this));
    }
}
