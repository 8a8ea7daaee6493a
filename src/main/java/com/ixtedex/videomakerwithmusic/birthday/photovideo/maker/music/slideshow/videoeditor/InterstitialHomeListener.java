/*
 * Acts as the interstitial-ad callback that, once the ad is done, asks the front activity to check
 * storage permissions. RewardHomeListener does the same on the other ad path.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.InterstitialAdManager2;

class InterstitialHomeListener implements InterstitialAdManager2.InterstitialAdCallback {
    final FrontActivityStartClickListener owner;

    InterstitialHomeListener(FrontActivityStartClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAdDone() {
        owner.activity.checkStoragePermissions();
    }
}
