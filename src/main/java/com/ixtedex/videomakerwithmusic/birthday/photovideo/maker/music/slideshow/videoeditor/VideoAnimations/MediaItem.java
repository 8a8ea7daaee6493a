package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoAnimations;

/**
 * Holder for one media entry. Every field, effectType included, is a String and stays null until
 * its setter is called.
 */
public class MediaItem {
    String path;
    String gifUrl;
    String thumbUrl;
    String effectType;
    String url;

    public String getEffectType() {
        return effectType;
    }

    public String getPath() {
        return path;
    }

    public String getGifUrl() {
        return gifUrl;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setEffectType(String effectType) {
        this.effectType = effectType;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setGifUrl(String gifUrl) {
        this.gifUrl = gifUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
