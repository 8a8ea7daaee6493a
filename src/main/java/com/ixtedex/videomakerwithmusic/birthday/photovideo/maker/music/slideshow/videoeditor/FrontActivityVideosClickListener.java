/*
 * Each All videos tap reads the ad network from activity.adConfig. Status 0 routes it through
 * InterstitialAdManager2, with the activity as host; any other value routes it through
 * InterstitialAdManager. Both listeners wrap this object, so either path reaches the same
 * FrontActivity.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor;

import android.view.View;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.InterstitialAdManager;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.InterstitialAdManager2;

/**
 * FrontActivity's All videos button: the ad step of the stored network, then the contest videos.
 */
class FrontActivityVideosClickListener implements View.OnClickListener {
    final FrontActivity activity;

    FrontActivityVideosClickListener(FrontActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // When no AdMob ad is ready, InterstitialAllVideosListener runs at once, so the contest
        // videos still open.
        if (activity.adConfig.getAdsStatus() == 0)
            InterstitialAdManager2.getInstance().showAd(activity, new InterstitialAllVideosListener(this));
        else
            InterstitialAdManager.getInstance().showAd(new RewardAllVideosListener(this));
    }
}
