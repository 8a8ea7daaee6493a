package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.r2;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Plain holder for a track's name, title, display name, label (its file), path and duration; the
 * fields are public and set directly.
 */
public class AudioTrack {
    public long duration;
    public String label;
    public String name;
    public String path;
    public String title;
    public String displayName;

    public String getName() {
        return this.name;
    }

    public String getPath() {
        return this.path;
    }

    /** Plays this track (its file is label) on the given shared player from the start. */
    public void prepare(Context context, MediaPlayer mediaPlayer) {
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(label);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
