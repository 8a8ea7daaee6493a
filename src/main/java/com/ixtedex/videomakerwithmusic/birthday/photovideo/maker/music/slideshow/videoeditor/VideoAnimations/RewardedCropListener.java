/*
 * Acts as the callback for InterstitialAdManager's ad. When the ad is done, it opens the crop
 * screen for the tapped image, doing the same work as InterstitialCropListener.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoAnimations;

import android.content.Intent;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.InterstitialAdManager;

class RewardedCropListener implements InterstitialAdManager.AdShowCallback {
    final PickImageClickListener holder;

    RewardedCropListener(PickImageClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void onAdDone() {

        Intent data = new Intent(holder.host.activity, Birthday_Gif_Crop_Activity.class);
        // Subtracting one skips the camera tile at position 0.
        data.putExtra("imageuri", holder.host.imagePaths.get(holder.position - 1));
        holder.host.activity.startActivityForResult(data, 200);
    }
}
