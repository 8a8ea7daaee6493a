/*
 * Keeps one AdMob interstitial for the whole app, shared through getInstance. Three fields carry
 * the state between calls: loading blocks a second request while one is out, ad holds what can be
 * shown, and callback holds the step to resume. InterstitialContentCallback clears all three after
 * a show and starts the next load. init must run first, because loadAd does nothing while context
 * is null.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.AdsPreferences;

/**
 * AdMob interstitial, one shared instance. The splash calls init, which loads the first ad with the
 * interstitial key stored in AdsPreferences. showAd shows a loaded ad and calls back when it is
 * closed; with no ad ready it calls back at once, so the step that waits on it goes on.
 */
public class InterstitialAdManager2 {
    private static InterstitialAdManager2 instance;
    String tag = "InterstitialUtils";
    InterstitialAd ad;
    boolean loading = false;
    /**
     * The step waiting for the shown ad to close; InterstitialContentCallback runs it.
     */
    InterstitialAdCallback callback;
    private Context context;

    public static InterstitialAdManager2 getInstance() {
        if (instance == null)
            instance = new InterstitialAdManager2();
        return instance;
    }

    public void init(Context context) {
        // The application context is kept so that the shared instance never holds on to a screen.
        this.context = context.getApplicationContext();
        loadAd();
    }

    void loadAd() {
        if (context == null || loading)
            return;
        loading = true;
        // The key is null when the splash has not stored one yet.
        String key = new AdsPreferences(context).getNullableValue(AdsPreferences.INTERSTITIAL_KEY);
        InterstitialAd.load(context, key, new AdRequest.Builder().build(), new InterstitialLoadCallback(this));
    }

    public void showAd(Activity activity, InterstitialAdCallback callback) {
        if (ad == null) {
            // With no ad ready, the caller's step runs at once and a new load is tried; the load
            // is skipped while a request is already out.
            callback.onAdDone();
            loadAd();
            return;
        }
        this.callback = callback;
        ad.show(activity);
    }

    public interface InterstitialAdCallback {
        void onAdDone();
    }
}
