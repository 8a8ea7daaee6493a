/*
 * Interstitial callback that opens Birthday_Gif_Animation_Selection once InterstitialAdManager2
 * calls onAdDone. It reaches the starting activity through the owning MainAnimationEndListener and
 * that listener's own owner.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor;

import android.content.Intent;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.InterstitialAdManager2;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoAnimations.Birthday_Gif_Animation_Selection;

class GifSelectionNavigationListener implements InterstitialAdManager2.InterstitialAdCallback {
    final MainAnimationEndListener owner;

    GifSelectionNavigationListener(MainAnimationEndListener mainAnimationEndListener) {
        this.owner = mainAnimationEndListener;
    }

    public void onAdDone() {
        owner.owner.activity.startActivity(new Intent(owner.owner.activity, Birthday_Gif_Animation_Selection.class));
    }
}
