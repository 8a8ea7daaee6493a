/*
 * Serves as the interstitial-ad callback for the creations animation, so the gallery launch waits
 * until the ad manager reports the ad done.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor;

import android.content.Intent;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.InterstitialAdManager2;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.creations.New_Gallery;

/**
 * Opens New_Gallery after the interstitial closes. The activity is reached through the creations
 * listener's owner.
 */
class InterstitialCreationsListener implements InterstitialAdManager2.InterstitialAdCallback {
    /**
     * The activity is two hops away, owner.owner.activity, so the wrapped listener's own owner
     * must hold an activity.
     */
    final CreationsAnimationListener owner;

    InterstitialCreationsListener(CreationsAnimationListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAdDone() {
        // Uses the activity itself as the Intent context, unlike the all-videos callback, which
        // passes the application context.
        owner.owner.activity.startActivity(new Intent(owner.owner.activity, New_Gallery.class));
    }
}
