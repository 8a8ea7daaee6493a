package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor;

import android.animation.Animator;

/**
 * Same rule as the other keepers: start, end and repeat restart the player only when it has
 * stopped, and cancel does nothing.
 */
class PreviewPlaybackKeeperThree implements Animator.AnimatorListener {
    final PreviewPlaybackHostThree owner;

    PreviewPlaybackKeeperThree(PreviewPlaybackHostThree owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        if (!owner.activity.player.isPlaying()) {
            owner.activity.player.start();
        }
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        if (!owner.activity.player.isPlaying()) {
            owner.activity.player.start();
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        if (!owner.activity.player.isPlaying()) {
            owner.activity.player.start();
        }
    }
}
