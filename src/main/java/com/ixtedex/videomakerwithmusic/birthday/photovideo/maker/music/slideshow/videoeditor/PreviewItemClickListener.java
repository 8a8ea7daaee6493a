/*
 * Click handler for a frame option in the preview. Index 0 clears the frame overlay. Any other
 * index shows the loading alert and has Glide load that frame's URL into frameImage, and
 * FrameLoadListener then dismisses the alert. selectedPosition is set first, so the adapter
 * refresh marks the new choice.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

class PreviewItemClickListener implements View.OnClickListener {

    final PreviewActivity.FrameAdapter adapter;
    final int index;


    PreviewItemClickListener(PreviewActivity.FrameAdapter adapter, int i) {
        this.adapter = adapter;
        this.index = i;
    }

    @Override
    public void onClick(View v) {

        // Any exception, and an OutOfMemoryError while handling the image, is only logged.
        try {
            adapter.selectedPosition = index;
            if (adapter.selectedPosition == 0) {
                adapter.activity.frameImage.setImageBitmap(null);
            } else {
                adapter.activity.showLoadingAlert();

                RequestBuilder<Drawable> request = Glide.with(adapter.activity)
                        .load(adapter.frames.get(index).getUrl());

                request.listener(new FrameLoadListener(this));
                request.into(adapter.activity.frameImage);
            }

            adapter.notifyDataSetChanged();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Exception e1) {
            e1.printStackTrace();
        }

    }


}
