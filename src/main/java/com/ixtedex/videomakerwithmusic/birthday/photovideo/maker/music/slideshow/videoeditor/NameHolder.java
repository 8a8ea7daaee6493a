/*
 * Holds one mutable name string. It is null until setName is called.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor;

public class NameHolder {

    String name;

    public String getName()
    {
        return name;
    }

    public void setTag(String tag)
    {

    }

    public void setName(String name)
    {
        this.name = name;

    }


}
