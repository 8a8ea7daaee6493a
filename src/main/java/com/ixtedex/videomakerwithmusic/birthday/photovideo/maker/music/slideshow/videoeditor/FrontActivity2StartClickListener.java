/*
 * On each Start tap, reads the stored ad network from activity.adConfig. Status 0 shows an AdMob
 * interstitial through InterstitialAdManager2, with the activity as host; any other value goes
 * through InterstitialAdManager. Both listeners wrap this object, so either path leads back to the
 * same FrontActivity2.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor;

import android.view.View;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.InterstitialAdManager;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.InterstitialAdManager2;

/**
 * The home screen's Start button: the ad step of the stored network, then the permission check
 * that opens the menu.
 */
class FrontActivity2StartClickListener implements View.OnClickListener {
    final FrontActivity2 activity;

    FrontActivity2StartClickListener(FrontActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // With no AdMob ad loaded, showAd runs InterstitialSecondFrontListener at once, so the tap
        // never waits.
        if (activity.adConfig.getAdsStatus() == 0)
            InterstitialAdManager2.getInstance().showAd(activity, new InterstitialSecondFrontListener(this));
        else
            InterstitialAdManager.getInstance().showAd(new RewardSecondFrontListener(this));
    }
}
