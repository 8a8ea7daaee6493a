/*
 * A FrameLayout with the three standard View constructors, so that layouts can inflate it.
 * setNativeAd only keeps the latest ad reference.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.nativead.NativeAd;

/**
 * The layouts' place for an AdMob native ad ("my_template"). The screens keep it hidden until an ad
 * arrives and then hand it over; no ad is drawn here, so it stays empty.
 */
public class TemplateView extends FrameLayout {
    private NativeAd nativeAd;

    public TemplateView(Context context) {
        super(context);
    }

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TemplateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setNativeAd(NativeAd nativeAd) {
        // A later call replaces the earlier ad; null is stored as given.
        this.nativeAd = nativeAd;
    }
}
