/*
 * Handles the full-screen events of the app-open ad for AppOpenAdManager. The static showing flag
 * is true while the ad covers the screen. Both end paths clear that flag and drop the ad reference
 * before they call the listener, so a shown ad is never reused and the listener finds the manager
 * idle.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Events of the shown app-open ad. When it is closed or cannot be shown, the manager's listener
 * goes on (the splash opens the home screen).
 */
class AppOpenAdContentCallback extends FullScreenContentCallback {
    final AppOpenAdManager manager;

    AppOpenAdContentCallback(AppOpenAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        AppOpenAdManager.showing = true;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // The ad is dropped before the listener runs, so any code that checks appOpenAd sees that
        // no ad is ready.
        manager.appOpenAd = null;
        AppOpenAdManager.showing = false;
        manager.listener.onAdDone();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        Log.e("AppOpenAd : ", adError.getMessage());
        manager.appOpenAd = null;
        AppOpenAdManager.showing = false;
        manager.listener.onAdDone();
    }
}
