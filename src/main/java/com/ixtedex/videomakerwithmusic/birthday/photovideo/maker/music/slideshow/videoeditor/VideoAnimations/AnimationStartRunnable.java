/*
 * Switches the screen from the floating menu to text editing: it fades the menu out and hides it,
 * then shows the text options with the font list visible and the color list hidden.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoAnimations;

import android.view.View;

class AnimationStartRunnable implements Runnable {
    final Birthday_Photo_Gif_Activity.AddTextClickListener owner;

    AnimationStartRunnable(Birthday_Photo_Gif_Activity.AddTextClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.outer.floatingMenu.startAnimation(this.owner.outer.fadeOutAnim);
        this.owner.outer.floatingMenu.setVisibility(View.GONE);
        this.owner.outer.textOptionsLayout.setVisibility(View.VISIBLE);
        this.owner.outer.fontsRecycler.setVisibility(View.VISIBLE);
        this.owner.outer.colorsRecycler.setVisibility(View.GONE);
    }
}
