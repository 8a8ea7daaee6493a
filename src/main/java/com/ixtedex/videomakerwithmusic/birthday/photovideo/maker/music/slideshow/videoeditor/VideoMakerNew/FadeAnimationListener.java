/*
 * Shows the preview activity's play/pause icon while a fade animation runs and hides it when the
 * animation ends, reaching the view through the controller's activity.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoMakerNew;

import android.view.animation.Animation;
import android.view.View;

class FadeAnimationListener implements Animation.AnimationListener {
    final Birthday_Video_preview_activity.PlaybackController owner;

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Made visible at the start, since an invisible view would not show the fade.
        owner.activity.playPauseView.setVisibility(View.VISIBLE);
    }

    FadeAnimationListener(Birthday_Video_preview_activity.PlaybackController playbackController) {
        this.owner = playbackController;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // INVISIBLE, so the icon keeps its layout space.
        owner.activity.playPauseView.setVisibility(View.INVISIBLE);
    }
}
