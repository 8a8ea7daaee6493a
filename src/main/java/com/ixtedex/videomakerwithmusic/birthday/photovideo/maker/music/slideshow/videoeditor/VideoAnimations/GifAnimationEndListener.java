/*
 * Reacts to the end of an animation started by the done action. It clears the sticker borders and
 * then shows an interstitial. The ad callback captures the text sticker layout, scales it and
 * starts the GIF save task. The ads status decides which ad manager shows the ad.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoAnimations;

import android.view.animation.Animation;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.InterstitialAdManager;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.InterstitialAdManager2;

class GifAnimationEndListener implements Animation.AnimationListener {
    final Birthday_Photo_Gif_Activity.DoneClickListener owner;


    GifAnimationEndListener(Birthday_Photo_Gif_Activity.DoneClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // This runs before the ad is shown, so anything it removes is already gone when the
        // callback captures textStickerLayout.
        this.owner.outer.clearStickerBorders();
        // Status 0 goes through InterstitialAdManager2, which also receives the activity; any
        // other value uses InterstitialAdManager.
        if(this.owner.outer.adConfig.getAdsStatus() == 0){
            InterstitialAdManager2.getInstance().showAd(this.owner.outer, new ScaleBitmapAdCallback(this));
        }else {
            InterstitialAdManager.getInstance().showAd(new ScaleBitmapRewardCallback(this));
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
