/*
 * Immutable pair of a drawable resource id and a display text, read by ThemeAdapter when it binds
 * a row.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.gridmodel;

/**
 * One animation of the slideshow maker's theme list: its icon and its name.
 */
public class ThemeItem {
    private final int iconRes;
    private final String label;

    public ThemeItem(int iconRes, String label) {
        this.iconRes = iconRes;
        this.label = label;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getLabel() {
        return label;
    }
}
