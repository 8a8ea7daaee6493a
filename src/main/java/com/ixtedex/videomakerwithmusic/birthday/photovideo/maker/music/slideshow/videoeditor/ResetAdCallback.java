/*
 * The ad callback for InterstitialAdManager2 on the menu tile path. When the ad step ends, whether
 * or not an ad was shown, it opens GalleryActivity from the activity reached through the owning
 * ResetAnimationListener.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor;

import android.content.Intent;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.InterstitialAdManager2;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.custom_galry_multiple.GalleryActivity;

/**
 * After the menu tile's ad step, opens the gallery (the path flag is already set).
 */
class ResetAdCallback implements InterstitialAdManager2.InterstitialAdCallback {

    final ResetAnimationListener owner;

    ResetAdCallback(ResetAnimationListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAdDone() {
        // No extras are passed, so GalleryActivity reads the session choices from the shared
        // MyApplication state.
        owner.owner.activity.startActivity(new Intent(owner.owner.activity, GalleryActivity.class));
    }
}
