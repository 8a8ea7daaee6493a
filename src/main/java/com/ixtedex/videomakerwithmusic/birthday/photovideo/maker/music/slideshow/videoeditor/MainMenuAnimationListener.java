/*
 * Runs when the gallery click's animation ends on the main menu. It cancels the notification with
 * id 1001, sets the arrange preference to 1 and videoType to 2, drops the music, resets the theme
 * to Shine and empties every image selection. Then one of two ad managers, chosen by the
 * activity's adConfig status, shows an interstitial, and its callback starts GalleryActivity.
 * Unlike the reset listeners, this one does not change isEditMode.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.animation.Animation;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.InterstitialAdManager;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.InterstitialAdManager2;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoMakerNew.ThemeType;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoMakerNew.frames.ThemeAdapter;

class MainMenuAnimationListener implements Animation.AnimationListener {

    final MainActivity.GalleryClickListener owner;

    MainMenuAnimationListener(MainActivity.GalleryClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {

        NotificationManager mNotificationManager = (NotificationManager)
                owner.activity.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.cancel(1001);

        // apply writes to disk in the background, but later reads of these preferences see the new
        // value at once.
        SharedPreferences.Editor preferences = PreferenceManager.
                getDefaultSharedPreferences(owner.activity).edit();
        // "arrange" 1 and videoType 2 set the gallery path apart from the reset path, which
        // uses 0 and 1.
        preferences.putInt("arrange", 1).apply();

        MyApplication.videoType = 2;

        // A NullPointerException is logged and skipped so the clearing below still happens.
        try {
            MyApplication.getInstance().setMusicData(null);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        // The task gets the old theme's name, so this call must come before selectedTheme is set
        // back to Shine.
        ThemeAdapter.startBackgroundTask(MyApplication.selectedTheme.toString());
        MyApplication.selectedTheme = ThemeType.Shine;

        // The selection lives both on the application object and in the static imageList, so both
        // are cleared and the gallery opens with nothing picked.
        owner.activity.application.clearSelection();
        owner.activity.application.selectedImages.clear();
        MyApplication.imageList.clear();

        if (owner.activity.adConfig.getAdsStatus() == 0) {
            InterstitialAdManager2.getInstance().showAd(owner.activity,
                    new GalleryAdCallback(this));
        } else {
            InterstitialAdManager.getInstance().showAd(new GalleryInterstitialCallback(this));
        }

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

}
