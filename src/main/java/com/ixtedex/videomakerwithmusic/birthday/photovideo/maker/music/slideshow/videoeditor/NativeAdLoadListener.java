/*
 * Ad listener for the AdMob native loader built in ProgressDialogHelper; a failed load is only
 * logged, and nothing in the dialog is shown or hidden.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor;

import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

class NativeAdLoadListener extends AdListener {
    public void onAdClicked() {
    }

    NativeAdLoadListener(ProgressDialogHelper progressDialogHelper) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
        Log.e("NATIVE_ADS : ", "LoadAdError : " + loadAdError.toString());

    }
}
