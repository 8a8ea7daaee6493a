/*
 * Callback for InterstitialAdManager's ad that, once the ad is done, opens GridBitmaps_Activity
 * with the controller's selection list under "values" and sets GalleryActivity.finishFlag to -1 so
 * the gallery finishes on its next resume.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.custom_galry_multiple;

import android.content.Intent;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.GridBitmaps_Activity;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.InterstitialAdManager;

class RewardedOpenListener implements InterstitialAdManager.AdShowCallback {
    final StorageCheckListener storageCheck;
    RewardedOpenListener(StorageCheckListener storageCheck) {
        this.storageCheck = storageCheck;
    }
    public void onAdDone() {
        Intent intent = new Intent(this.storageCheck.clickListener.controller.activity, GridBitmaps_Activity.class);
        intent.putExtra("values", this.storageCheck.clickListener.controller.selectionAdapter.paths);
        this.storageCheck.clickListener.controller.container.getContext().startActivity(intent);
        GalleryActivity.finishFlag = -1;
    }



}
