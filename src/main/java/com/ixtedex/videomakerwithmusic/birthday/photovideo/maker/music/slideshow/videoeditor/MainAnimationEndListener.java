/*
 * Runs when the animation ends and tears down the current editing session. It cancels a posted
 * notification, leaves edit mode, detaches the progress listener, and resets the theme and image
 * selection in MyApplication. It then shows an ad through one of two managers. On the
 * RewardGifSelectionListener path, the ad's callback opens Birthday_Gif_Animation_Selection.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor;

import android.app.NotificationManager;
import android.content.Context;
import android.view.animation.Animation;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.InterstitialAdManager;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.InterstitialAdManager2;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoMakerNew.ThemeType;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoMakerNew.frames.ThemeAdapter;

class MainAnimationEndListener implements Animation.AnimationListener {
    final MainActivityGifClickListener owner;

    MainAnimationEndListener(MainActivityGifClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        ((NotificationManager) owner.activity.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(1001);

        // isEditMode is a static flag on MyApplication, so setting it here changes it for every
        // reader.
        MyApplication.isEditMode = false;
        try {
            // A NullPointerException here, for example from a null instance, is only printed, so
            // the state reset below still runs.
            MyApplication.getInstance().setProgressListener(null);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        // Gets the theme that was active before the reset, so it must stay ahead of the Shine
        // assignment.
        ThemeAdapter.startBackgroundTask(MyApplication.selectedTheme.toString());

        MyApplication.selectedTheme = ThemeType.Shine;
        owner.activity.application.clearSelection();
        owner.activity.application.selectedImages.clear();
        MyApplication.imageList.clear();
        // A status of 0 uses InterstitialAdManager2, whose showAd also needs the activity. Any
        // other value uses InterstitialAdManager, which takes only the callback.
        if (owner.activity.adConfig.getAdsStatus() == 0) {
            InterstitialAdManager2.getInstance().showAd(owner.activity, new GifSelectionNavigationListener(this));
        } else {
            InterstitialAdManager.getInstance().showAd(new RewardGifSelectionListener(this));
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
