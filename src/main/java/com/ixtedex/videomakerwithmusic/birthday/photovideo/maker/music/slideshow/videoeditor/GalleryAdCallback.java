/*
 * Continuation for the InterstitialAdManager2 branch of the gallery path. Once the ad step is
 * done, it starts GalleryActivity from the activity that owns the MainMenuAnimationListener.
 * GalleryInterstitialCallback does the same for the other ad manager.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor;

import android.content.Intent;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.InterstitialAdManager2;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.custom_galry_multiple.GalleryActivity;

class GalleryAdCallback implements InterstitialAdManager2.InterstitialAdCallback {

    final MainMenuAnimationListener owner;


    GalleryAdCallback(MainMenuAnimationListener mainMenuAnimationListener) {
        owner=mainMenuAnimationListener;
    }

    @Override
    public void onAdDone() {
        owner.owner.activity.startActivity(new Intent(owner.owner.activity,
                GalleryActivity.class));
    }
}
