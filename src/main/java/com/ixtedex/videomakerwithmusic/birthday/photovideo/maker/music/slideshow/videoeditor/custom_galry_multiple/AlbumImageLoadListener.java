package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.custom_galry_multiple;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Passes completion straight to the base listener; the adapter argument is not kept.
 */
class AlbumImageLoadListener extends c.g.a.b.a0.c_2 {
    AlbumImageLoadListener(AlbumAdapter albumAdapter) {
    }

    public void a(String uri, View view, Bitmap bitmap) {
        super.a(uri, view, bitmap);
    }
}
