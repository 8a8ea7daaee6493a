/*
 * Runs after the interstitial ad finishes: opens the AllVideos screen, then resets the shared
 * project state in MyApplication. It resets the theme, the selection and both image lists.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor;

import android.content.Intent;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.InterstitialAdManager2;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.ShowVideo.AllVideos;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoMakerNew.ThemeType;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoMakerNew.frames.ThemeAdapter;

class InterstitialAllVideosListener implements InterstitialAdManager2.InterstitialAdCallback {
    final FrontActivityVideosClickListener owner;

    InterstitialAllVideosListener(FrontActivityVideosClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAdDone() {
        owner.activity.startActivity(new Intent(owner.activity.getApplicationContext(), AllVideos.class));
        // Takes the theme chosen before the reset. It must run before the next line, which
        // overwrites selectedTheme with Shine.
        ThemeAdapter.startBackgroundTask(MyApplication.selectedTheme.toString());

        MyApplication.selectedTheme = ThemeType.Shine;
        // Clears the app's selection, its selected-image list and the static image list, so no
        // images from the previous project stay.
        owner.activity.app.clearSelection();
        owner.activity.app.selectedImages.clear();
        MyApplication.imageList.clear();
    }
}
