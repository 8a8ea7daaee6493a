/*
 * Receives the AdMob native ad requested by ProgressDialogHelper.loadAdmobNativeAd and shows it in
 * the dialog's TemplateView.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor;

import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.nativead.NativeAd;

class NativeAdLoadedListener implements NativeAd.OnNativeAdLoadedListener {
    final ProgressDialogHelper helper;

    NativeAdLoadedListener(ProgressDialogHelper progressDialogHelper) {
        this.helper = progressDialogHelper;
    }

    public void onNativeAdLoaded(NativeAd nativeAd) {
        Log.e("NATIVE_ADS : ", "Loaded");

        // Uses views that ProgressDialogHelper.show() looked up, so the load must have been
        // started from show().
        helper.nativeLayout.setVisibility(View.VISIBLE);
        helper.templateView.setVisibility(View.VISIBLE);
        helper.templateView.setNativeAd(nativeAd);
    }
}
