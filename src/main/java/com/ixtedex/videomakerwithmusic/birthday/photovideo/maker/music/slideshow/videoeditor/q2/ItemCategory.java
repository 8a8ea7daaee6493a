/*
 * Kinds of pickable items; adapters compare against TEXTS and STICKERS.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.q2;

public enum ItemCategory {
    BACKGROUNDS,
    OVERLAYS,
    FRAMES,
    GRID_ITEMS,
    TEXTS,
    EFFECTS,
    THEMES,
    STICKERS;
}
