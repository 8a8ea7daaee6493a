/*
 * Wraps one Google Mobile Ads app-open ad for a single Activity. loadAd starts a load unless a
 * fresh ad is cached or a load is already running, and showAdIfAvailable shows the cached ad only
 * when it is under four hours old and no app-open ad is on screen. Load results and the end of a
 * show come back through AppOpenAdLoadListener and AppOpenAdContentCallback, which both receive
 * this manager.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

public class AppOpenAdManager {
    /**
     * Static, so every manager instance shares it, and one instance showing blocks shows from the
     * others.
     */
    static boolean showing = false;

    private final Activity activity;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;

    AppOpenAd appOpenAd = null;
    long loadTime = 0;
    Listener listener;
    // 1 = loaded, 2 = failed, 4 = loading
    int loadState = 0;

    public AppOpenAdManager(final Activity activity, Listener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Creates and returns ad request.
     */
    private AdRequest buildAdRequest() {
        return new AdRequest.Builder().build();
    }

    /**
     * Checks whether the ad was loaded less than the given number of hours ago.
     */
    private boolean wasLoadedWithin(long numHours) {
        // Age of the ad in milliseconds; with numHours 4 the limit is 3600000 * 4 = 14400000 ms.
        // If loadTime is still 0, the age is the whole epoch time and the check fails.
        long dateDifference = (new Date()).getTime() - loadTime;
        long numMilliSecondsPerHour = 3600000;
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }

    public void loadAd(String adId) {
        // loadState 4 marks a load in progress, so repeated calls do not start parallel loads; a
        // new load starts only once loadState has moved off 4.
        if (!isAdAvailable() && loadState != 4) {
            loadState = 4;
            loadCallback = new AppOpenAdLoadListener(this);
            AppOpenAd.load(this.activity, adId, buildAdRequest(), AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
        }
    }

    public boolean isAdAvailable() {
        return (appOpenAd != null) && wasLoadedWithin(4);
    }

    public boolean isLoaded() {
        return loadState == 1;
    }

    public void showAdIfAvailable() {
        if (!showing && isAdAvailable()) {
            appOpenAd.show(this.activity);
            appOpenAd.setFullScreenContentCallback(new AppOpenAdContentCallback(this));
        }
    }


    public void showAd() {
        showAdIfAvailable();
    }


    public interface Listener {
        void onAdDone();
    }
}
