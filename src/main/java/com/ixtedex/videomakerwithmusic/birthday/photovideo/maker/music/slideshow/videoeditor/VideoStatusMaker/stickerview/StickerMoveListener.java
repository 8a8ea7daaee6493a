package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoStatusMaker.stickerview;

import android.view.View;

/**
 * Turns two-pointer gestures into rotation of the sticker view through applyTransform.
 */
class StickerMoveListener extends StickerGestureListener {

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
        if (stickerView.isScaleEnabled) {
            stickerDetector.getFocusX();
        }
        if (stickerView.isScaleEnabled) {
            stickerDetector.getFocusY();
        }
        float width = stickerView.width;
        float height = stickerView.height;
        stickerView.applyTransform(view, info);
        // Returning false keeps the detector's baseline event unchanged after each move.
        return false;
    }
}
