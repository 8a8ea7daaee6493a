package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor;

import android.animation.Animator;

/**
 * Keeps the preview's audio running alongside an Animator. On start, end and each repeat, it
 * starts PreviewActivity's audioPlayer if the player reports it is not playing. Cancellation
 * leaves the audio as it is.
 */
class PreviewPlaybackKeeperFour implements Animator.AnimatorListener {
    final PreviewActivity activity;

    PreviewPlaybackKeeperFour(PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        // The isPlaying check means start() is only called on a player that is not running, so
        // repeated callbacks don't call it twice.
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
