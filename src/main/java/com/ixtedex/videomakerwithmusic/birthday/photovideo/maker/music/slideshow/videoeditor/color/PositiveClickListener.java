/*
 * On the positive button, passes the dialog's current color to the listener's onColorChosen when a
 * listener is set.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.color;

import android.content.DialogInterface;

class PositiveClickListener implements DialogInterface.OnClickListener {
    final AmbilWarnaDialog dialog;

    PositiveClickListener(AmbilWarnaDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int i) {
    if(dialog.listener != null){
      dialog.listener.onColorChosen(dialog, dialog.getColor());
    }
  }
}
