package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoMakerNew;

import android.content.Intent;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.InterstitialAdManager;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.musicselection.Online_Music;

/**
 * Opens the online music screen once InterstitialAdManager reports the ad is done. Its result returns
 * with request code 111.
 */
class OnlineMusicOpenerAlt implements InterstitialAdManager.AdShowCallback {
    final Birthday_Video_preview_activity.OnlineMusicOwner owner;

    OnlineMusicOpenerAlt(Birthday_Video_preview_activity.OnlineMusicOwner onlineMusicOwner) {
        this.owner = onlineMusicOwner;
    }

    public void onAdDone() {
        this.owner.activity.startActivityForResult(new Intent(this.owner.activity, Online_Music.class), 111);
    }
}
