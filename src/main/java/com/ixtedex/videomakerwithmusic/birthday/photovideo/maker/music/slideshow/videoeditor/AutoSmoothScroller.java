/*
 * A LinearSmoothScroller whose scroll speed is scaled to screen density, so a given physical
 * distance takes the same time on any screen.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;

class AutoSmoothScroller extends LinearSmoothScroller {

    AutoSmoothScroller(FrontActivity.ScrollHelper scrollHelper, Context context) {
        super(context);
    }

    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // Milliseconds per pixel: at 400 dpi this is 4000 / 400 = 10 ms, so a 100 px scroll takes
        // about one second (4000 ms per inch of screen).
        return 4000.0f / ((float) displayMetrics.densityDpi);
    }
}
