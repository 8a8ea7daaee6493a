/*
 * Runs when the click animation on MainActivity's video-maker button ends. It resets the shared
 * MyApplication editing state, clears the previous image selection and stores 0 under the
 * "arrange" preference, then shows an interstitial ad. adConfig.getAdsStatus() decides which ad
 * manager is used. Either way, GalleryActivity is opened only from the ad's onAdDone callback, so
 * navigation waits for the ad flow.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.animation.Animation;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.InterstitialAdManager;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.InterstitialAdManager2;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoMakerNew.ThemeType;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoMakerNew.frames.ThemeAdapter;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.custom_galry_multiple.GalleryActivity;

class GalleryLauncher implements Animation.AnimationListener {
    final MainActivity.VideoMakerClickListener owner;

    GalleryLauncher(MainActivity.VideoMakerClickListener clickListener) {
        this.owner = clickListener;
    }

    public void onAnimationEnd(Animation animation) {
        MyApplication.isEditMode = false;
        MyApplication.videoType = 1;
        // A NullPointerException from getInstance or setMusicData is caught and printed, so the
        // reset and the navigation still go ahead.
        try {
            MyApplication.getInstance().setMusicData(null);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        // Reads selectedTheme before the next line resets it, so the background task receives the
        // previous theme's name, not Shine.
        ThemeAdapter.startBackgroundTask(MyApplication.selectedTheme.toString());
        MyApplication.selectedTheme = ThemeType.Shine;
        // Both the application's selection and the static imageList are emptied, so the gallery
        // starts with no images chosen.
        this.owner.activity.application.clearSelection();
        this.owner.activity.application.selectedImages.clear();
        MyApplication.imageList.clear();
        PreferenceManager.getDefaultSharedPreferences(this.owner.activity).edit().putInt("arrange", 0).apply();
        // Status 0 selects InterstitialAdManager2, which also takes the activity; any other value
        // uses InterstitialAdManager.
        if (this.owner.activity.adConfig.getAdsStatus() == 0) {
            InterstitialAdManager2.getInstance().showAd(owner.activity, new GalleryNavigationListener());
        } else {
            InterstitialAdManager.getInstance().showAd(new GalleryNavigationAdListener());
        }
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }

    class GalleryNavigationListener implements InterstitialAdManager2.InterstitialAdCallback {
        GalleryNavigationListener() {
        }

        public void onAdDone() {
            owner.activity.startActivity(new Intent(owner.activity, GalleryActivity.class));
        }
    }

    class GalleryNavigationAdListener implements InterstitialAdManager.AdShowCallback {
        GalleryNavigationAdListener() {
        }

        public void onAdDone() {
            owner.activity.startActivity(new Intent(owner.activity, GalleryActivity.class));
        }
    }
}
