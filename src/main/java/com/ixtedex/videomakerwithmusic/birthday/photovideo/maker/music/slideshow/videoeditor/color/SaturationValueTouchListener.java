/*
 * Maps a touch on the square to saturation, from 0 at the left edge to 1 at the right, and to
 * value, from 1 at the top to 0 at the bottom. It then moves the target and repaints the preview
 * color. Actions other than down, move and up return false.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.color;

import android.view.MotionEvent;
import android.view.View;

class SaturationValueTouchListener implements View.OnTouchListener {
    final AmbilWarnaDialog dialog;

    SaturationValueTouchListener(AmbilWarnaDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    if (event.getAction() != MotionEvent.ACTION_MOVE
        && event.getAction() != MotionEvent.ACTION_DOWN
        && event.getAction() != MotionEvent.ACTION_UP) return false;

    float x = event.getX();
    float y = event.getY();

    if (x < 0.f) x = 0.f;
    if (x > dialog.satBriView.getMeasuredWidth()) x = dialog.satBriView.getMeasuredWidth();
    if (y < 0.f) y = 0.f;
    if (y > dialog.satBriView.getMeasuredHeight()) y = dialog.satBriView.getMeasuredHeight();

    // Coordinates were clamped to the square, so both results stay in 0 to 1. With a width of 200,
    // x=50 gives saturation 0.25; with a height of 100, y=25 gives value 0.75.
    dialog.setSaturation(1.f / dialog.satBriView.getMeasuredWidth() * x);
    dialog.setValue(1.f - (1.f / dialog.satBriView.getMeasuredHeight() * y));

    // update view
    dialog.updateSatBriTarget();
    dialog.newColorView.setBackgroundColor(dialog.getColor());
      return true;
    }
}
