package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoStatusMaker.stickerview;

/**
 * Carries the rotation angle passed to applyTransform. The angle starts at 0.
 */
class TransformInfo {


    public float angle;


    TransformInfo(StickerView stickerView) {
    }
}
