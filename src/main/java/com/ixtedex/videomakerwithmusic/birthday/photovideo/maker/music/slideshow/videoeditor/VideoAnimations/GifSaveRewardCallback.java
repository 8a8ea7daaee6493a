/*
 * Runs when InterstitialAdManager finishes its ad after an effect is saved. It closes the progress
 * dialog, refreshes the local file list and starts the photo picker. The intent carries the file's
 * base name as path, along with folder, effect type and position. The file is removed before the
 * activity launches.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoAnimations;

import android.content.Intent;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.InterstitialAdManager;

import java.io.File;

class GifSaveRewardCallback implements InterstitialAdManager.AdShowCallback {
    final File file;
    final Birthday_Gif_Animation_Selection.GifSelectionHandler owner;

    GifSaveRewardCallback(Birthday_Gif_Animation_Selection.GifSelectionHandler owner, File file) {
        this.owner = owner;
        this.file = file;
    }

    @Override
    public void onAdDone() {
        this.owner.outer.progressDialog.dismiss();
        this.owner.outer.scanLocalFiles();
        Intent intent = new Intent(this.owner.outer, Birthday_Photo_Picker_Activity.class);
        String name = this.file.getName();
        // The text after the last dot is dropped, so "cake.zip" yields "cake"; a name without a
        // dot throws here.
        intent.putExtra("path", name.substring(0, name.lastIndexOf(".")));
        this.file.delete();
        intent.putExtra("stype", this.owner.outer.folderName);
        intent.putExtra("effectType", this.owner.item.getEffectType());
        intent.putExtra("pos", this.owner.position);
        this.owner.outer.startActivity(intent);
    }
}
