/*
 * Callback for InterstitialAdManager2 that opens Birthday_Video_SelectionActivity after onAdDone,
 * using the activity of TemplateAnimationListener's owner. It mirrors
 * SelectionNavigationAdListener, which serves InterstitialAdManager, so both ad paths lead to the
 * same screen.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor;

import android.content.Intent;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.InterstitialAdManager2;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoStatusMaker.Birthday_Video_SelectionActivity;

class SelectionNavigationListener implements InterstitialAdManager2.InterstitialAdCallback {
    final TemplateAnimationListener owner;

    SelectionNavigationListener(TemplateAnimationListener templateAnimationListener) {
        this.owner = templateAnimationListener;
    }

    public void onAdDone() {
        owner.owner.activity.startActivity(new Intent(owner.owner.activity, Birthday_Video_SelectionActivity.class));
    }
}
