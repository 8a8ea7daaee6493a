package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor;

import android.animation.Animator;

/**
 * Keeps the preview's audio going with an Animator. On start, end and each repeat, it starts
 * PreviewActivity's audioPlayer if the player is not already playing. Cancellation leaves the
 * audio untouched.
 */
class PreviewPlaybackKeeperOne implements Animator.AnimatorListener {
    final PreviewActivity activity;

    PreviewPlaybackKeeperOne(PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        // start() is only reached when isPlaying() is false, so these callbacks can fire
        // repeatedly without starting a running player again.
        if (!activity.audioPlayer.isPlaying()) {
            activity.audioPlayer.start();
        }
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        if (!activity.audioPlayer.isPlaying()) {
            activity.audioPlayer.start();
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        if (!activity.audioPlayer.isPlaying()) {
            activity.audioPlayer.start();
        }
    }
}
