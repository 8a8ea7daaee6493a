/*
 * Acts as the interstitial-ad callback that opens Upload_Activity once the ad is done.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor;

import android.content.Intent;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.InterstitialAdManager2;

class InterstitialUploadListener implements InterstitialAdManager2.InterstitialAdCallback {
    final FrontActivityUploadClickListener owner;

    InterstitialUploadListener(FrontActivityUploadClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAdDone() {
        // The application context only names the target package. The activity's startActivity
        // performs the launch, so no new-task flag is needed.
        owner.activity.startActivity(new Intent(owner.activity.getApplicationContext(), Upload_Activity.class));
    }
}
