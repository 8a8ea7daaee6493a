/*
 * Works with InterstitialAdManager2. When its ad is done, the adapter's context is cast to
 * Activity and its back press is invoked, so a non-Activity context throws on the cast.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoMakerNew;

import android.app.Activity;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.InterstitialAdManager2;

class EditBackAdCallback implements InterstitialAdManager2.InterstitialAdCallback {

    final TrackListAdapter adapter;

    EditBackAdCallback(TrackListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onAdDone() {
        ((Activity) adapter.context).onBackPressed();
    }
}
