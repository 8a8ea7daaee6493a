/*
 * After InterstitialAdManager2 finishes its ad, captures the activity's text sticker layout as a
 * bitmap, scales it to a StorageConfig.maxSize square and starts a new GifSaveTask on it with no
 * arguments.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoAnimations;

import android.graphics.Bitmap;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.InterstitialAdManager2;

class ScaleBitmapAdCallback implements InterstitialAdManager2.InterstitialAdCallback {
    final GifAnimationEndListener owner;

    ScaleBitmapAdCallback(GifAnimationEndListener owner)
    {
        this.owner = owner;
    }
    @Override
    public void onAdDone() {

        this.owner.owner.outer.new GifSaveTask(Bitmap.createScaledBitmap(this.owner.owner.outer.captureView(this.owner.owner.outer.textStickerLayout), StorageConfig.maxSize, StorageConfig.maxSize, true)).execute(new String[0]);

    }
}
