/*
 * After an InterstitialAdManager ad finishes, opens ShareVideoActivity with the given video URL
 * string under "videoUrl", then finishes the preview activity.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoMakerNew;

import android.content.Intent;

import com.lyricalweddingvideo.weddingvideostatusmaker.R;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.InterstitialAdManager;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.ShareVideoActivity;

class ShareAfterAdCallback implements InterstitialAdManager.AdShowCallback {

    final String videoUrl;
    final Birthday_Video_preview_activity.SharePreviewOwner owner;

    ShareAfterAdCallback(Birthday_Video_preview_activity.SharePreviewOwner owner, String videoUrl) {
        this.owner = owner;
        this.videoUrl = videoUrl;
    }

    @Override
    public void onAdDone() {
        Intent intent = new Intent(owner.activity, ShareVideoActivity.class);
        intent.putExtra("videoUrl", videoUrl);
        owner.activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        owner.activity.startActivity(intent);
        // Finishing after startActivity leaves ShareVideoActivity in the preview's place, so going
        // back does not return to the preview.
        owner.activity.finish();
    }
}
