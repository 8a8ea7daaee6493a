/*
 * Runs after the InterstitialAdManager ad finishes: opens AllVideos and resets the shared project
 * state in MyApplication. It resets the theme, the selection and both image lists, as
 * InterstitialAllVideosListener does on the other ad path.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor;

import android.content.Intent;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.InterstitialAdManager;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.ShowVideo.AllVideos;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoMakerNew.ThemeType;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoMakerNew.frames.ThemeAdapter;

class RewardAllVideosListener implements InterstitialAdManager.AdShowCallback {
    final FrontActivityVideosClickListener owner;

    RewardAllVideosListener(FrontActivityVideosClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAdDone() {
        owner.activity.startActivity(new Intent(owner.activity.getApplicationContext(), AllVideos.class));
        // Must run before selectedTheme is overwritten with Shine below, since it uses the theme
        // chosen before the reset.
        ThemeAdapter.startBackgroundTask(MyApplication.selectedTheme.toString());

        MyApplication.selectedTheme = ThemeType.Shine;
        // The app's selection, its selected images and the static image list are all cleared, so
        // nothing from the previous project remains.
        owner.activity.app.clearSelection();
        owner.activity.app.selectedImages.clear();
        MyApplication.imageList.clear();
    }
}
