/*
 * Opens the photo picker when InterstitialAdManager signals that its ad has finished. The intent
 * carries the locally matched file name, the activity's folder name, the item's effect type and
 * the tapped position.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoAnimations;

import android.content.Intent;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.InterstitialAdManager;

class PickerRewardCallback implements InterstitialAdManager.AdShowCallback {
    final ItemClickListener listener;

    final MediaItem item;

    final int position;

    final String path;

    PickerRewardCallback(ItemClickListener listener, String path, MediaItem item, int position) {
        this.listener = listener;
        this.path = path;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onAdDone() {
        Intent intent = new Intent(this.listener.adapter.outer, Birthday_Photo_Picker_Activity.class);
        // path is the file name as matched in the local list, passed with no extension removed.
        intent.putExtra("path", this.path);
        intent.putExtra("stype", this.listener.adapter.outer.folderName);
        intent.putExtra("effectType", this.item.getEffectType());
        intent.putExtra("pos", this.position);
        this.listener.adapter.outer.startActivity(intent);
    }
}
