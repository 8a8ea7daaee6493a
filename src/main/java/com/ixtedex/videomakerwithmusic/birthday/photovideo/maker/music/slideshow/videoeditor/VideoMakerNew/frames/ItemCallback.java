/*
 * Reports a click with the view and the item it acted on.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoMakerNew.frames;

import android.view.View;

public interface ItemCallback<T> {
    void onItemClick(View view, T item);
}
