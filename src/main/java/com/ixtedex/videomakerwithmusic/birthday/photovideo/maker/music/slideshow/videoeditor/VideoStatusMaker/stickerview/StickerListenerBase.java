package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoStatusMaker.stickerview;

import android.view.View;

/**
 * Gesture callback with default bodies: a gesture is accepted, updates are not consumed and the
 * end is ignored. Subclasses override what they need.
 */
abstract class StickerListenerBase implements StickerGestureCallback {

    @Override
    public boolean onScaleBegin(View view, StickerGestureDetector detector) {
        return true;
    }

    @Override
    public boolean onScale(View view, StickerGestureDetector detector) {
        return false;
    }

    @Override
    public void onScaleEnd(View view, StickerGestureDetector detector) {
    }
}
