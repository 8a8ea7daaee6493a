/*
 * Interstitial-ad callback that, once the ad is done, starts Online_Music from the owner's preview
 * activity for a result. The owner activity receives that result with request code 111.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoMakerNew;

import android.content.Intent;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.InterstitialAdManager2;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.musicselection.Online_Music;

class OnlineMusicOpener implements InterstitialAdManager2.InterstitialAdCallback {
    final Birthday_Video_preview_activity.OnlineMusicOwner owner;

    OnlineMusicOpener(Birthday_Video_preview_activity.OnlineMusicOwner onlineMusicOwner) {
        this.owner = onlineMusicOwner;
    }

    public void onAdDone() {
        this.owner.activity.startActivityForResult(new Intent(this.owner.activity, Online_Music.class), 111);
    }
}
