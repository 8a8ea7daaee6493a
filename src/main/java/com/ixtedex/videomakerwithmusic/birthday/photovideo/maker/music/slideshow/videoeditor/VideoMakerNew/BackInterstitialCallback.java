/*
 * Once an InterstitialAdManager ad is done, presses back on the adapter's context. The context
 * must be an Activity, or the cast throws ClassCastException.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoMakerNew;

import android.app.Activity;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.InterstitialAdManager;

class BackInterstitialCallback implements InterstitialAdManager.AdShowCallback {

    final TrackListAdapter adapter;

    BackInterstitialCallback(TrackListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onAdDone() {
        ((Activity) adapter.context).onBackPressed();
    }
}
