/*
 * Click handler for a grid cell's edit button: it plays the given animation on the tapped view,
 * then attaches an ImageEditAnimationListener that carries this cell's holder and position to the
 * end of that animation.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor;

import android.view.View;
import android.view.animation.Animation;

class AnimatedClickListener implements View.OnClickListener {

    final GridItemHolder holder;
    final Animation animation;
    final int position;

    AnimatedClickListener(GridItemHolder gridItemHolder, Animation animation, int position) {
        this.holder = gridItemHolder;
        this.animation = animation;
        this.position=position;
    }

    @Override
    public void onClick(View v) {

        v.startAnimation(animation);

        animation.setAnimationListener(new ImageEditAnimationListener(this));

    }
}
