package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoStatusMaker.stickerview;

/**
 * Carries the rotation angle and the scale factor passed to applyTransform, both measured from
 * the start of the gesture. The angle starts at 0 and the scale at 1.
 */
class TransformInfo {


    public float angle;

    public float scale = 1f;


    TransformInfo(StickerView stickerView) {
    }
}
