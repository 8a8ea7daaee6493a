package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoAnimations;

/**
 * One entry of a server list (a frame of the frame pickers): its id and its url, also held as the
 * value.
 */
public class ValueHolder {

    String id;
    String value;

    /**
     * Empty hook for subclasses. setValue does not call it.
     */
    public void onValueUpdated(String value) {

    }

    public void setValue(String value) {

        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setUrl(String url) {
        this.value = url;
    }

    public String getUrl() {
        return value;
    }
}
