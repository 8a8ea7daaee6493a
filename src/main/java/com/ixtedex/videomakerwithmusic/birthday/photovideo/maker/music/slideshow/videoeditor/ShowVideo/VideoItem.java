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

    public void setType(String str) {
        this.type = str;
    }

    public void setType1(String str) {
    }

    public void setMp3Id(String str) {
        this.mp3Id = str;
    }

    public void setVideoPath(String str) {
        this.videoPath = str;
    }
}
