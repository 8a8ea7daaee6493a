/*
 * Runs when the animation ends and shows an ad whose callback opens New_Gallery. The activity's ad
 * status decides which ad manager is used.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor;

import android.view.animation.Animation;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.InterstitialAdManager;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.InterstitialAdManager2;

class MainTransitionListener implements Animation.AnimationListener {
    final MainActivityCreationsClickListener owner;

    MainTransitionListener(MainActivityCreationsClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Status 0 pairs InterstitialAdManager2 with InterstitialGalleryListener. Any other value
        // pairs InterstitialAdManager with RewardGalleryListener. Both callbacks open New_Gallery,
        // so the destination is the same either way.
        if (owner.activity.adConfig.getAdsStatus() == 0) {
            InterstitialAdManager2.getInstance().showAd(owner.activity, new InterstitialGalleryListener(this));
        } else {
            InterstitialAdManager.getInstance().showAd(new RewardGalleryListener(this));
        }

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
