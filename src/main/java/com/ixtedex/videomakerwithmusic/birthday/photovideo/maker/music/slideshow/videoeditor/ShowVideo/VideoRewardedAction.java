/*
 * Opens the tapped video after an InterstitialAdManager ad is done. This is the path taken when
 * the ads status is not 0. It reads the item at the listener's stored position and starts
 * VideoViewActivity with the same extras as VideoAdCloseAction.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.ShowVideo;

import android.content.Intent;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.InterstitialAdManager;

class VideoRewardedAction implements InterstitialAdManager.AdShowCallback {
    final VideoItemClickListener clickListener;

    VideoRewardedAction(VideoItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onAdDone() {
        VideoItem item = this.clickListener.adapter.items.get(this.clickListener.position);
        Intent intent = new Intent(this.clickListener.adapter.context, VideoViewActivity.class);
        intent.putExtra("Activity", "All_Video");
        intent.putExtra("video", item.getVideoPath());
        intent.putExtra("mp3_id", item.getMp3Id());
        this.clickListener.adapter.context.startActivity(intent);
    }
}
