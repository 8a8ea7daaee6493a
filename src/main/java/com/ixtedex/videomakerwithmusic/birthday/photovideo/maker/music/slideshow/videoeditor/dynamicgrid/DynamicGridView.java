/*
 * Turns a GridView into a drag-to-reorder grid. A drag runs as startEditMode, startDrag,
 * onTouchEvent moves, switchCellUnderHover for each new target, then settleHoverCell and endDrag
 * after the finger lifts. During the drag a bitmap snapshot of the cell, hoverCell, is painted
 * above the children in dispatchDraw while the real cell view is hidden. The dragged item is
 * tracked by its adapter id, because its position changes with every reorder, and the view showing
 * it is handed over in pre-draw listeners after each layout.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.dynamicgrid;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

/**
 * Grid whose cells are dragged into a new order. startEditMode(position) lifts the cell at that
 * position: a picture of it follows the finger while its slot stays empty, and whenever the
 * picture's centre enters another cell the adapter (a {@link Reorderable}) moves the item there.
 * Lifting the finger settles the picture into the item's slot and reports the drop.
 */
public class DynamicGridView extends GridView {

    /** Told when a drag starts and each time the dragged item moves to another position. */
    public interface OnDragListener {
        void onDragStarted(int position);

        void onDragPositionsChanged(int oldPosition, int newPosition);
    }

    /** Told when the finger is lifted and the dragged cell has settled. */
    public interface OnDropListener {
        void onActionDrop();
    }

    /** Offsets of one reorder, applied by DropPreDrawListener in the frame after it. */
    static class DropInfo {
        final DynamicGridView gridView;
        final int deltaX;
        final int deltaY;

        DropInfo(DynamicGridView gridView, int deltaX, int deltaY) {
            this.gridView = gridView;
            this.deltaX = deltaX;
            this.deltaY = deltaY;
        }
    }

    /** Offsets of one reorder, applied by SwapPreDrawListener in the frame after it. */
    static class SwapInfo {
        final DynamicGridView gridView;
        final int deltaX;
        final int deltaY;

        SwapInfo(DynamicGridView gridView, int deltaX, int deltaY) {
            this.gridView = gridView;
            this.deltaX = deltaX;
            this.deltaY = deltaY;
        }
    }

    /**
     * Marks that no item is being dragged; the grid's adapter must not use -1 as a real item id.
     */
    private static final long INVALID_ID = -1;
    /**
     * Milliseconds, used both for the settle animation and for each shifted cell in
     * animateReorder.
     */
    private static final int MOVE_DURATION = 200;

    /** How far the dragged item's slot has moved from where the drag started, in pixels. */
    int totalOffsetX;
    /**
     * Set to 0 at each drag start and added to hoverStartBounds when the drag settles, so by then
     * it must hold the slot's total shift.
     */
    int totalOffsetY;
    /** The cell view of the dragged item; it stays invisible while its picture is dragged. */
    View draggedView;
    /**
     * Id rather than position, since the position changes with each reorder.
     */
    long draggedItemId = INVALID_ID;

    private boolean editMode;
    /** True from the start of a drag until the finger is lifted. */
    private boolean dragging;
    /**
     * The snapshot painted in dispatchDraw; non-null from startDrag until endDrag, settle
     * animation included.
     */
    private BitmapDrawable hoverCell;
    /**
     * Where the snapshot is drawn now, in the grid's own coordinates.
     */
    private Rect hoverBounds;
    /**
     * The cell's bounds at drag start; finger movement and the settle target are both measured
     * from here.
     */
    private Rect hoverStartBounds;
    /**
     * Touch-down point of the current gesture; drag movement is the finger's offset from it.
     */
    private int downX;
    private int downY;
    /**
     * Latest finger position during a drag.
     */
    private int lastX;
    private int lastY;
    private OnDragListener dragListener;
    private OnDropListener dropListener;

    public DynamicGridView(Context context) {
        super(context);
    }

    public DynamicGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DynamicGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnDragListener(OnDragListener dragListener) {
        this.dragListener = dragListener;
    }

    public void setOnDropListener(OnDropListener dropListener) {
        this.dropListener = dropListener;
    }

    public boolean isEditMode() {
        return editMode;
    }

    /** Enters edit mode and starts dragging the cell at position (none when it is -1). */
    public void startEditMode(int position) {
        editMode = true;
        // INVALID_POSITION is -1 in AdapterView, so passing -1 only turns edit mode on.
        if (position != INVALID_POSITION) {
            startDrag(position);
        }
    }

    public void stopEditMode() {
        editMode = false;
    }

    private Reorderable getReorderable() {
        return (Reorderable) getAdapter();
    }

    private void startDrag(int position) {
        // getChildAt takes an index among visible children, so the adapter position is shifted by
        // the first visible one; an off-screen position gives null and no drag starts.
        View cell = getChildAt(position - getFirstVisiblePosition());
        if (cell == null || !getReorderable().canReorder(position)) {
            return;
        }
        totalOffsetX = 0;
        totalOffsetY = 0;
        // Item ids must be distinct per item, or getPositionForId and getViewForId stop at the
        // first item sharing the id.
        draggedItemId = getAdapter().getItemId(position);
        draggedView = cell;
        // createHoverCell also sets hoverStartBounds and hoverBounds, which onTouchEvent uses as
        // soon as dragging is true.
        hoverCell = createHoverCell(cell);
        dragging = true;
        draggedView.setVisibility(View.INVISIBLE);
        // Stops a scrolling parent from taking over the gesture while the cell is dragged; endDrag
        // releases it.
        getParent().requestDisallowInterceptTouchEvent(true);
        if (dragListener != null) {
            dragListener.onDragStarted(position);
        }
    }

    private BitmapDrawable createHoverCell(View cell) {
        // Bitmap.createBitmap rejects a zero width or height, so a cell not yet laid out still
        // gets a 1 by 1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, cell.getWidth()), Math.max(1, cell.getHeight()),
                Bitmap.Config.ARGB_8888);
        cell.draw(new Canvas(bitmap));
        BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
        // A child's left and top are relative to the grid, so these bounds share the coordinates
        // of the canvas in dispatchDraw.
        hoverStartBounds = new Rect(cell.getLeft(), cell.getTop(), cell.getRight(), cell.getBottom());
        hoverBounds = new Rect(hoverStartBounds);
        drawable.setBounds(hoverBounds);
        return drawable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Recorded on every down, dragging or not, because a drag started later in the
                // same gesture measures moves from this point.
                downX = (int) event.getX();
                downY = (int) event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    lastX = (int) event.getX();
                    lastY = (int) event.getY();
                    // Example: cell left 100, down at x 150, finger now at 230, so the snapshot's
                    // left becomes 100 + 230 - 150 = 180.
                    hoverBounds.offsetTo(hoverStartBounds.left + lastX - downX,
                            hoverStartBounds.top + lastY - downY);
                    hoverCell.setBounds(hoverBounds);
                    invalidate();
                    switchCellUnderHover();
                    // Consumed so GridView does not scroll under the drag.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    // Cleared before the animation, so moves during the settle go to GridView
                    // again while the snapshot keeps drawing until endDrag.
                    dragging = false;
                    settleHoverCell();
                    return true;
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    /** Moves the dragged item to the position of the cell under the centre of its picture. */
    private void switchCellUnderHover() {
        // The target is the cell under the snapshot's centre, not under the finger, so the item
        // switches once that centre crosses into a neighbour.
        int target = pointToPosition(hoverBounds.centerX(), hoverBounds.centerY());
        // Looked up afresh on each move, since earlier reorders changed the item's position.
        int original = getPositionForId(draggedItemId);
        // A move that stays in the same cell, leaves the cells, or reaches a position the adapter
        // refuses changes nothing.
        if (target == INVALID_POSITION || original == INVALID_POSITION || target == original
                || !getReorderable().canReorder(target)) {
            return;
        }
        View targetView = getChildAt(target - getFirstVisiblePosition());
        View originalView = getChildAt(original - getFirstVisiblePosition());
        // Both cells must be on screen, since their pixel positions give the offsets.
        if (targetView == null || originalView == null) {
            return;
        }
        // Example: with 200-pixel columns, moving from column 0 to column 2 of one row gives
        // deltaX 400 and deltaY 0.
        int deltaX = targetView.getLeft() - originalView.getLeft();
        int deltaY = targetView.getTop() - originalView.getTop();
        // The data moves before the listener is told and before the next layout, which the
        // pre-draw listeners then act on.
        getReorderable().reorder(original, target);
        if (dragListener != null) {
            dragListener.onDragPositionsChanged(original, target);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The grid gives each item its own view back after a reorder (stable ids), so the
            // listener finds the dragged view again by id once the grid is laid out.
            getViewTreeObserver().addOnPreDrawListener(
                    new DropPreDrawListener(new DropInfo(this, deltaX, deltaY), original, target));
        } else {
            // Older grids keep views by position: the old view shows another item now, and the
            // view at the target position shows the dragged one.
            View oldView = draggedView;
            draggedView = targetView;
            getViewTreeObserver().addOnPreDrawListener(
                    new SwapPreDrawListener(new SwapInfo(this, deltaX, deltaY), oldView, original, target));
        }
    }

    /** Slides the dragged picture into the item's slot, then shows the cell and reports the drop. */
    private void settleHoverCell() {
        // Copies, because the update listener rewrites hoverBounds each frame while interpolating
        // between these fixed ends.
        final Rect from = new Rect(hoverBounds);
        final Rect to = new Rect(hoverStartBounds);
        // The item's current slot is its start slot moved by the accumulated offset.
        to.offset(totalOffsetX, totalOffsetY);
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(MOVE_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Linear interpolation: from.left 300, to.left 100 and f 0.5 give a left of 200.
                float f = (float) animation.getAnimatedValue();
                hoverBounds.set(Math.round(from.left + (to.left - from.left) * f),
                        Math.round(from.top + (to.top - from.top) * f),
                        Math.round(from.right + (to.right - from.right) * f),
                        Math.round(from.bottom + (to.bottom - from.bottom) * f));
                hoverCell.setBounds(hoverBounds);
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Runs after the last frame, so the cell reappears only once the snapshot has
                // reached it.
                endDrag();
            }
        });
        animator.start();
    }

    private void endDrag() {
        // Shows both the view bound to the item id now and the view last recorded as dragged,
        // since after reorders these can differ.
        View view = getViewForId(draggedItemId);
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
        if (draggedView != null) {
            draggedView.setVisibility(View.VISIBLE);
        }
        draggedView = null;
        draggedItemId = INVALID_ID;
        // With hoverCell null, dispatchDraw stops painting the snapshot after the invalidate
        // below.
        hoverCell = null;
        getParent().requestDisallowInterceptTouchEvent(false);
        invalidate();
        if (dropListener != null) {
            dropListener.onActionDrop();
        }
    }

    /** Animates the cells that shifted in a reorder from their old slots into their new ones. */
    void animateReorder(int fromPosition, int toPosition) {
        // Cells between the two positions each moved one slot toward fromPosition, and step points
        // back to the slot each came from: 2 to 5 gives step 1, so the views at 2, 3 and 4 slide
        // in from slots 3, 4 and 5.
        int step = fromPosition < toPosition ? 1 : -1;
        for (int pos = Math.min(fromPosition, toPosition); pos <= Math.max(fromPosition, toPosition); pos++) {
            // The dragged item's own slot is skipped; its view is hidden behind the snapshot.
            if (pos == toPosition) {
                continue;
            }
            View view = getChildAt(pos - getFirstVisiblePosition());
            View oldSlot = getChildAt(pos + step - getFirstVisiblePosition());
            if (view == null || oldSlot == null) {
                continue;
            }
            // Translation puts the view back at its old slot's place, then the animation brings it
            // to zero, so it appears to slide from old slot to new.
            view.setTranslationX(oldSlot.getLeft() - view.getLeft());
            view.setTranslationY(oldSlot.getTop() - view.getTop());
            view.animate().translationX(0).translationY(0).setDuration(MOVE_DURATION).start();
        }
    }

    View getViewForId(long itemId) {
        int first = getFirstVisiblePosition();
        // Only visible children are searched, so an item scrolled out of view gives null.
        for (int i = 0; i < getChildCount(); i++) {
            if (getAdapter().getItemId(first + i) == itemId) {
                return getChildAt(i);
            }
        }
        return null;
    }

    private int getPositionForId(long itemId) {
        // Scans every adapter item, so each call costs time linear in the item count.
        for (int i = 0; i < getCount(); i++) {
            if (getAdapter().getItemId(i) == itemId) {
                return i;
            }
        }
        return INVALID_POSITION;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The snapshot is drawn after the children so it appears on top of them.
        super.dispatchDraw(canvas);
        if (hoverCell != null) {
            hoverCell.draw(canvas);
        }
    }
}
