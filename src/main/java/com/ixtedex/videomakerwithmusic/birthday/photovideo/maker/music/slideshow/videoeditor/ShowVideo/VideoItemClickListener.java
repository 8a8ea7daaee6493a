/*
 * Handles a tap on a video row by first showing an ad and letting the ad's callback open the
 * video. The adapter's stored ads status picks the path. Status 0 shows an InterstitialAdManager2
 * ad with VideoAdCloseAction; any other value shows an InterstitialAdManager ad with
 * VideoRewardedAction. Both callbacks read back this listener's adapter and position.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.ShowVideo;

import android.app.Activity;
import android.view.View;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.InterstitialAdManager;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.InterstitialAdManager2;

class VideoItemClickListener implements View.OnClickListener {
    final VideoAdapter adapter;
    final int position;

    VideoItemClickListener(VideoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // adHelper is set in onCreateViewHolder, which has run for any row that can be tapped.
        if (this.adapter.adHelper.getAdsStatus() == 0) {
            // The context is cast to Activity, so the adapter must have been built with an
            // Activity context.
            InterstitialAdManager2.getInstance().showAd((Activity) this.adapter.context, new VideoAdCloseAction(this));
        } else {
            InterstitialAdManager.getInstance().showAd(new VideoRewardedAction(this));
        }
    }
}
