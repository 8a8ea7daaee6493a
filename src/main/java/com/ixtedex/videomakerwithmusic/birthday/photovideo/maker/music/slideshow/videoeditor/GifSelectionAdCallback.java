/*
 * Continuation for the InterstitialAdManager2 branch of the GIF tile's reset. When the ad step is
 * done, it opens Birthday_Gif_Animation_Selection from the activity behind the
 * HomeResetAnimationListener, as BirthdayGifAdCallback does for InterstitialAdManager.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor;

import android.content.Intent;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.InterstitialAdManager2;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoAnimations.Birthday_Gif_Animation_Selection;

class GifSelectionAdCallback implements InterstitialAdManager2.InterstitialAdCallback {

    final HomeResetAnimationListener owner;

    GifSelectionAdCallback(HomeResetAnimationListener homeResetAnimationListener) {
        owner=homeResetAnimationListener;
    }

    @Override
    public void onAdDone() {
        owner.owner.activity.startActivity(new Intent(owner.owner.activity,
                Birthday_Gif_Animation_Selection.class));
    }
}
