/*
 * Google native-ad callback that makes the given TemplateView visible and hands it the loaded ad.
 * The adapter argument is not kept, and the view keeps its earlier visibility until an ad arrives.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.creations;

import android.util.Log;
import android.view.View;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.TemplateView;

class NativeAdLoadedListener implements com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener
{
    final TemplateView templateView;
    
    NativeAdLoadedListener(final CreationsAdapter creationsAdapter, final TemplateView templateView) {
        this.templateView = templateView;
    }
    
    @Override
    public void onNativeAdLoaded(final com.google.android.gms.ads.nativead.NativeAd nativeAd) {
        Log.e("NATIVE_ADS : ", "Loaded");
        this.templateView.setVisibility(View.VISIBLE);
        this.templateView.setNativeAd(nativeAd);
    }
}
