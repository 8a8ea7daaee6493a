/*
 * Turns a two-finger gesture reported by StickerGestureDetector into a TransformInfo and hands it
 * to the owner's applyTransform. onScaleBegin saves the start focus and the vector between the
 * fingers. Each onScale measures the move, the scale and the turn against those saved values, not
 * against the previous step. The owner's scalable and rotatable flags, and its scale bounds, shape
 * every step.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoStatusMaker;

import android.view.View;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoStatusMaker.stickerview.StickerGestureCallback;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoStatusMaker.stickerview.StickerGestureDetector;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoStatusMaker.stickerview.Vector2D;

/**
 * Turns the two-finger gesture on the template photo into move, scale and turn. The touch points
 * come in the photo's own coordinates, which follow the photo, so each step is measured from the
 * gesture's start: once a step is applied the fingers are back at their start points.
 */
class ImageTransformListener implements StickerGestureCallback {
    final Birthday_Image_Edit_Activity.ImageTouchListener owner;
    /**
     * The finger-to-finger vector at the start of the gesture, which is the base for the scale and
     * the angle.
     */
    private final Vector2D startVector = new Vector2D();
    private float startFocusX;
    private float startFocusY;

    ImageTransformListener(Birthday_Image_Edit_Activity.ImageTouchListener owner) {
        this.owner = owner;
    }

    @Override
    public boolean onScaleBegin(View view, StickerGestureDetector detector) {
        startFocusX = detector.getFocusX();
        startFocusY = detector.getFocusY();
        startVector.set(detector.getVector());
        return true;
    }

    @Override
    public boolean onScale(View view, StickerGestureDetector detector) {
        TransformInfo info = new TransformInfo();
        Vector2D vector = detector.getVector();
        float startLength = startVector.length();
        info.pivotX = detector.getFocusX();
        info.pivotY = detector.getFocusY();
        info.deltaX = detector.getFocusX() - startFocusX;
        info.deltaY = detector.getFocusY() - startFocusY;
        // The scale is the ratio of finger distances; a start length of 100 and a current one of
        // 150 gives 1.5. A zero start length, or scaling turned off, leaves it at 1.
        info.deltaScale = owner.scalable && startLength > 0f ? vector.length() / startLength : 1f;
        // The angle is taken between the start and current vectors, or set to 0 when turning is
        // off.
        info.deltaAngle = owner.rotatable ? Vector2D.getAngle(startVector, vector) : 0f;
        info.minimumScale = owner.minScale;
        info.maximumScale = owner.maxScale;
        owner.applyTransform(view, info);
        return false;
    }

    @Override
    public void onScaleEnd(View view, StickerGestureDetector detector) {
    }
}
