package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.r2;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Plain holder for a track's name, label, path and duration; the fields are public and set
 * directly.
 */
public class AudioTrack {
    public long duration;
    public String label;
    public String name;
    public String path;

    public String getName() {
        return this.name;
    }

    public String getPath() {
        return this.path;
    }

    public void prepare(Context context, MediaPlayer mediaPlayer) {
    }
}
