/*
 * An immutable holder for the three strings of one list entry. They are set once in the
 * constructor and only read through the getters.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor;

/**
 * One app of the more apps list: its icon URL, name and store link.
 */
public class MoreAppItem {
    private final String imageUrl;
    private final String appName;
    private final String appLink;

    /**
     * No argument is checked, so a null given here is returned unchanged by its getter.
     */
    public MoreAppItem(String imageUrl, String appName, String appLink) {
        this.imageUrl = imageUrl;
        this.appName = appName;
        this.appLink = appLink;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppLink() {
        return appLink;
    }
}
