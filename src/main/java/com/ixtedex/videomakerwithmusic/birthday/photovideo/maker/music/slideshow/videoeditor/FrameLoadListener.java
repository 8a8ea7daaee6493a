/*
 * Glide listener for a frame chosen in the preview. Whether the load succeeds or fails, it
 * dismisses the loading alert that PreviewItemClickListener showed before it started the request,
 * and a failure also shows a short toast.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor;

import android.graphics.drawable.Drawable;
import android.widget.Toast;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class FrameLoadListener implements RequestListener<Drawable> {

    final PreviewItemClickListener owner;

    FrameLoadListener(PreviewItemClickListener previewItemClickListener) {
        owner=previewItemClickListener;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

        owner.adapter.activity.loadingAlert.dismiss();
        Toast.makeText(owner.adapter.activity, "Frame not loaded !!", Toast.LENGTH_SHORT).show();
        // Returning false leaves the failure to Glide's normal handling, so the target still gets
        // its error callback.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

        owner.adapter.activity.loadingAlert.dismiss();

        // False lets Glide put the drawable into frameImage as usual.
        return false;
    }
}
