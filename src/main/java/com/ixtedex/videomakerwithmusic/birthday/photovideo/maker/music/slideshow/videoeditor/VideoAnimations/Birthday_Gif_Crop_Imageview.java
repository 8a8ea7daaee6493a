/*
 * A subclass of CropImageView that adds no behaviour. Its three constructors only forward to the
 * parent, so the view can be built from code or inflated from a layout with or without a default
 * style.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoAnimations;

import android.content.Context;
import android.util.AttributeSet;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoMakerNew.crop.CropImageView;

/**
 * The crop view of the GIF crop screen: the same view as the video maker's CropImageView, under
 * the name that screen and its layout use.
 */
public class Birthday_Gif_Crop_Imageview extends CropImageView {

    public Birthday_Gif_Crop_Imageview(Context context) {
        super(context);
    }

    public Birthday_Gif_Crop_Imageview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Birthday_Gif_Crop_Imageview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
