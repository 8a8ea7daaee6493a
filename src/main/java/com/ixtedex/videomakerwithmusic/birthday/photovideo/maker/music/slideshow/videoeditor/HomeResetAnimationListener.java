/*
 * Runs when the GIF click's animation ends and clears the current project before the GIF flow
 * starts. It cancels the notification with id 1001, leaves edit mode, drops the music, resets the
 * theme to Shine and empties every image selection. It then shows an interstitial and opens the
 * GIF selection screen once the ad step is done.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor;

import android.app.NotificationManager;
import android.content.Context;
import android.view.animation.Animation;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.InterstitialAdManager;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.InterstitialAdManager2;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoMakerNew.ThemeType;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoMakerNew.frames.ThemeAdapter;

class HomeResetAnimationListener implements Animation.AnimationListener {

    final MainActivity2.GifClickListener owner;

    HomeResetAnimationListener(MainActivity2.GifClickListener owner) {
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

        // Unlike the other reset listeners, videoType and "arrange" are left unchanged here.
        MyApplication.isEditMode = false;

        try {
            // Only a NullPointerException is caught here; it is logged and the remaining reset
            // steps still run.
            MyApplication.getInstance().setMusicData(null);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        // The background task receives the outgoing theme's name, so it has to run before
        // selectedTheme is overwritten with Shine.
        ThemeAdapter.startBackgroundTask(MyApplication.selectedTheme.toString());
        MyApplication.selectedTheme = ThemeType.Shine;

        owner.activity.application.clearSelection();
        owner.activity.application.selectedImages.clear();
        MyApplication.imageList.clear();

        // Status 0 goes through InterstitialAdManager2, which also takes the activity; any other
        // value uses InterstitialAdManager. Both callbacks open the same screen.
        if (owner.activity.adManager.getAdsStatus() == 0) {
            InterstitialAdManager2.getInstance().showAd(owner.activity,
                    new GifSelectionAdCallback(this));
        } else {
            InterstitialAdManager.getInstance().showAd(new BirthdayGifAdCallback(this));
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }


}
