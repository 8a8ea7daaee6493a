package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoStatusMaker.stickerview;

import android.view.View;

/**
 * Turns two-pointer gestures into rotation and scale of the sticker view through applyTransform.
 */
class StickerMoveListener extends StickerListenerBase {

    final StickerView stickerView;
    private Vector2D startVector = new Vector2D();
    private float focusX;
    private float focusY;

    StickerMoveListener(StickerView stickerView) {
        this.stickerView = stickerView;
    }

    @Override
    public boolean onScaleBegin(View view, StickerGestureDetector stickerDetector) {
        focusX = stickerDetector.getFocusX();
        focusY = stickerDetector.getFocusY();
        // Rotation in onScale is measured from this start vector, not from the previous move.
        startVector.set(stickerDetector.getVector());
        return true;
    }

    @Override
    public boolean onScale(View view, StickerGestureDetector stickerDetector) {
        final TransformInfo info = new TransformInfo(stickerView);
        info.angle = stickerView.isRotationEnabled ? Vector2D.getAngle(startVector, stickerDetector.getVector()) : 0f;
        // Like the angle, the scale is measured from the start vector: fingers twice as far apart
        // as at the start give 2.
        final float startLength = startVector.length();
        info.scale = stickerView.isScaleEnabled && startLength > 0f ? stickerDetector.getVector().length() / startLength : 1f;
        if (stickerView.isScaleEnabled) {
            stickerDetector.getFocusX();
        }
        if (stickerView.isScaleEnabled) {
            stickerDetector.getFocusY();
        }
        stickerView.applyTransform(view, info);
        // Returning false keeps the detector's baseline event unchanged after each move.
        return false;
    }
}
