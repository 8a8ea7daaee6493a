/*
 * Defines the three calls of a two-finger gesture. Begin and update return a boolean to the
 * detector, and every call gets both the view and the detector.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoStatusMaker.stickerview;

import android.view.View;

/**
 * What StickerGestureDetector reports for a two-finger gesture: begin, each update, end.
 */
public interface StickerGestureCallback {
    boolean onScaleBegin(View view, StickerGestureDetector detector);

    boolean onScale(View view, StickerGestureDetector detector);

    void onScaleEnd(View view, StickerGestureDetector detector);
}
