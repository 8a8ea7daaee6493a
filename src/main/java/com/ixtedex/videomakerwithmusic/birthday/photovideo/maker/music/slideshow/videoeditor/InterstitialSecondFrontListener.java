/*
 * Acts as the interstitial-ad callback that, once the ad is done, has the second front activity
 * check and request permissions. RewardSecondFrontListener mirrors it on the other ad path.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.InterstitialAdManager2;

class InterstitialSecondFrontListener implements InterstitialAdManager2.InterstitialAdCallback {
    final FrontActivity2StartClickListener owner;

    InterstitialSecondFrontListener(FrontActivity2StartClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAdDone() {
        owner.activity.checkAndRequestPermissions();
    }
}
