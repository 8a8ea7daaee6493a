/*
 * Runs when the My creations tile's animation ends and picks the ad path by the stored network.
 * Status 0 shows an AdMob interstitial through InterstitialAdManager2, hosted by the owner's
 * activity; any other value goes through InterstitialAdManager. Each path gets its own listener
 * wrapping this object, and that listener reaches the tile's owner through owner.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor;

import android.view.animation.Animation;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.InterstitialAdManager;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.InterstitialAdManager2;

/**
 * The menu's My creations tile: after its bounce the ad step, then New_Gallery (as
 * MainTransitionListener does for MainActivity).
 */
class CreationsAnimationListener implements Animation.AnimationListener {
    final MainActivity2.TileClickListener owner;

    CreationsAnimationListener(MainActivity2.TileClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The status is read each time an animation ends, so a network change stored later applies
        // to the next tap.
        if (owner.activity.adManager.getAdsStatus() == 0) {
            InterstitialAdManager2.getInstance().showAd(owner.activity, new InterstitialCreationsListener(this));
        } else {
            InterstitialAdManager.getInstance().showAd(new RewardCreationsListener(this));
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
