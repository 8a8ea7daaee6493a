/*
 * Sets which items PreviewModeAdapter and FontAdapter show and how a tap is reported.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoMakerNew;

public enum PreviewMode {
    DOTS,
    FRAMES,
    BGS,
    STICKERS,
    TEXTS
}
