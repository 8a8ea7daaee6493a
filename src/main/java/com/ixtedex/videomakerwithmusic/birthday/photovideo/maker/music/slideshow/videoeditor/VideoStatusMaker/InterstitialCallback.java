/*
 * Runs once the ad step of the editor's Done has finished. It clears the selection, then captures
 * the photo frame and the text layer into the activity's static bitmap fields. It then starts
 * Activity_Progress, passing the mask video path and colour code as intent extras. The bitmaps go
 * through static fields, not through the intent.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoStatusMaker;

import android.content.Intent;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.InterstitialAdManager;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.InterstitialAdManager2;

/**
 * After the ad step of the template editor's Done: captures the photo as placed (on white) and the
 * text layer (transparent) for the two render passes, and opens Activity_Progress with the
 * template's video and colour code.
 */
class InterstitialCallback implements InterstitialAdManager.AdShowCallback, InterstitialAdManager2.InterstitialAdCallback {
    final Birthday_Image_Edit_Activity activity;

    InterstitialCallback(Birthday_Image_Edit_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdDone() {
        // Deselecting first keeps selection borders out of the captured bitmaps.
        activity.deselectAll();
        // The photo is captured on a white background, while the text layer below is captured
        // without one.
        Birthday_Image_Edit_Activity.sourceBitmap = activity.captureViewWithBackground(Birthday_Image_Edit_Activity.galleryLayout);
        Birthday_Image_Edit_Activity.overlayBitmap = activity.captureView(Birthday_Image_Edit_Activity.textLayer);
        Intent intent = new Intent(activity, Activity_Progress.class);
        intent.putExtra("mask_video_path", Birthday_Image_Edit_Activity.maskVideoPath);
        intent.putExtra("colorcode", Birthday_Image_Edit_Activity.colorCode);
        activity.startActivity(intent);
    }
}
