/*
 * Treats the negative button like a cancel and reports onCancel to the dialog's listener when one
 * is set.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.color;

import android.content.DialogInterface;

class NegativeClickListener implements DialogInterface.OnClickListener {
    final AmbilWarnaDialog dialog;

    NegativeClickListener(AmbilWarnaDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int i) {
    if(dialog.listener != null){
      dialog.listener.onCancel(dialog);
    }
  }
}
