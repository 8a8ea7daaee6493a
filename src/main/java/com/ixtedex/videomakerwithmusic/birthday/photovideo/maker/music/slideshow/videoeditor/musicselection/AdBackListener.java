/*
 * Ad-show callback that, once the interstitial finishes, calls onBackPressed on the activity held
 * as the adapter's context, so the ad plays before the music list closes.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.musicselection;

import android.app.Activity;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.InterstitialAdManager.AdShowCallback;

class AdBackListener implements AdShowCallback {
    final MusicListAdapter adapter;

    AdBackListener(MusicListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onAdDone() {
        ((Activity) adapter.context).onBackPressed();
    }
}
