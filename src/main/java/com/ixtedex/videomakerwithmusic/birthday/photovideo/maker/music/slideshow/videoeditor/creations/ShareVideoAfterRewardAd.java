/*
 * Ad-completion callback that turns the clicked grid entry into a share-screen launch. It reads
 * the path from the item listener's adapter and position and passes it as the "videoUrl" extra.
 * The adapter's activity serves both as the Intent context and as the caller of startActivity.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.creations;

import android.content.Intent;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.InterstitialAdManager;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.MyApplication;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.ShareVideoActivity;

/**
 * Same as ShareVideoAfterAd, but wired to InterstitialAdManager's callback. It sets
 * MyApplication.openedFromCreations to 1, and sets MyApplication.mediaType to 2 for .gif and 1 for .mp4 before opening
 * ShareVideoActivity.
 */
class ShareVideoAfterRewardAd implements InterstitialAdManager.AdShowCallback
{
    final ItemClickListener itemListener;
    
    ShareVideoAfterRewardAd(ItemClickListener itemListener) {
        this.itemListener = itemListener;
    }
    
    @Override
    public void onAdDone() {
        // Set before any branch, so it is set even when the path matches neither extension and
        // nothing is launched.
        MyApplication.openedFromCreations = 1;
        // The path is read from the adapter when the ad finishes, not when the item was clicked.
        if (this.itemListener.adapter.paths.get(this.itemListener.position).contains(".gif")) {
            MyApplication.mediaType = 2;
            final Intent intent;
            // Only the calls inside this try are guarded; the lookup in the if condition above is
            // outside it.
            try {
                intent = new Intent(this.itemListener.adapter.activity, ShareVideoActivity.class);
                // The extra holds the absolute file path under the key videoUrl.
                intent.putExtra("videoUrl", this.itemListener.adapter.paths.get(this.itemListener.position));
                this.itemListener.adapter.activity.startActivity(intent);
            }
            catch (IndexOutOfBoundsException ex) {
                ex.printStackTrace();
            }
            catch (Exception ex2) {
                ex2.printStackTrace();
            }
        }
        // This is a separate if, so a path containing both ".gif" and ".mp4" opens
        // ShareVideoActivity twice, and mediaType ends at 1.
        if (this.itemListener.adapter.paths.get(this.itemListener.position).contains(".mp4")) {
            // Marks the launch as a video share, as opposed to the value 2 used for .gif paths.
            MyApplication.mediaType = 1;
            final Intent intent;
            try {
                intent = new Intent(this.itemListener.adapter.activity, ShareVideoActivity.class);
                intent.putExtra("videoUrl", this.itemListener.adapter.paths.get(this.itemListener.position));
                this.itemListener.adapter.activity.startActivity(intent);
            }
            catch (IndexOutOfBoundsException ex3) {
                ex3.printStackTrace();
            }
            catch (Exception ex4) {
                ex4.printStackTrace();
            }
        }
    }
}
