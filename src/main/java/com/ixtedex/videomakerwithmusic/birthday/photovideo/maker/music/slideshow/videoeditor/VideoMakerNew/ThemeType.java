package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoMakerNew;

import com.lyricalweddingvideo.weddingvideostatusmaker.R;

/**
 * Themes of the video maker, listed by the theme picker in this order. The name (toString) is
 * what the frame renderer receives as "selected_theme".
 */
public enum ThemeType {
    Shine(R.drawable.theme_shine);

    private final int thumbnailRes;

    ThemeType(int thumbnailRes) {
        this.thumbnailRes = thumbnailRes;
    }

    public int getThumbnailRes() {
        return thumbnailRes;
    }
}
