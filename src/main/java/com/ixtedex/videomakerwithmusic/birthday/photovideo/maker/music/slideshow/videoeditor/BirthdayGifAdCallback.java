/*
 * Runs once the InterstitialAdManager ad step of the GIF tile's reset finishes, and opens
 * Birthday_Gif_Animation_Selection from the activity that owns the HomeResetAnimationListener.
 * GifSelectionAdCallback does the same for the InterstitialAdManager2 branch.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor;

import android.content.Intent;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.InterstitialAdManager;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoAnimations.Birthday_Gif_Animation_Selection;

class BirthdayGifAdCallback implements InterstitialAdManager.AdShowCallback {

    final HomeResetAnimationListener owner;

    BirthdayGifAdCallback(HomeResetAnimationListener homeResetAnimationListener) {
        owner=homeResetAnimationListener;
    }

    @Override
    public void onAdDone() {
        owner.owner.activity.startActivity(new Intent(owner.owner.activity,
                Birthday_Gif_Animation_Selection.class));
    }
}
