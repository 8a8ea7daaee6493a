/*
 * Implements the shared touch and drawing behaviour of a sticker that sits in a parent ViewGroup
 * and is placed only by translation, rotation and its own measured size. onTouchEvent copies each
 * event into the parent's frame and passes it to handleTouch. There, ACTION_DOWN picks a mode from
 * where the finger lands in view coordinates. Each ACTION_MOVE then applies a drag, a
 * rotate-handle turn or a scale-handle resize, measured from a snapshot taken by saveStart.
 * Two-finger events go through the gesture detector, and its updates arrive through
 * applyTransform. Subclasses supply drawContent and touchListener, and onUpdated runs once at the
 * end of a gesture only if something changed.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoStatusMaker.stickerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Common part of the text and image stickers: a box placed in its parent by translation, that
 * moves under one finger, turns with the rotate handle, grows with the scale handle and turns and
 * scales with two fingers (StickerGestureDetector + StickerMoveListener). A touch on the body
 * selects the sticker, which then shows a border with three handles: delete (top left, red),
 * rotate (top right, blue) and scale (bottom right, green).
 * <p>
 * width and height are the content size; the view is larger by one handle radius on each side,
 * so the content sits exactly where the caller placed it.
 */
public abstract class StickerView extends View {

    /**
     * Which interaction the current touch drives. It is chosen once on ACTION_DOWN and cleared on
     * up or cancel, and MODE_MOVE also serves as the body-touch kind for report.
     */
    static final int MODE_NONE = 0;
    static final int MODE_MOVE = 1;
    static final int MODE_ROTATE = 2;
    static final int MODE_SCALE = 3;

    /**
     * Phase given to report; any value other than PHASE_DOWN or PHASE_MOVE is handled as up.
     */
    static final int PHASE_DOWN = 0;
    static final int PHASE_MOVE = 1;
    static final int PHASE_UP = 2;

    /**
     * When false, that handle is not hit-tested, so a touch on it falls through to the next check
     * and at most starts a drag.
     */
    boolean isRotationEnabled = true;
    boolean isScaleEnabled = true;
    /**
     * Both start at 0 until place runs, so the view then measures to just the handle margin; after
     * place or resize they are never below minSize.
     */
    float width;
    float height;

    private boolean borderVisible;
    private boolean editable = true;
    /**
     * Radius of the handle circles, and also the margin added on every side so that handles
     * centred on the content corners are not clipped.
     */
    private final float handleRadius;
    /**
     * Lower bound applied in place and resize, so a pinch or a scale drag can never collapse the
     * box; at density 3 this is 72 px.
     */
    private final float minSize;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Gets events only while mode is MODE_MOVE, plus the first ACTION_DOWN, so a handle drag never
     * starts a two-finger gesture.
     */
    private final StickerGestureDetector gestureDetector = new StickerGestureDetector(new StickerMoveListener(this));

    private int mode = MODE_NONE;
    /**
     * Pointer that drives a one-finger drag; it is swapped on ACTION_POINTER_UP when that finger
     * lifts.
     */
    private int activePointerId;
    /**
     * Set by any move or transform and checked on up, so a plain tap that changes nothing does not
     * call onUpdated.
     */
    private boolean changed;
    // Touch start, in the parent's frame (relative to the view's layout position).
    private float startPointX;
    private float startPointY;
    private float startTranslationX;
    private float startTranslationY;
    /**
     * Snapshot of rotation and size; rotate, scale and two-finger updates apply their totals to
     * it, not to the live values.
     */
    private float startRotation;
    private float startWidth;
    private float startHeight;
    /**
     * Angle in degrees and distance of the touch from the content centre at snapshot time. They
     * are the zero for rotate and the divisor for scale.
     */
    private float startAngle;
    private float startDistance;

    StickerView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        // Converts dp to pixels. At density 2 the radius is 24 px, so the view is 48 px wider and
        // taller than the content.
        handleRadius = 12f * density;
        minSize = 24f * density;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(1.5f * density);
        borderPaint.setColor(Color.WHITE);
        iconPaint.setStyle(Paint.Style.STROKE);
        iconPaint.setStrokeWidth(2f * density);
        iconPaint.setColor(Color.WHITE);
    }

    /** Draws the sticker's own content inside the given box (view coordinates). */
    abstract void drawContent(Canvas canvas, RectF box);

    /** The touch callbacks of both sticker kinds. */
    public interface TouchListener {
        void onTouchDown(View view);

        void onTouchMove(View view);

        void onTouchUp(View view);

        void onRotateDown(View view);

        void onRotateMove(View view);

        void onRotateUp(View view);

        void onScaleDown(View view);

        void onScaleMove(View view);

        void onScaleUp(View view);
    }

    /** The subclass's listener, or null. */
    abstract TouchListener touchListener();

    /** Passes a body (MODE_MOVE), rotate or scale touch on to the subclass's listener. */
    void report(int mode, int phase) {
        TouchListener listener = touchListener();
        if (listener == null) {
            return;
        }
        if (mode == MODE_ROTATE) {
            if (phase == PHASE_DOWN) listener.onRotateDown(this);
            else if (phase == PHASE_MOVE) listener.onRotateMove(this);
            else listener.onRotateUp(this);
        } else if (mode == MODE_SCALE) {
            if (phase == PHASE_DOWN) listener.onScaleDown(this);
            else if (phase == PHASE_MOVE) listener.onScaleMove(this);
            else listener.onScaleUp(this);
        } else {
            if (phase == PHASE_DOWN) listener.onTouchDown(this);
            else if (phase == PHASE_MOVE) listener.onTouchMove(this);
            else listener.onTouchUp(this);
        }
    }

    /** Called after a delete-handle tap removed the sticker from its parent. */
    void onRemoved() {
    }

    /** Called when a gesture that moved, turned or scaled the sticker ends. */
    void onUpdated() {
    }

    public void setBorderVisibility(boolean visible) {
        borderVisible = visible;
        invalidate();
    }

    public boolean getBorderVisibility() {
        return borderVisible;
    }

    /** A sticker that is not editable ignores touches and lets them through. */
    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    /** Places the content box at (left, top) in the parent with the given size and rotation. */
    void place(float left, float top, float boxWidth, float boxHeight, float rotation) {
        // Both sizes are raised to minSize before use, so a 10x10 box becomes minSize square.
        width = Math.max(boxWidth, minSize);
        height = Math.max(boxHeight, minSize);
        // Translation is shifted back by the margin. With left 100 and handleRadius 36,
        // translationX is 64, and the content drawn at local x 36 lands at parent x 100.
        setTranslationX(left - handleRadius);
        setTranslationY(top - handleRadius);
        setRotation(rotation);
        // The size lives only in width and height, which onMeasure reads, so the view bounds
        // follow only after a new layout pass.
        requestLayout();
        invalidate();
    }

    /** Changes the content size around the current centre. */
    private void resize(float newWidth, float newHeight) {
        newWidth = Math.max(newWidth, minSize);
        newHeight = Math.max(newHeight, minSize);
        // Shifting by half the growth keeps the centre fixed: growing width from 100 to 140 moves
        // translationX left by 20.
        setTranslationX(getTranslationX() - (newWidth - width) / 2f);
        setTranslationY(getTranslationY() - (newHeight - height) / 2f);
        width = newWidth;
        height = newHeight;
        requestLayout();
        invalidate();
    }

    /**
     * Applies a two-finger update. The angle and scale are totals since the gesture began, so they
     * apply to the rotation and size saved at that moment, not to the current ones.
     */
    void applyTransform(View view, TransformInfo info) {
        setRotation(startRotation + info.angle);
        resize(startWidth * info.scale, startHeight * info.scale);
        // Marks the gesture as changed so its end calls onUpdated; listeners hear the update as a
        // body move.
        changed = true;
        report(MODE_MOVE, PHASE_MOVE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measured size is the content plus one handle radius per side, rounded to whole pixels;
        // the parent's measure specs are ignored.
        setMeasuredDimension(Math.round(width + 2 * handleRadius), Math.round(height + 2 * handleRadius));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The box is inset by handleRadius, so its corners are exactly the handle centres that
        // onDown hit-tests.
        RectF box = new RectF(handleRadius, handleRadius, handleRadius + width, handleRadius + height);
        drawContent(canvas, box);
        if (!borderVisible) {
            return;
        }
        canvas.drawRect(box, borderPaint);
        float r = handleRadius;
        // Half-size of the icon drawn inside each handle, a little under half the radius.
        float s = r * 0.45f;
        // delete: a white cross on red
        drawHandle(canvas, box.left, box.top, Color.parseColor("#E53935"));
        canvas.drawLine(box.left - s, box.top - s, box.left + s, box.top + s, iconPaint);
        canvas.drawLine(box.left - s, box.top + s, box.left + s, box.top - s, iconPaint);
        // rotate: a white arc on blue
        drawHandle(canvas, box.right, box.top, Color.parseColor("#1E88E5"));
        canvas.drawArc(new RectF(box.right - s, box.top - s, box.right + s, box.top + s), 0f, 270f, false, iconPaint);
        // scale: a white diagonal on green
        drawHandle(canvas, box.right, box.bottom, Color.parseColor("#43A047"));
        canvas.drawLine(box.right - s, box.bottom - s, box.right + s, box.bottom + s, iconPaint);
    }

    private void drawHandle(Canvas canvas, float cx, float cy, int color) {
        handlePaint.setColor(color);
        canvas.drawCircle(cx, cy, handleRadius, handlePaint);
    }

    private boolean nearHandle(float x, float y, float cx, float cy) {
        float dx = x - cx;
        float dy = y - cy;
        // The hit area is 1.5 times the drawn radius, compared squared (1.5 squared is 2.25) to
        // avoid a square root. With a 36 px radius, a touch up to 54 px from the centre counts.
        return dx * dx + dy * dy <= handleRadius * handleRadius * 2.25f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!editable) {
            return false;
        }
        // The same event in the parent's frame, so that neither the moves nor the two-finger angle
        // depend on the sticker's own rotation.
        MotionEvent parentEvent = MotionEvent.obtain(event);
        // getMatrix maps local coordinates through this view's translation and rotation. After the
        // transform, a point stays where it is when the view itself moves or turns, so drag deltas
        // do not feed back on themselves.
        parentEvent.transform(getMatrix());
        try {
            handleTouch(event, parentEvent);
        } finally {
            // The copy comes from the obtain pool and must go back even if handling throws.
            parentEvent.recycle();
        }
        // Consuming every event while editable keeps the rest of the stream, including moves and
        // up, coming to this view after ACTION_DOWN.
        return true;
    }

    private void handleTouch(MotionEvent event, MotionEvent parentEvent) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_POINTER_DOWN || action == MotionEvent.ACTION_POINTER_UP) {
            // The detector starts a new two-finger gesture on these events: keep the state it
            // starts from.
            startRotation = getRotation();
            startWidth = width;
            startHeight = height;
        }
        // ACTION_DOWN always goes to the detector so it sees the start of every stream, but once a
        // handle owns the touch the detector gets nothing more.
        if (mode == MODE_MOVE || action == MotionEvent.ACTION_DOWN) {
            gestureDetector.onTouchEvent(this, parentEvent);
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                onDown(event, parentEvent);
                break;
            case MotionEvent.ACTION_MOVE:
                onMove(parentEvent);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                if (mode == MODE_MOVE) {
                    // The drag goes on from here with the finger that moved the sticker, or with
                    // another one if that finger went up.
                    int index = parentEvent.findPointerIndex(activePointerId);
                    // If the lifted finger is the active one, the other of the first two pointers
                    // becomes active.
                    if (index == event.getActionIndex()) {
                        index = index == 0 ? 1 : 0;
                        activePointerId = event.getPointerId(index);
                    }
                    // Re-basing the snapshot on the remaining finger keeps the sticker from
                    // jumping to where that finger is.
                    saveStart(parentEvent.getX(index), parentEvent.getY(index));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A touch that removed the sticker through the delete handle left mode at
                // MODE_NONE, so no up is reported for it.
                if (mode != MODE_NONE) {
                    report(mode, PHASE_UP);
                    if (changed) {
                        onUpdated();
                    }
                }
                mode = MODE_NONE;
                break;
            default:
                break;
        }
    }

    private void onDown(MotionEvent event, MotionEvent parentEvent) {
        // Handle hit tests use local coordinates, where the box corners stay fixed whatever the
        // rotation, while the snapshot uses parent coordinates.
        float x = event.getX();
        float y = event.getY();
        float left = handleRadius;
        float top = handleRadius;
        float right = handleRadius + width;
        float bottom = handleRadius + height;
        changed = false;
        activePointerId = event.getPointerId(0);
        saveStart(parentEvent.getX(), parentEvent.getY());
        // Handles react only while the border is shown, so the first touch on an unselected
        // sticker always drags and selects it. Delete is checked first, so it wins wherever the
        // hit areas of a small box overlap.
        if (borderVisible && nearHandle(x, y, left, top)) {
            mode = MODE_NONE;
            if (getParent() instanceof ViewGroup) {
                ((ViewGroup) getParent()).removeView(this);
            }
            onRemoved();
        } else if (borderVisible && isRotationEnabled && nearHandle(x, y, right, top)) {
            mode = MODE_ROTATE;
            report(mode, PHASE_DOWN);
        } else if (borderVisible && isScaleEnabled && nearHandle(x, y, right, bottom)) {
            mode = MODE_SCALE;
            report(mode, PHASE_DOWN);
        } else {
            mode = MODE_MOVE;
            // The listener may clear every border first; the touched sticker then selects itself.
            report(mode, PHASE_DOWN);
            setBorderVisibility(true);
        }
    }

    private void saveStart(float x, float y) {
        startPointX = x;
        startPointY = y;
        startTranslationX = getTranslationX();
        startTranslationY = getTranslationY();
        startRotation = getRotation();
        startWidth = width;
        startHeight = height;
        float centreX = centreX();
        float centreY = centreY();
        // atan2 gives the angle in (-180, 180]. A touch straight right of the centre is 0 and
        // straight below is 90, because y grows downward.
        startAngle = (float) Math.toDegrees(Math.atan2(y - centreY, x - centreX));
        startDistance = (float) Math.hypot(x - centreX, y - centreY);
    }

    // The centre in the parent's frame; the size may be newer than the last layout pass.
    private float centreX() {
        return getTranslationX() + width / 2f + handleRadius;
    }

    private float centreY() {
        return getTranslationY() + height / 2f + handleRadius;
    }

    private void onMove(MotionEvent parentEvent) {
        if (mode == MODE_NONE) {
            return;
        }
        // Rotate and scale follow the first pointer. A drag follows the tracked pointer and
        // ignores any event that does not contain it.
        int index = mode == MODE_MOVE ? parentEvent.findPointerIndex(activePointerId) : 0;
        if (index < 0) {
            return;
        }
        float x = parentEvent.getX(index);
        float y = parentEvent.getY(index);
        float centreX = centreX();
        float centreY = centreY();
        if (mode == MODE_MOVE) {
            // While two fingers are active, the gesture detector drives position, rotation and
            // size, so the one-finger drag stands aside.
            if (gestureDetector.isInProgress()) {
                return;
            }
            // Offsets are taken from the snapshot, not from the last event, so small errors do not
            // add up over many moves.
            setTranslationX(startTranslationX + x - startPointX);
            setTranslationY(startTranslationY + y - startPointY);
        } else if (mode == MODE_ROTATE) {
            float angle = (float) Math.toDegrees(Math.atan2(y - centreY, x - centreX));
            // Example: with startRotation 10 and the finger moved from angle 0 to 45 around the
            // centre, rotation becomes 55.
            setRotation(startRotation + angle - startAngle);
        } else if (startDistance > 0f) {
            float ratio = (float) Math.hypot(x - centreX, y - centreY) / startDistance;
            resize(startWidth * ratio, startHeight * ratio);
        }
        changed = true;
        report(mode, PHASE_MOVE);
    }
}
