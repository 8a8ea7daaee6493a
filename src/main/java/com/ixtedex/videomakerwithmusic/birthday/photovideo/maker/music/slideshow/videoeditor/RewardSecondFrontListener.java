/*
 * Acts as the InterstitialAdManager callback that, once the ad is done, has the second front
 * activity check and request permissions. It mirrors InterstitialSecondFrontListener.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.InterstitialAdManager;

class RewardSecondFrontListener implements InterstitialAdManager.AdShowCallback {
    final FrontActivity2StartClickListener owner;

    RewardSecondFrontListener(FrontActivity2StartClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAdDone() {
        owner.activity.checkAndRequestPermissions();
    }
}
