/*
 * Records the outcome of a Google Mobile Ads interstitial load in the InterstitialAdManager2 given
 * at construction: a failure clears its ad and loading flag, and a success stores the ad and
 * attaches a full-screen content callback.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads;

import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    final InterstitialAdManager2 manager;
    InterstitialLoadCallback(InterstitialAdManager2 manager){
        this.manager = manager;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        Log.e(manager.tag,loadAdError.getMessage());
        manager.ad = null;
        manager.loading = false;
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        manager.ad = interstitialAd;
        Log.e("InterstitialUtils","onAdLoaded");
        // The content callback is given this load callback rather than the manager.
        manager.ad.setFullScreenContentCallback(new InterstitialContentCallback(this));
    }
}
