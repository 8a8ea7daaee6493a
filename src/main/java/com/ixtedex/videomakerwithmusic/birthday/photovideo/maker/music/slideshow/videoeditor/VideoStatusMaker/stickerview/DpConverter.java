/*
 * Converts dp to pixels with the display density, rounded to the nearest pixel; 70dp at density 3
 * gives 210.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoStatusMaker.stickerview;

import android.content.Context;

/**
 * Density-independent pixels to pixels, rounded: 70dp at density 3 gives 210.
 */
public class DpConverter {

    public static int dpToPx(Context context, int dp) {
        // Math.round on a float returns an int, so half values round up.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
