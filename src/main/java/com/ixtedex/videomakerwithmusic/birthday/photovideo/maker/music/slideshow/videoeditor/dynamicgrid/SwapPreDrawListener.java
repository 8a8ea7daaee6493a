/*
 * A one-shot pre-draw callback that completes a swap in the dynamic grid on the next frame. It
 * adds the SwapInfo deltas to the grid's running offsets and animates the move from fromPosition
 * to toPosition. It then shows oldView again and hides the grid's current draggedView when there
 * is one. Each step catches and prints its own exception, so a failure in one step does not stop
 * the steps after it.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.dynamicgrid;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewTreeObserver;

class SwapPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
        final DynamicGridView.SwapInfo swapInfo;
        private final View oldView;
        private final int fromPosition;
        private final int toPosition;

        SwapPreDrawListener(DynamicGridView.SwapInfo swapInfo, View oldView, int fromPosition, int toPosition) {
            this.swapInfo = swapInfo;
            this.oldView = oldView;
            this.fromPosition = fromPosition;
            this.toPosition = toPosition;
        }

        @Override
        @SuppressLint("WrongConstant")
        public boolean onPreDraw() {
            // One-shot listener: runs only for the next frame
            swapInfo.gridView.getViewTreeObserver().removeOnPreDrawListener(this);
            // The deltas add to totals kept on the grid view, which later swaps and drops keep
            // increasing.
            swapInfo.gridView.totalOffsetY += swapInfo.deltaY;
            swapInfo.gridView.totalOffsetX += swapInfo.deltaX;
            try {
                swapInfo.gridView.animateReorder(fromPosition, toPosition);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // oldView is the view passed in when the listener was created. It is made visible
                // whether or not the animation succeeded.
                oldView.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // With no dragged view there is nothing to hide. The method still returns true so the
            // frame draws.
            if (swapInfo.gridView.draggedView == null) return true;
            try {
                swapInfo.gridView.draggedView.setVisibility(View.INVISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
    }
