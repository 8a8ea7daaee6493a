package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor;

import android.view.View;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.color.AmbilWarnaDialog;

/**
 * Handles a tap on one background option in the preview screen.
 */
class BackgroundOptionClickListener implements View.OnClickListener {

    final PreviewActivity.BackgroundAdapter adapter;
    final int colorIndex;


    BackgroundOptionClickListener(PreviewActivity.BackgroundAdapter adapter, int i) {
        this.adapter=adapter;
        colorIndex=i;
    }

    @Override
    public void onClick(View view) {
        adapter.selectedPosition = colorIndex;
        // Index 0 opens a color picker; any other index is looked up in AdTitles.backgroundIds.
        if (colorIndex != 0) {
            adapter.activity.backgroundImage.setBackgroundResource(AdTitles.backgroundIds[adapter.selectedPosition]);
        } else if (!adapter.activity.isFinishing()) {
            // The first option opens a color picker instead of a preset background
            new AmbilWarnaDialog(adapter.activity, adapter.activity.defaultTextColor, true, new BackgroundColorPickerListener(this)).show();
        }
        // Runs in both branches, after selectedPosition has already changed.
        adapter.notifyDataSetChanged();
    }
}
