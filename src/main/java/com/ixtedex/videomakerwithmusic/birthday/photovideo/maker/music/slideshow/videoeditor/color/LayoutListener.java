/*
 * Runs once after a global layout pass and places the hue cursor and the saturation/value target.
 * When alpha is enabled, it also places the alpha cursor and updates the overlay color.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.color;

import android.view.View;
import android.view.ViewTreeObserver;

class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final AmbilWarnaDialog dialog;
    final View anchorView;

    LayoutListener(AmbilWarnaDialog dialog, View anchorView) {
        this.dialog = dialog;
        this.anchorView = anchorView;
    }


    @Override
    public void onGlobalLayout() {
        dialog.updateHueCursor();
        if(dialog.alphaEnabled) {
            dialog.updateAlphaCursor();
        }
        dialog.updateSatBriTarget();
        if(dialog.alphaEnabled) {
            dialog.updateOverlayColor();
        }
        // Unregistering here means later layout passes do not move the cursors again.
        anchorView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
