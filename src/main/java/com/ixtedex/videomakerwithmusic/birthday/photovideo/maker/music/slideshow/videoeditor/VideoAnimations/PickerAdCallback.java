/*
 * Once InterstitialAdManager2 reports that the ad is done, opens the photo picker for an effect
 * already stored locally. It passes the matched file name, the folder name, the effect type and
 * the list position captured at tap time.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoAnimations;

import android.content.Intent;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.InterstitialAdManager2;

class PickerAdCallback implements InterstitialAdManager2.InterstitialAdCallback {
    final ItemClickListener outerRef;
    final String path;
    final MediaItem item;
    final int position;

    PickerAdCallback(ItemClickListener outerRef, String path, MediaItem item, int position) {
        this.outerRef = outerRef;
        this.path = path;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onAdDone() {
        final Intent intent = new Intent(
                outerRef.adapter.outer,
                Birthday_Photo_Picker_Activity.class
        );

        // The matched file name is passed unchanged, without the extension stripping done after a
        // save.
        intent.putExtra("path", path);
        intent.putExtra("stype", outerRef.adapter.outer.folderName);
        intent.putExtra("effectType", item.getEffectType());
        intent.putExtra("pos", position);

        outerRef.adapter.outer.startActivity(intent);
    }
}
