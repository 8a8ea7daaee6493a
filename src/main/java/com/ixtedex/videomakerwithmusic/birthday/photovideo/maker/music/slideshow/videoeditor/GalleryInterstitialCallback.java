/*
 * Continuation for the InterstitialAdManager branch of the gallery path. When that manager reports
 * its ad step done, it starts GalleryActivity from the activity behind the
 * MainMenuAnimationListener, as GalleryAdCallback does for InterstitialAdManager2.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor;

import android.content.Intent;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.InterstitialAdManager;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.custom_galry_multiple.GalleryActivity;

class GalleryInterstitialCallback implements InterstitialAdManager.AdShowCallback {

    final MainMenuAnimationListener owner;


    GalleryInterstitialCallback(MainMenuAnimationListener mainMenuAnimationListener) {
        owner=mainMenuAnimationListener;
    }

    @Override
    public void onAdDone() {
        owner.owner.activity.startActivity(new Intent(owner.owner.activity,
                GalleryActivity.class));
    }
}
