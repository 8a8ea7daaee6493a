/*
 * Sets one fixed asset font on a given text view.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.gridmodel;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

/**
 * Gives a title the app's title font (assets/fonts/f1.ttf).
 */
public final class FontApplier {
    private static final String TITLE_FONT = "fonts/f1.ttf";

    private FontApplier() {
    }

    public static void applyFont(Context context, TextView textView) {
        // A new Typeface is created from the asset on every call; nothing here caches it.
        textView.setTypeface(Typeface.createFromAsset(context.getAssets(), TITLE_FONT));
    }
}
