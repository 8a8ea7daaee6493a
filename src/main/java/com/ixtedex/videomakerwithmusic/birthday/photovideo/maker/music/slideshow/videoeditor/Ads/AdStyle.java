/*
 * Declares, with no state or logic of its own, the style values a subclass must supply for ad
 * views: a background drawable, text size, typeface and text colour for each of the header,
 * button, dialog and card areas.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads;

import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;

public abstract class AdStyle {
    public abstract ColorDrawable getHeaderBackground();

    public abstract float getHeaderTextSize();

    public abstract Typeface getHeaderTypeface();

    public abstract int getHeaderTextColor();
    /**
     * The footer is the one area styled by background alone.
     */
    public abstract ColorDrawable getFooterBackground();
    public abstract ColorDrawable getButtonBackground();

    public abstract float getButtonTextSize();

    public abstract Typeface getButtonTypeface();

    public abstract int getButtonTextColor();
    public abstract ColorDrawable getDialogBackground();

    public abstract float getDialogTextSize();

    public abstract Typeface getDialogTypeface();

    public abstract int getDialogTextColor();
    public abstract ColorDrawable getCardBackground();
    public abstract float getCardTextSize();

    public abstract Typeface getCardTypeface();

    public abstract int getCardTextColor();

}
