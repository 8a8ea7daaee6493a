/*
 * Click handler that only dismisses the given dialog; the DeleteRequest passed in is not kept.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.creations;

import android.app.Dialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener
{
    final Dialog dialog;
    
    DismissDialogListener(final DeleteRequest deleteRequest, final Dialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(final View view) {
        this.dialog.dismiss();
    }
}
