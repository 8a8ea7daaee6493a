/*
 * Listener for the com.facebook.ads NativeAd started by ProgressDialogHelper. When the ad loads,
 * it reveals the dialog's native-ad views and inserts a rendered ad view into the container; every
 * other event is only logged under the helper's tag.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor;

import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;

class FacebookNativeAdListener implements NativeAdListener {
    final NativeAd nativeAd;
    final ProgressDialogHelper helper;

    FacebookNativeAdListener(ProgressDialogHelper progressDialogHelper, NativeAd nativeAd) {
        this.helper = progressDialogHelper;
        this.nativeAd = nativeAd;
    }

    public void onMediaDownloaded(Ad ad) {
        Log.e(helper.tag, "Native ad finished downloading all assets.");
    }

    /**
     * Reads nativeLayout, nativeAdContainer and context from the helper;
     * ProgressDialogHelper.show() assigns the view fields, and before that call they are null.
     */
    public void onAdLoaded(Ad ad) {
        // Native ad is loaded and ready to be displayed

        helper.nativeLayout.setVisibility(View.VISIBLE);
        helper.nativeAdContainer.setVisibility(View.VISIBLE);
        Log.d(helper.tag, "Native ad is loaded and ready to be displayed!");
        // Create native UI using the ad metadata.
        View adView = NativeAdView.render(helper.context, nativeAd);

        // Add the Ad view into the ad container.

        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 250, helper.context.getResources().getDisplayMetrics());

        // 250 dp converted to pixels for the current screen: at density 2.0 that is 500 px, and
        // the int cast drops any fraction. Each successful load adds another child to the
        // container rather than replacing one.
        helper.nativeAdContainer.addView(adView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));

    }

    public void onAdClicked(Ad ad) {
        // Native ad clicked
        Log.d(helper.tag, "Native ad clicked!");
    }

    public void onLoggingImpression(Ad ad) {
        // Native ad impression
        Log.d(helper.tag, "Native ad impression logged!");
    }

    /**
     * A failed load is only logged; nothing is made visible, and the progress dialog carries on
     * without an ad.
     */
    public void onError(Ad ad, AdError adError) {
        Log.e(helper.tag, "Native ad failed to load: " + adError.getErrorMessage());
    }
}
