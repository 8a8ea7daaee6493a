/*
 * Cancel button of the add-text dialog: it hides the keyboard and then dismisses the dialog.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoStatusMaker;

import android.app.Dialog;
import android.view.View;

/** Cancel of the text dialog: closes it and the keyboard; no text is added. */
class TextDialogCancelListener implements View.OnClickListener {
    final Birthday_Image_Edit_Activity activity;
    final Dialog dialog;

    TextDialogCancelListener(Birthday_Image_Edit_Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden while the dialog is still shown, before it is dismissed.
        activity.hideKeyboard();
        dialog.dismiss();
    }
}
