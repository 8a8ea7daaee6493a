/*
 * Saves the current arrangement mode when the watched animation ends, then has the grid activity
 * build and show its preview. The start and repeat callbacks do nothing.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor;

import android.util.Log;
import android.view.animation.Animation;

class GridSortAnimationListener implements Animation.AnimationListener {
    final GridDoneClickListener owner;

    GridSortAnimationListener(GridDoneClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so the new value is readable before prepareAndPreview runs.
        owner.editor.putInt("arrange", GridBitmaps_Activity.arrangeMode).apply();
        owner.activity.prepareAndPreview();
        Log.e("MP3SONGPLAY", "toolbardone");
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
