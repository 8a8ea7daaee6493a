/*
 * Bridges InterstitialAdManager2's completion callback to PhotoEditorActivity.saveAndExit through
 * the ShowAdTask it holds, so the edited photo is saved only once that ad step is over.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.photo_editor;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.InterstitialAdManager2;

/** The photo editor's Done after the Google interstitial: saves the edited photo and closes. */
class AdClosedCallback implements InterstitialAdManager2.InterstitialAdCallback {
    final PhotoEditorActivity.ShowAdTask task;

    AdClosedCallback(PhotoEditorActivity.ShowAdTask task) {
        this.task = task;
    }

    @Override
    public void onAdDone() {
        task.activity.saveAndExit();
    }
}
