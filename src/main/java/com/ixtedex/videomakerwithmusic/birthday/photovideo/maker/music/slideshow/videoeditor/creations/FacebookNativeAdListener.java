/*
 * Audience Network native-ad callbacks for a slot in the creations list. On load it shows the
 * container and renders the ad into it at a fixed 250dp height; clicks, impressions, media
 * downloads and errors are only logged. The adapter supplies the activity, used as the render
 * context and as the source of display metrics.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.creations;

import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;

class FacebookNativeAdListener implements NativeAdListener
{
    final CreationsAdapter adapter;
    final NativeAdLayout adContainer;
    final NativeAd nativeAd;
    
    FacebookNativeAdListener(final CreationsAdapter adapter, final NativeAdLayout adContainer, final NativeAd nativeAd) {
        this.adapter = adapter;
        this.adContainer = adContainer;
        this.nativeAd = nativeAd;
    }
    
    @Override
    public void onAdClicked(final Ad ad) {
        Log.d("Fb_Native", "Native ad clicked!");
    }
    
    @Override
    public void onAdLoaded(final Ad ad) {
        // The container becomes visible only here, so after a failed load it keeps whatever
        // visibility it had before.
        this.adContainer.setVisibility(View.VISIBLE);
        Log.d("Fb_Native", "Native ad is loaded and ready to be displayed!");
        final View render = NativeAdView.render(this.adapter.activity, this.nativeAd);
        // Converts 250dp to pixels with the screen density, e.g. 250 × 2.0 = 500 px on a
        // density-2.0 screen.
        final int height = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 250.0f, this.adapter.activity.getResources().getDisplayMetrics());
        // Each successful load appends another rendered view, because the container is not cleared
        // first.
        this.adContainer.addView(render, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
    }
    
    @Override
    public void onError(final Ad ad, final AdError adError) {
        final StringBuilder sb = new StringBuilder();
        sb.append("Native ad failed to load: ");
        sb.append(adError.getErrorMessage());
        // Only the error message is logged; no view is changed on failure.
        Log.e("Fb_Native", sb.toString());
    }
    
    @Override
    public void onLoggingImpression(final Ad ad) {
        Log.d("Fb_Native", "Native ad impression logged!");
    }
    
    @Override
    public void onMediaDownloaded(final Ad ad) {
        Log.e("Fb_Native", "Native ad finished downloading all assets.");
    }
}
