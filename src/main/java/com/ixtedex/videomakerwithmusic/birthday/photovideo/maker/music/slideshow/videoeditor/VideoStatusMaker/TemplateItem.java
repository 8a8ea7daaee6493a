/*
 * Holds one template as plain strings, filled through setters when the list is read. The id can
 * only be set here, while the name, image and zip also have getters.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoStatusMaker;

/**
 * One template of the server's list: its id, name (the folder its zip unzips to), thumbnail URL
 * and zip URL.
 */
public class TemplateItem {
    String id;
    String name;
    String image;
    String zip;

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }
}
