package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoMakerNew;

import android.app.Activity;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.InterstitialAdManager;

/**
 * After the InterstitialAdManager ad finishes, runs the host activity's back action. The context
 * must be an Activity.
 */
class BackInterstitialCallback implements InterstitialAdManager.AdShowCallback {

    final EditorHost host;

    BackInterstitialCallback(EditorHost editorHost) {
        this.host = editorHost;
    }

    @Override
    public void onAdDone() {
        ((Activity) host.context).onBackPressed();
    }
}
