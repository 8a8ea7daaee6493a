/*
 * Image load listener for SelectionAdapter thumbnails. It ignores its adapter and only forwards
 * onLoadingComplete to the base class, so loading behaves as the default.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.custom_galry_multiple;

import android.graphics.Bitmap;
import android.view.View;

class ThumbnailLoadListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
    ThumbnailLoadListener(SelectionAdapter selectionAdapter) {
    }

    public void onLoadingComplete(String uri, View view, Bitmap bitmap) {
        super.onLoadingComplete(uri, view, bitmap);
    }
}
