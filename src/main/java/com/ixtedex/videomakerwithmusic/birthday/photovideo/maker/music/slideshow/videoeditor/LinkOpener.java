/*
 * Callback that receives a tapped list item's URL, display name and position.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor;

public interface LinkOpener {
    void open(String url, String name, int position);
}
