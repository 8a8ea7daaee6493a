/*
 * Forwards a cancellation of the dialog to the dialog's listener when one is set. With no
 * listener, the cancel is ignored.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.color;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnCancelListener {
    final AmbilWarnaDialog dialog;

    CancelClickListener(AmbilWarnaDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onCancel(DialogInterface dialogInterface) {
    if(dialog.listener != null){
      dialog.listener.onCancel(dialog);
    }
  }
}
