/*
 * Acts as the InterstitialAdManager callback that opens Upload_Activity once the ad is done,
 * matching InterstitialUploadListener on the other ad path.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor;

import android.content.Intent;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.InterstitialAdManager;

class RewardUploadListener implements InterstitialAdManager.AdShowCallback {
    final FrontActivityUploadClickListener owner;

    RewardUploadListener(FrontActivityUploadClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAdDone() {
        owner.activity.startActivity(new Intent(owner.activity.getApplicationContext(), Upload_Activity.class));
    }
}
