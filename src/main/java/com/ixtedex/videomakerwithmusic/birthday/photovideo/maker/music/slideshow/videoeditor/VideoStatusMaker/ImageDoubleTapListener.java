/*
 * Listens for single and double taps on the template photo and consumes none of them.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoStatusMaker;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Taps on the template photo. Single and double taps do nothing to it; they are left to the drag
 * handling of the owner.
 */
class ImageDoubleTapListener implements GestureDetector.OnDoubleTapListener {
    final Birthday_Image_Edit_Activity.ImageTouchListener owner;
    final Birthday_Image_Edit_Activity activity;

    ImageDoubleTapListener(Birthday_Image_Edit_Activity.ImageTouchListener owner, Birthday_Image_Edit_Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // Returning false leaves each tap unhandled, so the event goes on to other handling.
        return false;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }
}
