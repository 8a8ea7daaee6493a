/*
 * Adapts InterstitialAdManager's callback to DismissAdCallback, so both ad networks end an export
 * the same way. Each onAdDone builds a fresh DismissAdCallback for the same activity and runs it.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.InterstitialAdManager;

/**
 * The same hand-off as DismissAdCallback, for the other ad network.
 */
class DismissAdShowCallback implements InterstitialAdManager.AdShowCallback {
    final PreviewActivity activity;

    DismissAdShowCallback(PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdDone() {
        new DismissAdCallback(activity).onAdDone();
    }
}
