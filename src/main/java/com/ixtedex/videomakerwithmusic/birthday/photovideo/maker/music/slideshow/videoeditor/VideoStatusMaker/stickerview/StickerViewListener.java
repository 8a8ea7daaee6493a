/*
 * Three callbacks, each receiving the sticker view, for down, up and move events.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoStatusMaker.stickerview;

import android.view.View;

public interface StickerViewListener {
    void onStickerDown(View view);
    void onStickerUp(View view);
    void onStickerMove(View view);
}
