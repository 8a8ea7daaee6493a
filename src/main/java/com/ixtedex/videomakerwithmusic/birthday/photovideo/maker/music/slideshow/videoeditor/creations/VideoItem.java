/*
 * Serializable value holding a single video's file path.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.creations;

import java.io.Serializable;

public class VideoItem implements Serializable {
    public String path;
}
