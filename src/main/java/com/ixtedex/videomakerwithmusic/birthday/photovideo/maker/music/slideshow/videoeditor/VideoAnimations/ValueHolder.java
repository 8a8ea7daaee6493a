package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoAnimations;

public class ValueHolder {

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
}
