/*
 * Extends PointF so that x and y can be set directly, and adds a static helper for the signed turn
 * between two vectors.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoStatusMaker.stickerview;

import android.graphics.PointF;

/**
 * A 2D vector; StickerGestureDetector fills it with the offset between the two fingers.
 */
public class Vector2D extends PointF {

    /**
     * Signed angle in degrees, in [-180, 180), that turns {@code from} onto {@code to}.
     * Example: from (1,0) to (0,1) gives 90.
     */
    public static float getAngle(Vector2D from, Vector2D to) {
        double degrees = Math.toDegrees(Math.atan2(to.y, to.x) - Math.atan2(from.y, from.x));
        // Folds the raw difference, which can lie anywhere in (-360, 360), into [-180, 180); a raw
        // -270 becomes 90.
        degrees = ((degrees + 180.0) % 360.0 + 360.0) % 360.0 - 180.0;
        return (float) degrees;
    }
}
