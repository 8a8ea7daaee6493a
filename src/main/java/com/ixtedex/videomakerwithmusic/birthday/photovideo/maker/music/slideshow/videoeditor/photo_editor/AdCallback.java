/*
 * Bridges InterstitialAdManager's completion callback to PhotoEditorActivity.saveAndExit, reaching
 * the activity through the ShowAdTask it was built with, so saving waits until the ad step has
 * ended.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.photo_editor;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.InterstitialAdManager;

/** The photo editor's Done after the Audience Network interstitial: saves the edited photo and closes. */
class AdCallback implements InterstitialAdManager.AdShowCallback {
    final PhotoEditorActivity.ShowAdTask task;

    AdCallback(PhotoEditorActivity.ShowAdTask task) {
        this.task = task;
    }

    @Override
    public void onAdDone() {
        task.activity.saveAndExit();
    }
}
