/*
 * Acts as the InterstitialAdManager callback created when the main animation ends. After the
 * session reset in MainAnimationEndListener, it opens Birthday_Gif_Animation_Selection once the ad
 * is done.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor;

import android.content.Intent;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.InterstitialAdManager;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoAnimations.Birthday_Gif_Animation_Selection;

class RewardGifSelectionListener implements InterstitialAdManager.AdShowCallback {
    final MainAnimationEndListener owner;

    RewardGifSelectionListener(MainAnimationEndListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAdDone() {
        // owner.owner.activity goes through MainAnimationEndListener to the click listener that
        // holds the activity.
        owner.owner.activity.startActivity(new Intent(owner.owner.activity, Birthday_Gif_Animation_Selection.class));
    }
}
