/*
 * Maps a vertical touch on the hue strip to a hue, stores it in the dialog and then refreshes the
 * square, the hue cursor, the preview color and the overlay, in that order. Actions other than
 * down, move and up return false.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.color;

import android.view.MotionEvent;
import android.view.View;

class HueTouchListener implements View.OnTouchListener {
    final AmbilWarnaDialog dialog;

    HueTouchListener(AmbilWarnaDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    if (event.getAction() != MotionEvent.ACTION_MOVE
        && event.getAction() != MotionEvent.ACTION_DOWN
        && event.getAction() != MotionEvent.ACTION_UP) return false;

    float y = event.getY();
    if (y < 0.f) y = 0.f;
    if (y > dialog.hueView.getMeasuredHeight()) y = dialog.hueView.getMeasuredHeight()- 0.001f; // to avoid looping from end to start.
    // With a 360-pixel strip, y=0 gives 360, y=180 gives 180, and the clamped bottom gives about
    // 0.001, so the top and bottom both land near hue 0.
    float hue = 360.f - 360.f / dialog.hueView.getMeasuredHeight() * y;
    // 360 and 0 are the same hue, so the top value is folded into the 0 to 360 range with 360
    // excluded.
    if (hue == 360.f) hue = 0.f;
    dialog.setHue(hue);

    // This reads the hue back from the dialog after setHue, so the square gets the same value the
    // dialog holds.
    dialog.satBriView.setHue(dialog.getHue());

    // update view
    dialog.updateHueCursor();
    dialog.newColorView.setBackgroundColor(dialog.getColor());

    dialog.updateOverlayColor();

    return true;
  }
}
