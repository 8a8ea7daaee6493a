/*
 * Callback for the second interstitial manager that runs onBackPressed on the adapter's activity
 * once the ad is done, so the screen closes only after the ad.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.musicselection;

import android.app.Activity;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.InterstitialAdManager2.InterstitialAdCallback;

class AdCloseListener implements InterstitialAdCallback {
    final MusicListAdapter adapter;

    AdCloseListener(MusicListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onAdDone() {
        ((Activity) adapter.context).onBackPressed();
    }
}
