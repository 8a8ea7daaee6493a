/*
 * Each Upload tap reads the ad network from activity.adConfig. Status 0 uses
 * InterstitialAdManager2, with the activity hosting the ad; any other value uses
 * InterstitialAdManager. Both listeners wrap this object, so either one reaches the same
 * FrontActivity to open the upload screen.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor;

import android.view.View;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.InterstitialAdManager;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.InterstitialAdManager2;

/**
 * FrontActivity's Upload button: the ad step of the stored network, then the upload screen.
 */
class FrontActivityUploadClickListener implements View.OnClickListener {
    final FrontActivity activity;

    FrontActivityUploadClickListener(FrontActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // When no AdMob ad is ready, InterstitialUploadListener runs straight away, so the upload
        // screen still opens.
        if (activity.adConfig.getAdsStatus() == 0)
            InterstitialAdManager2.getInstance().showAd(activity, new InterstitialUploadListener(this));
        else
            InterstitialAdManager.getInstance().showAd(new RewardUploadListener(this));
    }
}
