/*
 * Runs once the ad step after an export is over, whether or not an ad was shown. It moves from
 * PreviewActivity to ShareVideoActivity and passes the output path under the extra "videoUrl".
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor;

import android.content.Intent;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.InterstitialAdManager2;

/**
 * After the interstitial that follows an export, opens the share screen with the exported mp4 and
 * closes the preview.
 */
class DismissAdCallback implements InterstitialAdManager2.InterstitialAdCallback {
    final PreviewActivity activity;

    DismissAdCallback(PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdDone() {
        // The static mediaType is set to 1 before the share screen starts.
        MyApplication.mediaType = 1;
        Intent intent = new Intent(activity, ShareVideoActivity.class);
        intent.putExtra("videoUrl", activity.outputPath);
        activity.startActivity(intent);
        // The preview is finished after the new screen starts, so going back from the share screen
        // does not return to it.
        activity.finish();
    }
}
