/*
 * Animation listener that ignores the start and repeat events and, when the animation ends, runs a
 * new SaveVideoTask on the owner's preview activity. Saving therefore starts only after the
 * animation has finished playing.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoMakerNew;

import android.view.animation.Animation;

class PreviewAnimationListener implements Animation.AnimationListener {
    final Birthday_Video_preview_activity.PreviewAnimationOwner owner;

    PreviewAnimationListener(Birthday_Video_preview_activity.PreviewAnimationOwner previewAnimationOwner) {
        this.owner = previewAnimationOwner;
    }

    public void onAnimationStart(Animation animation) {
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationEnd(Animation animation) {
        // A new SaveVideoTask is built each time because an AsyncTask can run only once.
        this.owner.activity.new SaveVideoTask().execute(new Void[0]);
    }
}
