/*
 * When InterstitialAdManager's ad completes, snapshots the text sticker layout, resizes it to
 * StorageConfig.maxSize on both sides with filtering, and runs a new GifSaveTask on the result.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoAnimations;

import android.graphics.Bitmap;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.InterstitialAdManager;

class ScaleBitmapRewardCallback implements InterstitialAdManager.AdShowCallback
{
    final GifAnimationEndListener owner;
    ScaleBitmapRewardCallback(GifAnimationEndListener listener) {
        this.owner = listener;
    }
    @Override
    public void onAdDone() {
        this.owner.owner.outer.new GifSaveTask(Bitmap.createScaledBitmap(this.owner.owner.outer.captureView(this.owner.owner.outer.textStickerLayout), StorageConfig.maxSize, StorageConfig.maxSize, true)).execute(new String[0]);
    }
}
