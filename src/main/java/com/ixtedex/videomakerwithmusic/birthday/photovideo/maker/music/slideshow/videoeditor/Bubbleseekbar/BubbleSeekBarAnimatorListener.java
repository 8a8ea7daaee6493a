/*
 * Resets the owning BubbleSeekBar's animation state through the holder it was built with, whenever
 * an animator it is attached to is cancelled or runs to its end.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Bubbleseekbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class BubbleSeekBarAnimatorListener extends AnimatorListenerAdapter {
    final BubbleSeekBar.BubbleSeekBarHolder holder;

    BubbleSeekBarAnimatorListener(BubbleSeekBar.BubbleSeekBarHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // Cancel and end are handled the same way. finishAnimation runs only while
        // holdAfterAnimation is false. The animating flag is cleared and a redraw is requested in
        // every case.
        if (!this.holder.bubbleSeekBar.holdAfterAnimation) {
            this.holder.bubbleSeekBar.finishAnimation();
        }
        this.holder.bubbleSeekBar.animating = false;
        this.holder.bubbleSeekBar.invalidate();
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!this.holder.bubbleSeekBar.holdAfterAnimation) {
            this.holder.bubbleSeekBar.finishAnimation();
        }
        this.holder.bubbleSeekBar.animating = false;
        this.holder.bubbleSeekBar.invalidate();
    }
}
