/*
 * Acts as the InterstitialAdManager callback that has the front activity check storage permissions
 * once the ad is done. It mirrors InterstitialHomeListener.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.InterstitialAdManager;

class RewardHomeListener implements InterstitialAdManager.AdShowCallback {
    final FrontActivityStartClickListener owner;

    RewardHomeListener(FrontActivityStartClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAdDone() {
        owner.activity.checkStoragePermissions();
    }
}
