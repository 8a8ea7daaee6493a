/*
 * Runs after the ad from InterstitialAdManager2 finishes and opens the crop screen for the tapped
 * gallery image with request code 200.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoAnimations;

import android.content.Intent;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.InterstitialAdManager2;

class InterstitialCropListener implements InterstitialAdManager2.InterstitialAdCallback {
    final PickImageClickListener clickListener;

    InterstitialCropListener(PickImageClickListener pickImageClickListener) {
        clickListener = pickImageClickListener;
    }

    @Override
    public void onAdDone() {
        Intent data = new Intent(clickListener.host.activity, Birthday_Gif_Crop_Activity.class);
        // Subtracting one skips position 0, the camera tile, so gallery row 1 maps to imagePaths
        // index 0.
        data.putExtra("imageuri", clickListener.host.imagePaths.get(clickListener.position - 1));
        clickListener.host.activity.startActivityForResult(data, 200);
    }
}
