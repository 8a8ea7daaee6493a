/*
 * When a track's edit control is tapped, shows an interstitial and, once it is done, opens that
 * track in the audio editor. If getAdsStatus() returns 0, InterstitialAdManager2 is used, and it
 * is given the Activity. Any other value uses InterstitialAdManager.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoMakerNew;

import android.app.Activity;
import android.view.View;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.InterstitialAdManager;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.InterstitialAdManager2;

class MusicEditClickListener implements View.OnClickListener {
    final TrackListAdapter adapter;
    final int position;

    MusicEditClickListener(TrackListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (adapter.prefs.getAdsStatus() == 0) {
            InterstitialAdManager2.getInstance().showAd((Activity) adapter.context, new MusicEditAdCallback(this));
        } else {
            InterstitialAdManager.getInstance().showAd(new MusicEditInterstitialCallback(this));
        }
    }
}
