package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor;

import android.content.Intent;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.InterstitialAdManager;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.creations.New_Gallery;

/**
 * Reward-path counterpart of InterstitialCreationsListener. It opens New_Gallery through the
 * creations listener's owner once the ad is done.
 */
class RewardCreationsListener implements InterstitialAdManager.AdShowCallback {
    final CreationsAnimationListener owner;

    RewardCreationsListener(CreationsAnimationListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAdDone() {
        owner.owner.activity.startActivity(new Intent(owner.owner.activity, New_Gallery.class));
    }
}
