/*
 * Ends one interstitial show for InterstitialAdManager2, reaching the manager through the load
 * callback it was built with. A dismiss and a failed show both go through done, so the manager is
 * reset the same way in both cases.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Events of a shown AdMob interstitial. When it is closed or cannot be shown, the waiting step goes
 * on and the next ad is loaded.
 */
class InterstitialContentCallback extends FullScreenContentCallback {
    final InterstitialLoadCallback loadCallback;

    InterstitialContentCallback(InterstitialLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        done();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        Log.e(loadCallback.manager.tag, adError.getMessage());
        done();
    }

    private void done() {
        InterstitialAdManager2 manager = loadCallback.manager;
        InterstitialAdManager2.InterstitialAdCallback callback = manager.callback;
        // The callback is taken and cleared, and ad is set to null, before the step runs; a showAd
        // made from inside onAdDone finds no ad and goes straight on.
        manager.callback = null;
        manager.ad = null;
        // Reset so that the loadAd below can send a new request.
        manager.loading = false;
        if (callback != null)
            callback.onAdDone();
        manager.loadAd();
    }
}
