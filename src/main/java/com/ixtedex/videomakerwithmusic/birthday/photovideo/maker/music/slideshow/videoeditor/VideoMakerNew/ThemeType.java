/*
 * Each constant pairs a thumbnail drawable with its own drawFrame, which paints one transition
 * frame from two photos of the same size at progress t. Create_Images_Service picks the constant
 * by name and calls drawFrame for every frame it renders.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoMakerNew;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.lyricalweddingvideo.weddingvideostatusmaker.R;

/**
 * Themes of the video maker, listed by the theme picker in this order. The name (toString) is
 * what the frame renderer receives as "selected_theme". Each theme is a transition drawn from two
 * photos.
 */
public enum ThemeType {
    /** Cross-fade under a band of light that sweeps across. */
    Shine(R.drawable.theme_shine) {
        @Override
        public void drawFrame(Canvas canvas, Bitmap from, Bitmap to, float t) {
            // The paint is reused: its alpha first fades the second photo in, then setColor resets
            // the alpha to opaque white, so the band's alpha has to be set after the colour.
            Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
            canvas.drawBitmap(from, 0, 0, null);
            paint.setAlpha(Math.round(255 * t));
            canvas.drawBitmap(to, 0, 0, paint);
            int w = canvas.getWidth();
            // The band centre runs from -0.2w at t=0 to 1.2w at t=1; with a half-width of w/10 the
            // band is off-screen at both ends.
            float x = -w / 5f + t * w * 1.4f;
            paint.setColor(Color.WHITE);
            // The band's alpha peaks at 140 when t=0.5 and is 0 at both ends.
            paint.setAlpha(Math.round(140 * (float) Math.sin(Math.PI * t)));
            canvas.drawRect(x - w / 10f, 0, x + w / 10f, canvas.getHeight(), paint);
        }
    };

    private final int thumbnailRes;

    ThemeType(int thumbnailRes) {
        this.thumbnailRes = thumbnailRes;
    }

    public int getThumbnailRes() {
        return thumbnailRes;
    }

    /** Draws the transition at t (0 shows from, 1 shows to); both photos have the canvas size. */
    public abstract void drawFrame(Canvas canvas, Bitmap from, Bitmap to, float t);
}
