/*
 * Runs when the bounce of the template tile ends. It clears any previous session (notification,
 * edit mode, music, theme, photos), prepares the sticker folders and starts the theme background
 * task. It then passes control to one of two ad managers, chosen by the ads status. Each manager
 * gets a listener that continues from this object once the ad step is over.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor;

import android.app.NotificationManager;
import android.content.Context;
import android.view.animation.Animation;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.InterstitialAdManager;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.InterstitialAdManager2;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoMakerNew.ThemeType;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoMakerNew.frames.ThemeAdapter;

class TemplateAnimationListener implements Animation.AnimationListener {

    final MainActivity.TemplateClickListener owner;

    TemplateAnimationListener(MainActivity.TemplateClickListener clickListener) {
        this.owner = clickListener;
    }

    /**
     * Resets everything before the ad is shown, so the next screen starts from an empty session
     * even if the ad takes time.
     */
    public void onAnimationEnd(Animation animation) {
        NotificationManager notificationManager = (NotificationManager) owner.activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // Removes the notification with id 1001 if it is still showing. Cancelling an id that is
        // not posted has no effect.
        notificationManager.cancel(1001);
        MyApplication.isEditMode = false;
        owner.activity.createStickerFolders();
        try {
            // getInstance is null until the Application's onCreate has run. The catch lets the
            // reset continue in that case.
            MyApplication.getInstance().setMusicData(null);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        // Must run before the reset on the next line. It receives the theme name of the previous
        // session, not the Shine default.
        ThemeAdapter.startBackgroundTask(MyApplication.selectedTheme.toString());
        MyApplication.selectedTheme = ThemeType.Shine;
        this.owner.activity.application.clearSelection();
        this.owner.activity.application.selectedImages.clear();
        MyApplication.imageList.clear();
        // Status 0 uses InterstitialAdManager2, which needs the activity. Any other value uses
        // InterstitialAdManager.
        if (owner.activity.adConfig.getAdsStatus() == 0) {
            InterstitialAdManager2.getInstance().showAd(owner.activity, new SelectionNavigationListener(this));
        } else {
            InterstitialAdManager.getInstance().showAd(new SelectionNavigationAdListener(this));
        }
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }
}
