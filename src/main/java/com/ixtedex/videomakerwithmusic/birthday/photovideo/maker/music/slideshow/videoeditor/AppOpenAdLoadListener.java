package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor;

import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

/**
 * Receives the result of an app-open ad load for AppOpenAdManager. On success it stores the ad,
 * sets loadState to 1 and records the load time in epoch milliseconds. On failure it sets
 * loadState to 2 and leaves any earlier ad and load time as they were.
 */
class AppOpenAdLoadListener extends AppOpenAd.AppOpenAdLoadCallback {
    final AppOpenAdManager manager;

    AppOpenAdLoadListener(AppOpenAdManager appOpenAdManager) {
        this.manager = appOpenAdManager;
    }

    public void onAdLoaded(AppOpenAd appOpenAd) {
        this.manager.appOpenAd = appOpenAd;
        this.manager.loadState = 1;
        this.manager.loadTime = new Date().getTime();

        Log.e("AppOpenAd : ", "Loaded");

    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
        this.manager.loadState = 2;
        Log.e("AppOpenAd : ", "LoadAdError" + loadAdError.getMessage());

    }
}
