package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads;

import android.content.Context;
import android.util.Log;

import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.AdsPreferences;

/**
 * Single shared instance. init must run before loadAd, since it uses fields set there; showAd
 * before init has no ad and calls back at once.
 */
public class InterstitialAdManager {
    private InterstitialAd interstitialAd;
    private static InterstitialAdManager instance;
    AdsPreferences helper;
    String tag = "FbInterAds";
    /**
     * Set once a failed load has been retried. Cleared when an ad is shown, or when a request
     * finds no ad ready and starts a new load.
     */
    boolean retried=false;
    /**
     * Kept so onAdDone runs when the shown ad is dismissed, not when showAd returns.
     */
    AdShowCallback callback;

    public static InterstitialAdManager getInstance() {
        if (instance==null)
            instance=new InterstitialAdManager();

        return instance;
    }

    public void init(Context context){
        AdSettings.setIntegrationErrorMode(AdSettings.IntegrationErrorMode.INTEGRATION_ERROR_CRASH_DEBUG_MODE);
        AdSettings.setIntegrationErrorMode(AdSettings.IntegrationErrorMode.INTEGRATION_ERROR_CALLBACK_MODE);

        helper=new AdsPreferences(context);

        interstitialAd = new InterstitialAd(context,
                helper.getNullableValue(AdsPreferences.FB_INTERSTITIAL_KEY));

        InterstitialAdListener interstitialAdListener = new InterstitialAdCallback(this);

        InterstitialAd.InterstitialLoadAdConfig loadAdConfig =
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build();
        interstitialAd.loadAd(loadAdConfig);

    }
    public void loadAd(){
        interstitialAd.loadAd();
    }
    /**
     * Ads appear only on even counts, e.g. 0, 2, 4. If the count is even but no valid ad is ready,
     * the count is not advanced, so the next call tries again.
     */
    public void showAd(AdShowCallback callback){
        // Never initialised (the splash did not start this network): no ad, go on at once.
        if (helper == null) {
            callback.onAdDone();
            return;
        }

        // Only every second request shows an ad
        if(helper.getInterstitialCount() % 2 ==0)
        {
            Log.e("ADSCOUNT", String.valueOf(helper.getInterstitialCount()));
            if (interstitialAd == null || !interstitialAd.isAdLoaded()){
                callback.onAdDone();
                // A failed load and its retry leave no load running: start one for a later request.
                if (interstitialAd != null && retried) {
                    retried = false;
                    loadAd();
                }
                return;
            }
            // Do not show an ad that is expired or invalidated.
            if (interstitialAd.isAdInvalidated()) {
                callback.onAdDone();
                return;
            }
            retried = false;
            this.callback = callback;
            interstitialAd.show();
            // The count advances only after show, so an odd count follows every displayed ad.
            helper.incrementInterstitialCount();

        }else {
            callback.onAdDone();
            helper.incrementInterstitialCount();
            Log.e("ADSCOUNT", "===Save"+String.valueOf(helper.getInterstitialCount()));

        }


    }
    public interface AdShowCallback{
        public void onAdDone();
    }


}
