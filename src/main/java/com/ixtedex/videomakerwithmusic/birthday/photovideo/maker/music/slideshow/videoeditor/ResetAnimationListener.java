/*
 * Runs when a main-menu tile's animation ends and resets shared project state before a new video.
 * It leaves edit mode, stores this tile's videoType, drops the music, returns the theme to Shine,
 * empties every image selection and saves the arrange preference. It then shows an interstitial
 * through one of two ad managers, chosen by the activity's ads status, and continues in
 * ResetAdCallback or ResetInterstitialCallback.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor;

import android.preference.PreferenceManager;
import android.view.animation.Animation;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.InterstitialAdManager;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.InterstitialAdManager2;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoMakerNew.ThemeType;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoMakerNew.frames.ThemeAdapter;

class ResetAnimationListener implements Animation.AnimationListener {

    final MainActivity2.ResetClickListener owner;
    /**
     * The path flag and "arrange" this tile writes (photo video maker); the slideshow tile's
     * SlideshowAnimationListener writes 2 and 1.
     */
    int videoType = 1;
    /**
     * Saved before the ad is requested, so the value is already in place when either ad callback
     * carries on.
     */
    int arrange = 0;

    ResetAnimationListener(MainActivity2.ResetClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {

        MyApplication.isEditMode = false;
        MyApplication.videoType = videoType;

        // A NullPointerException from setMusicData is only logged, and the reset carries on.
        try {
            MyApplication.getInstance().setMusicData(null);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        // Starting the task with the old theme's name has to happen before selectedTheme is
        // replaced with Shine.
        ThemeAdapter.startBackgroundTask(MyApplication.selectedTheme.toString());
        MyApplication.selectedTheme = ThemeType.Shine;

        owner.activity.application.clearSelection();
        owner.activity.application.selectedImages.clear();
        MyApplication.imageList.clear();

        PreferenceManager.getDefaultSharedPreferences(owner.activity)
                .edit().putInt("arrange", arrange).apply();

        // 0 uses InterstitialAdManager2, which is also given the activity; any other status uses
        // InterstitialAdManager.
        if (owner.activity.adManager.getAdsStatus() == 0) {
            InterstitialAdManager2.getInstance().showAd(owner.activity,
                    new ResetAdCallback(this));
        } else {
            InterstitialAdManager.getInstance().showAd(
                    new ResetInterstitialCallback(this));
        }

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }


}
