/*
 * Each Start tap reads the ad network from activity.adConfig. Status 0 sends the tap through
 * InterstitialAdManager2 with the activity as host; any other value sends it through
 * InterstitialAdManager. Either listener wraps this object, so the permission check runs against
 * the same FrontActivity.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor;

import android.view.View;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.InterstitialAdManager;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.InterstitialAdManager2;

/**
 * FrontActivity's Start button: the ad step of the stored network, then the permission check that opens the menu.
 */
class FrontActivityStartClickListener implements View.OnClickListener {
    final FrontActivity activity;

    FrontActivityStartClickListener(FrontActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The status is read on every tap, so a value the splash stores later takes effect on the
        // next tap.
        if (activity.adConfig.getAdsStatus() == 0)
            InterstitialAdManager2.getInstance().showAd(activity, new InterstitialHomeListener(this));
        else
            InterstitialAdManager.getInstance().showAd(new RewardHomeListener(this));
    }
}
