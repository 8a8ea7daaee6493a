/*
 * Starts the shared bounce animation on the tapped view and then attaches the
 * GridSortAnimationListener that finishes the step. The editor is only kept for that listener to
 * write through; onClick writes nothing itself.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor;

import android.content.SharedPreferences;
import android.view.View;
import android.view.animation.Animation;

/**
 * The arrange grid's done button: it bounces, and when the bounce ends GridSortAnimationListener
 * stores the arrange mode and hands the photos on.
 */
class GridDoneClickListener implements View.OnClickListener {
    final GridBitmaps_Activity activity;
    final SharedPreferences.Editor editor;
    private final Animation clickAction;

    GridDoneClickListener(GridBitmaps_Activity activity, SharedPreferences.Editor editor, Animation clickAction) {
        this.activity = activity;
        this.editor = editor;
        this.clickAction = clickAction;
    }

    @Override
    public void onClick(View v) {
        // Setting the listener after startAnimation still works, because the animation's start and
        // end callbacks arrive on later frames, not inside startAnimation.
        v.startAnimation(clickAction);
        // setAnimationListener keeps a single listener, so each tap replaces the one set by the
        // previous tap.
        clickAction.setAnimationListener(new GridSortAnimationListener(this));
    }
}
