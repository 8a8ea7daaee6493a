/*
 * Handles a tap on a gallery grid cell. Position 0 launches the camera, which writes a photo into
 * the activity's tempFile. Any other position shows an ad, and the ad's callback then opens the
 * crop screen for that image.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoAnimations;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;

import androidx.core.content.FileProvider;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.InterstitialAdManager;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.InterstitialAdManager2;

class PickImageClickListener implements View.OnClickListener {
    final int position;
    final Birthday_Photo_Picker_Activity.GalleryAdapter host;


    PickImageClickListener(Birthday_Photo_Picker_Activity.GalleryAdapter adapter, int position) {
        host = adapter;
        this.position = position;

    }

    @Override
    public void onClick(View v) {

        // The first item opens the camera
        if (position == 0) {

            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            Uri photoUri;
            // Above API 22 the camera gets a content URI from the FileProvider, whose authority is
            // the package name plus ".provider". Older versions get a plain file URI.
            if (Build.VERSION.SDK_INT > 22) {
                photoUri = FileProvider.getUriForFile(host.activity, host.activity.getPackageName() + ".provider", host.activity.tempFile);
            } else {
                photoUri = Uri.fromFile(host.activity.tempFile);
            }

            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);

            // This flag grants the camera app read access to the URI it was given.
            cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // Request code 300 identifies the camera result, and the photo is written to
            // tempFile.
            host.activity.startActivityForResult(cameraIntent, 300);
        } else {

            // An ads status of 0 uses InterstitialAdManager2 with InterstitialCropListener, and
            // any other value uses InterstitialAdManager with RewardedCropListener. Both callbacks
            // start the crop activity with request code 200.
            if (host.activity.adsPreferences.getAdsStatus() == 0) {
                InterstitialAdManager2.getInstance().showAd(host.activity, new InterstitialCropListener(this));
            } else {
                InterstitialAdManager.getInstance().showAd(new RewardedCropListener(this));
            }
        }
    }
}
