package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoStatusMaker.stickerview;

/**
 * Declares no members, so subclasses inherit nothing from it.
 */
abstract class StickerListenerBase {
}
