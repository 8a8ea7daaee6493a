/*
 * Done button of the add-text dialog. It reads and trims the typed text, hides the keyboard,
 * dismisses the dialog, and then adds a text sticker through the activity if any text is left.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoStatusMaker;

import android.app.Dialog;
import android.view.View;

/**
 * Done of the text dialog: closes it and adds the typed text as a white text sticker in font f1,
 * half the frame wide, in the frame's middle third. Blank text adds nothing.
 */
class TextDialogDoneListener implements View.OnClickListener {
    final Birthday_Image_Edit_Activity activity;
    final Dialog dialog;

    TextDialogDoneListener(Birthday_Image_Edit_Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The text is read before the dialog goes, and trimming means whitespace alone counts as
        // empty.
        String text = activity.edittext_dialog.getText().toString().trim();
        activity.hideKeyboard();
        dialog.dismiss();
        if (text.length() > 0) {
            activity.addTextSticker(4f, 3f, 2, 3, text, "f1.ttf", "#ffffff", 100, "#000000", 0, 0, 0,
                    "#000000", 0, 0, 0);
        }
    }
}
