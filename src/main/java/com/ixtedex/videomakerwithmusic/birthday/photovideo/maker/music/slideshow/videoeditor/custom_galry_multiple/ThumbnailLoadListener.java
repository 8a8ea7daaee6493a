package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.custom_galry_multiple;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Passes completion straight to the base listener; the dialog argument is not kept.
 */
class ThumbnailLoadListener extends c.g.a.b.a0.c_2 {
    ThumbnailLoadListener(SelectionDialog selectionDialog) {
    }

    public void a(String uri, View view, Bitmap bitmap) {
        super.a(uri, view, bitmap);
    }
}
