/*
 * Handles a tap on an effect tile. It rescans local files, then checks whether the item's path is
 * among the local file names. If it is, an ad is shown and the picker opens afterwards through a
 * callback; if not, the effect is downloaded. Only items whose effect type is "gif" lead to an ad
 * or a download.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoAnimations;

import android.view.View;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.InterstitialAdManager;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.InterstitialAdManager2;

class ItemClickListener implements View.OnClickListener {
    final Birthday_Gif_Animation_Selection.GifAdapter adapter;
    final int position;


    ItemClickListener(Birthday_Gif_Animation_Selection.GifAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        int position = this.position;
        // The position fixed when the listener was created indexes the static displayItems list.
        MediaItem item = Birthday_Gif_Animation_Selection.displayItems.get(position);
        this.adapter.outer.scanLocalFiles();
        // An empty file list and a path missing from the list both lead to the same download
        // branch.
        if (this.adapter.outer.fileNames.size() > 0) {
            if (this.adapter.outer.fileNames.contains(item.getPath())) {

                // One ad is requested for each entry equal to the item's path, so a duplicated
                // name requests it again.
                for (int index = 0; index < this.adapter.outer.fileNames.size(); index++) {
                    String filename = this.adapter.outer.fileNames.get(index);
                    if (filename.equals(item.getPath()) && item.getEffectType().equals("gif")) {
                        // Status 0 uses InterstitialAdManager2 with the activity; other values use
                        // InterstitialAdManager, and both callbacks then open the picker.
                        if(this.adapter.outer.adConfig.getAdsStatus() == 0){
                            InterstitialAdManager2.getInstance().showAd(this.adapter.outer, new PickerAdCallback(this,filename,item,position));

                        }else {
                            InterstitialAdManager.getInstance().showAd(new PickerRewardCallback(this, filename, item, position));
                        }
                    }
                }
            } else if (item.getEffectType().equals("gif")) {
                this.adapter.outer.downloadEffect(item, position);
            }
        } else if (item.getEffectType().equals("gif")) {
            this.adapter.outer.downloadEffect(item, position);
        }
    }
}
