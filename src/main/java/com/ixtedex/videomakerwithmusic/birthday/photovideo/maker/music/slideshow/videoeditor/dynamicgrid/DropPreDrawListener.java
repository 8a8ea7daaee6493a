/*
 * A one-shot pre-draw callback that finishes a drop in the dynamic grid on the first frame after
 * the drop. It removes itself, then adds the DropInfo deltas to the grid's running totalOffsetX
 * and totalOffsetY. It then animates the move from fromPosition to toPosition. Last, it shows the
 * view that was hidden and hides whichever child now holds draggedItemId. Exceptions from the
 * animation and from the visibility calls are printed and swallowed, so the later steps still run
 * and the frame is still drawn.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.dynamicgrid;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewTreeObserver;

class DropPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
        final DynamicGridView.DropInfo dropInfo;
        final boolean hasTarget;
        private final int fromPosition;
        private final int toPosition;

        DropPreDrawListener(DynamicGridView.DropInfo dropInfo, int fromPosition, int toPosition) {
            this.dropInfo = dropInfo;
            // The only constructor sets this to true, so both checks in onPreDraw pass through the
            // first branch.
            hasTarget = true;
            this.fromPosition = fromPosition;
            this.toPosition = toPosition;
        }

        @Override
        @SuppressLint("WrongConstant")
        public boolean onPreDraw() {
            // Removing the listener first makes it run once, even though it returns true and stays
            // attached until this call.
            dropInfo.gridView.getViewTreeObserver().removeOnPreDrawListener(this);
            // The offsets accumulate: each drop adds its own deltas on top of what earlier moves
            // left in the grid.
            dropInfo.gridView.totalOffsetY += dropInfo.deltaY;
            dropInfo.gridView.totalOffsetX += dropInfo.deltaX;
            try {
                // A failure here is only printed, so the dragged view is still shown and then
                // hidden again below.
                dropInfo.gridView.animateReorder(fromPosition, toPosition);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (hasTarget || dropInfo.gridView.draggedView != null) {
                // The view hidden so far is shown again: after the reorder it may show another
                // item.
                try {
                    dropInfo.gridView.draggedView.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                throw new AssertionError();
            }
            if (hasTarget || dropInfo.gridView.draggedView != null) {
                // The dragged item may be shown by a different child view now, so it is found
                // again by id and that view is hidden.
                dropInfo.gridView.draggedView = dropInfo.gridView.getViewForId(dropInfo.gridView.draggedItemId);
                // getViewForId may find no child for the id; a failure from the visibility call is
                // then printed rather than thrown.
                try {
                    dropInfo.gridView.draggedView.setVisibility(View.INVISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                throw new AssertionError();
            }
            // Returning true lets the current frame draw with the reordered layout.
            return true;
        }
    }
