/*
 * Plain data holder for one list entry. VideoAdapter reads type to tell "ad" rows from video rows,
 * and videoPath and mp3Id are passed to VideoViewActivity as extras. setMobile keeps nothing.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.ShowVideo;

public class VideoItem {
    String mp3Id;
    String type;
    String videoPath;

    public String getType() {
        return this.type;
    }

    public String getMp3Id() {
        return this.mp3Id;
    }

    public String getVideoPath() {
        return this.videoPath;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setMobile(String mobile) {
    }

    public void setMp3Id(String mp3Id) {
        this.mp3Id = mp3Id;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }
}
