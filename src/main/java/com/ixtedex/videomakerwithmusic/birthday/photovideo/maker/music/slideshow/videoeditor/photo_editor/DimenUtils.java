/*
 * Converts using the given context's display metrics and truncates toward zero, so 10.5dp at
 * density 2 gives 21, while 10.3dp gives 20.6 and becomes 20.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.photo_editor;

import android.content.Context;
import android.util.TypedValue;

/**
 * dp and sp to whole pixels for the seek bar indicator: 13dp at density 3 gives 39.
 */
class DimenUtils {

    static int dpToPx(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    static int spToPx(Context context, float sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }
}
