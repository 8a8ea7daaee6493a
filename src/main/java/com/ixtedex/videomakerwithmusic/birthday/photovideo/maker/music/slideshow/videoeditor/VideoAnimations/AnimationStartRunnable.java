package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoAnimations;

class AnimationStartRunnable implements Runnable {
    final Birthday_Photo_Gif_Activity.GifAnimationHandler owner;

    AnimationStartRunnable(Birthday_Photo_Gif_Activity.GifAnimationHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.outer.floatingMenu.startAnimation(this.owner.outer.fadeOutAnim);
        this.owner.outer.floatingMenu.setVisibility(8);
        this.owner.outer.textOptionsLayout.setVisibility(0);
        this.owner.outer.fontsRecycler.setVisibility(0);
        this.owner.outer.colorsRecycler.setVisibility(8);
    }
}
