/*
 * Maps a vertical touch on the checkered alpha strip to an alpha value from 255 at the top to 0 at
 * the bottom. It stores that value in the dialog, moves the alpha cursor and repaints the preview
 * with the new alpha. Actions other than down, move and up, such as cancel, return false and are
 * not consumed.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.color;

import android.view.MotionEvent;
import android.view.View;

class AlphaTouchListener implements View.OnTouchListener {
    final AmbilWarnaDialog dialog;

    AlphaTouchListener(AmbilWarnaDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    if (event.getAction() != MotionEvent.ACTION_MOVE
        && event.getAction() != MotionEvent.ACTION_DOWN
        && event.getAction() != MotionEvent.ACTION_UP) return false;

    float y = event.getY();
    if (y < 0.f) y = 0.f;
    if (y > dialog.alphaCheckered.getMeasuredHeight()) y = dialog.alphaCheckered.getMeasuredHeight()- 0.001f; // to avoid looping from end to start.

    // With a 200-pixel strip, y=0 gives 255, y=100 gives round(127.5)=128, and the clamped bottom
    // value 199.999 rounds to 0.
    int alpha = Math.round(255.f - ((255.f / dialog.alphaCheckered.getMeasuredHeight()) * y));
    dialog.setAlpha(alpha);

    // update view
    dialog.updateAlphaCursor();
    // Clears the top byte of the color and puts the new alpha there, so alpha 128 yields 0x80
    // followed by the unchanged RGB bytes.
    int colorWithoutAlpha = dialog.getColor() & 0x00FFFFFF;
    int colorWithAlpha = alpha << 24 | colorWithoutAlpha;
    dialog.newColorView.setBackgroundColor(colorWithAlpha);

    return true;
  }
}
