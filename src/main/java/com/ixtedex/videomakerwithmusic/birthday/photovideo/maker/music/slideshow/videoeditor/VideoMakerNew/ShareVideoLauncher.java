/*
 * Interstitial-ad callback that, once the ad is done, opens ShareVideoActivity with the video
 * address in the "videoUrl" extra. It then finishes the preview activity, so pressing back on the
 * share screen does not return to the preview.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoMakerNew;

import android.content.Intent;

import com.lyricalweddingvideo.weddingvideostatusmaker.R;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.InterstitialAdManager2;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.ShareVideoActivity;

class ShareVideoLauncher implements InterstitialAdManager2.InterstitialAdCallback {
    final Birthday_Video_preview_activity.SharePreviewOwner owner;
    /**
     * Passed unchanged as the "videoUrl" extra.
     */
    final String videoUrl;

    ShareVideoLauncher(Birthday_Video_preview_activity.SharePreviewOwner owner, String videoUrl) {
        this.owner = owner;
        this.videoUrl = videoUrl;
    }

    public void onAdDone() {
        Intent intent = new Intent(this.owner.activity, ShareVideoActivity.class);
        intent.putExtra("videoUrl", this.videoUrl);
        this.owner.activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        this.owner.activity.startActivity(intent);
        this.owner.activity.finish();
    }
}
