package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

/**
 * Listener for the Facebook interstitial. It reads and updates state on the manager it is given.
 */
class InterstitialAdCallback implements InterstitialAdListener {
    final InterstitialAdManager manager;

    InterstitialAdCallback(InterstitialAdManager manager){
        this.manager = manager;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        // Interstitial ad displayed callback
        Log.e(manager.tag, "Interstitial ad displayed.");
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // Interstitial dismissed callback
        if(manager.callback!=null)
            manager.callback.onAdDone();
        // The next ad is loaded right after dismissal so a later showAd has one ready. onAdDone
        // runs before that load starts.
        manager.loadAd();
        Log.e(manager.tag, "Interstitial ad dismissed.");
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Ad error callback: retry loading once
        String adloadonerror;
        // retried is cleared when showAd displays an ad or finds none ready, so after one failed
        // retry no more loads start until the next request.
        if (!manager.retried)
        {
            manager.retried=true;
            manager.loadAd();
            adloadonerror = "false one time load";
        }
        else
            {adloadonerror = "true no more load";
            }

        Log.e("interstitialAd", adloadonerror);
        Log.e(manager.tag, "Interstitial ad failed to load: " + adError.getErrorMessage());
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Interstitial ad is loaded and ready to be displayed
        Log.d(manager.tag, "Interstitial ad is loaded and ready to be displayed!");
    }

    @Override
    public void onAdClicked(Ad ad) {
        // Ad clicked callback
        Log.d(manager.tag, "Interstitial ad clicked!");
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        // Ad impression logged callback
        Log.d(manager.tag, "Interstitial ad impression logged!");
    }
}
