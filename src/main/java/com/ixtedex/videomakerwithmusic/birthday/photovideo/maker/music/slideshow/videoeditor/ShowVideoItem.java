/*
 * Holds the data for one row in the video list, a number, a gift text, an mp3 id and a video path.
 * It is Serializable, so it can be put in a Bundle or Intent extra.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor;

import java.io.Serializable;

public class ShowVideoItem implements Serializable {

    /**
     * Defaults to null. VideoListAdapter calls substring on this value, so it must be set, at
     * least three characters long, before the row is bound.
     */
    String mobile;
    String gift;
    String mp3Id;
    String videoPath;

    public String getGift()
    {
        return gift;
    }

    public String getMobile()
    {
        return mobile;
    }

    public String getMp3Id()
    {
        return mp3Id;
    }

    public String getVideoPath()
    {
        return videoPath;
    }


    public void setNotes(String notes)
    {

    }

    public void setGift(String gift)
    {
        this.gift = gift;

    }

    public void setStatus(String status)
    {

    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setMp3Id(String mp3Id) {
        this.mp3Id = mp3Id;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }
}
