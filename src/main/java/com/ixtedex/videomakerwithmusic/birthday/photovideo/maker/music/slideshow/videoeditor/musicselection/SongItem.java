/*
 * Holds one song's id, display name and mp3 path. The adapter shows the name, appends the path to
 * Online_Music.baseUrl to download, and keeps the path's last segment as the saved file name.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.musicselection;

/**
 * One song of the server's get_mp3_list: its id, its name and its mp3 path relative to mp3_url.
 */
public class SongItem {
    private String id;
    private String name;
    private String mp3;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMp3() {
        return mp3;
    }

    public void setMp3(String mp3) {
        this.mp3 = mp3;
    }
}
