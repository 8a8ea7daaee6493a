/*
 * Handles the result of the color picker that BackgroundOptionClickListener opens for its first
 * option. A chosen color is applied to the preview's background image, and cancelling or choosing
 * both dismiss the dialog.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.color.AmbilWarnaDialog;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.color.AmbilWarnaListener;

class BackgroundColorPickerListener implements AmbilWarnaListener {

    final BackgroundOptionClickListener owner;


    BackgroundColorPickerListener(BackgroundOptionClickListener backgroundOptionClickListener) {
        owner=backgroundOptionClickListener;
    }

    @Override
    public void onCancel(AmbilWarnaDialog ambilWarnaDialog) {
        ambilWarnaDialog.getDialog().dismiss();
    }

    @Override
    public void onColorChosen(AmbilWarnaDialog ambilWarnaDialog, int color) {
        // Kept in defaultTextColor because the picker is opened with that value as its starting
        // color, so it reopens on the last choice.
        owner.adapter.activity.defaultTextColor = color;
        owner.adapter.activity.backgroundImage.setBackgroundColor(color);
        ambilWarnaDialog.getDialog().dismiss();
    }
}
