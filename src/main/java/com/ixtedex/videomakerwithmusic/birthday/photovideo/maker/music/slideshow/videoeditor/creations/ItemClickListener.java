/*
 * Click handler for a creations item at a fixed position. It shows an interstitial first and opens
 * the share screen from that ad's completion callback. An AdsStatus of 0 selects
 * InterstitialAdManager2, which is also given the activity; any other value selects
 * InterstitialAdManager.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.creations;

import android.view.View;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.InterstitialAdManager;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.InterstitialAdManager2;

class ItemClickListener implements View.OnClickListener
{
    final CreationsAdapter adapter;
    final int position;
    
    ItemClickListener(CreationsAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }
    
    @Override
    public void onClick(final View view) {
        if (this.adapter.prefs.getAdsStatus() == 0) {
            InterstitialAdManager2.getInstance().showAd(this.adapter.activity, new ShareVideoAfterAd(this));
        }
        else {
            InterstitialAdManager.getInstance().showAd(new ShareVideoAfterRewardAd(this));
        }
    }
}
