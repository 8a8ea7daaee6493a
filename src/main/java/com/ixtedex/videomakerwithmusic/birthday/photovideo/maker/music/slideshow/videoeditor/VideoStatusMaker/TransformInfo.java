/*
 * A plain holder that carries one step of the photo gesture to applyTransform; only deltaScale has
 * a non-zero default.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoStatusMaker;

/**
 * One step of a two-finger gesture on the template photo, for ImageTouchListener.applyTransform:
 * the pivot, the move, the scale factor and the turn in degrees, with the scale bounds.
 */
public class TransformInfo {
    public float pivotX;
    public float pivotY;
    public float deltaX;
    public float deltaY;
    /**
     * A default of 1 means an unset scale leaves the size as it is.
     */
    public float deltaScale = 1f;
    public float deltaAngle;
    public float minimumScale;
    public float maximumScale;
}
