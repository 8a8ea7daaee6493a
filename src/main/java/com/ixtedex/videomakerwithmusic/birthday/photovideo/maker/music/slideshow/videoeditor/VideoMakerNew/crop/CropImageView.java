/*
 * Two coordinate spaces meet here. The frame lives in pixels of the turned image, and fitImage
 * recomputes scale and offsets from the current view size at the start of every draw and touch,
 * turning view coordinates into image pixels and back. imageMatrix maps source pixels to the
 * turned image; onDraw follows it with the fit scale and offset, and getCroppedBitmap inverts it
 * to find the source pixels. Touch handling picks a target on the down event, then each move
 * either shifts the frame or drags one corner against its opposite, always clamped to the image.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoMakerNew.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Shows a bitmap turned by the current rotation and fitted inside the view, with a crop frame over
 * it. The finger moves the frame by its inside and resizes it by its corners; in SQUARE mode the
 * frame stays square. getCroppedBitmap gives the source pixels under the frame, turned by the
 * rotation. The frame is kept in the coordinates of the turned image, so it does not depend on the
 * view's size; a new bitmap, a rotation or a mode change resets it (the whole image, or the largest
 * centred square). The image is always drawn fitted and centred, whatever the scale type.
 */
public class CropImageView extends ImageView {

    public enum CropMode {SQUARE, FREE}

    public enum Rotation {
        /**
         * Steps are ±90 degrees, so angle only ever holds 0, 90, 180 or 270.
         */
        ROTATE_90D(90), ROTATE_M90D(-90);

        final int degrees;

        Rotation(int degrees) {
            this.degrees = degrees;
        }
    }

    /**
     * NONE and MOVE share touchTarget with the corner indices 0 to 3, so both lie outside that
     * range.
     */
    private static final int NONE = -1;
    private static final int MOVE = 4;

    private Bitmap bitmap;
    private int angle;
    private CropMode cropMode = CropMode.FREE;
    /** The frame, in pixels of the turned image. */
    private final RectF frame = new RectF();
    /**
     * scale and the offsets hold only the last fitImage result and are refreshed before each use.
     */
    private float scale = 1f;
    private float offsetX;
    private float offsetY;
    private int touchTarget = NONE;
    /**
     * The previous touch point in turned-image pixels, which gives the delta for a frame move.
     */
    private float lastX;
    private float lastY;

    /**
     * One dp in pixels; the margin, handle radius, touch reach and minimum frame size are given in
     * dp and multiplied by this.
     */
    private final float density = getResources().getDisplayMetrics().density;
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint dimPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dimPaint.setColor(0x99000000);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * density);
        handlePaint.setColor(Color.WHITE);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        bitmap = bm;
        // A new bitmap always starts unrotated.
        angle = 0;
        resetFrame();
    }

    public void setCropMode(CropMode mode) {
        cropMode = mode;
        resetFrame();
    }

    public void rotate(Rotation rotation) {
        // Adding 360 keeps the sum non-negative before the remainder, since Java's % keeps the
        // sign of the dividend: 0 - 90 + 360 gives 270.
        angle = (angle + rotation.degrees + 360) % 360;
        resetFrame();
    }

    /** The source pixels under the frame, turned by the rotation; null without a bitmap. */
    public Bitmap getCroppedBitmap() {
        if (bitmap == null) {
            return null;
        }
        RectF src = new RectF(frame);
        Matrix toSource = new Matrix();
        imageMatrix().invert(toSource);
        // Maps the frame back to source pixels. For a 400x300 bitmap at 90 degrees, the turned
        // image is 300x400, and the frame (0,0,300,400) maps back to (0,0,400,300).
        toSource.mapRect(src);
        Rect r = new Rect(Math.round(src.left), Math.round(src.top), Math.round(src.right), Math.round(src.bottom));
        // Clamps to the bitmap and returns null when rounding leaves no overlap or an empty area.
        if (!r.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight()) || r.isEmpty()) {
            return null;
        }
        // Rounding can leave a square frame a pixel off, such as 201x200, so both sides are cut to
        // the shorter one.
        if (cropMode == CropMode.SQUARE) {
            int side = Math.min(r.width(), r.height());
            r.right = r.left + side;
            r.bottom = r.top + side;
        }
        Matrix turn = new Matrix();
        turn.setRotate(angle);
        // The rotation matrix passed to createBitmap turns the cut pixels, so the result has the
        // same orientation as the displayed image.
        return Bitmap.createBitmap(bitmap, r.left, r.top, r.width(), r.height(), turn, false);
    }

    /** Maps source pixels to pixels of the turned image. */
    private Matrix imageMatrix() {
        Matrix m = new Matrix();
        m.setRotate(angle);
        RectF bounds = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        m.mapRect(bounds);
        // Rotation about the origin moves the image into negative coordinates, and this shift puts
        // its top-left back at (0,0). At 180 degrees, a 400x300 bitmap spans (-400,-300) to (0,0)
        // and is shifted by (400,300).
        m.postTranslate(-bounds.left, -bounds.top);
        return m;
    }

    private float imageWidth() {
        // At 90 or 270 degrees the width and height swap.
        return angle % 180 == 0 ? bitmap.getWidth() : bitmap.getHeight();
    }

    private float imageHeight() {
        return angle % 180 == 0 ? bitmap.getHeight() : bitmap.getWidth();
    }

    /**
     * Without a bitmap the frame is left as it was. In SQUARE mode, a 300x400 image gets the frame
     * (0,50,300,350).
     */
    private void resetFrame() {
        if (bitmap != null) {
            float w = imageWidth();
            float h = imageHeight();
            if (cropMode == CropMode.SQUARE) {
                float side = Math.min(w, h);
                frame.set((w - side) / 2, (h - side) / 2, (w + side) / 2, (h + side) / 2);
            } else {
                frame.set(0, 0, w, h);
            }
        }
        invalidate();
    }

    /** Fits the turned image inside the view, leaving room for the corner handles. */
    private void fitImage() {
        float margin = 12 * density;
        float w = imageWidth();
        float h = imageHeight();
        // For example, a 1080x1080 view at density 3 gives a 36 px margin. A 300x400 image then
        // gets scale min(1008/300, 1008/400) = 2.52, so it is 756 px wide, with offsetX 162 and
        // offsetY 36.
        scale = Math.min((getWidth() - 2 * margin) / w, (getHeight() - 2 * margin) / h);
        // A view narrower or shorter than the two margins gives a scale of zero or less, so the
        // margins are dropped.
        if (scale <= 0) {
            scale = Math.min(getWidth() / w, getHeight() / h);
        }
        offsetX = (getWidth() - w * scale) / 2;
        offsetY = (getHeight() - h * scale) / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn before layout or without a bitmap; super.onDraw is never called, so
        // ImageView's own drawable does not appear.
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        fitImage();
        Matrix draw = imageMatrix();
        // Scale and offset are applied after the turn, matching the mapping of frame coordinates
        // just below.
        draw.postScale(scale, scale);
        draw.postTranslate(offsetX, offsetY);
        canvas.drawBitmap(bitmap, draw, bitmapPaint);

        float left = offsetX + frame.left * scale;
        float top = offsetY + frame.top * scale;
        float right = offsetX + frame.right * scale;
        float bottom = offsetY + frame.bottom * scale;
        float imageRight = offsetX + imageWidth() * scale;
        float imageBottom = offsetY + imageHeight() * scale;
        // The top and bottom bands span the full image width and the side bands only the frame's
        // height, so no area is dimmed twice.
        canvas.drawRect(offsetX, offsetY, imageRight, top, dimPaint);
        canvas.drawRect(offsetX, bottom, imageRight, imageBottom, dimPaint);
        canvas.drawRect(offsetX, top, left, bottom, dimPaint);
        canvas.drawRect(right, top, imageRight, bottom, dimPaint);
        canvas.drawRect(left, top, right, bottom, framePaint);
        float radius = 6 * density;
        canvas.drawCircle(left, top, radius, handlePaint);
        canvas.drawCircle(right, top, radius, handlePaint);
        canvas.drawCircle(right, bottom, radius, handlePaint);
        canvas.drawCircle(left, bottom, radius, handlePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets touches pass through when there is no bitmap or before layout.
        if (bitmap == null || getWidth() == 0) {
            return false;
        }
        fitImage();
        // Touch point in pixels of the turned image.
        float x = (event.getX() - offsetX) / scale;
        float y = (event.getY() - offsetY) / scale;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reach is 24 dp divided by scale, so the grab area keeps the same size on screen;
                // at density 3 and scale 2.52 it is about 28.6 image pixels.
                touchTarget = findTouchTarget(x, y, 24 * density / scale);
                if (touchTarget == NONE) {
                    // Not consuming the down event means the rest of this gesture is not delivered
                    // to this view.
                    return false;
                }
                // Keeps a scrolling parent from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchTarget == MOVE) {
                    moveFrame(x - lastX, y - lastY);
                } else if (touchTarget != NONE) {
                    dragCorner(touchTarget, x, y);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchTarget = NONE;
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        // Stored for every event, including the down event, so the first move's delta starts at
        // the touch-down point.
        lastX = x;
        lastY = y;
        return true;
    }

    /** Corner 0..3 (left-top, right-top, right-bottom, left-bottom) within reach, else MOVE or NONE. */
    private int findTouchTarget(float x, float y, float reach) {
        // Corners are tried before the inside, so a press near a corner resizes even though it is
        // also inside the frame.
        for (int corner = 0; corner < 4; corner++) {
            if (Math.abs(x - cornerX(corner)) <= reach && Math.abs(y - cornerY(corner)) <= reach) {
                return corner;
            }
        }
        return frame.contains(x, y) ? MOVE : NONE;
    }

    private float cornerX(int corner) {
        return corner == 0 || corner == 3 ? frame.left : frame.right;
    }

    private float cornerY(int corner) {
        return corner < 2 ? frame.top : frame.bottom;
    }

    private void moveFrame(float dx, float dy) {
        // Keeps the frame inside the image: with an image width of 300 and a frame of width 200 at
        // left 90, a move of dx 50 stops at left 100.
        float left = Math.max(0, Math.min(frame.left + dx, imageWidth() - frame.width()));
        float top = Math.max(0, Math.min(frame.top + dy, imageHeight() - frame.height()));
        frame.offsetTo(left, top);
    }

    /** Moves one corner to (x, y) while the opposite corner stays put. */
    private void dragCorner(int corner, float x, float y) {
        // (corner + 2) % 4 is the opposite corner: 0 pairs with 2, and 1 with 3.
        float anchorX = cornerX((corner + 2) % 4);
        float anchorY = cornerY((corner + 2) % 4);
        boolean toRight = corner == 1 || corner == 2;
        boolean toBottom = corner >= 2;
        // Room from the anchor to the image edge on the dragged side.
        float roomX = toRight ? imageWidth() - anchorX : anchorX;
        float roomY = toBottom ? imageHeight() - anchorY : anchorY;
        // 48 dp in image pixels; the frame never gets smaller than this unless the room to the
        // edge is smaller.
        float minSize = 48 * density / scale;
        // Dragging past the anchor gives zero here, which the minimum below raises, so the frame
        // never flips.
        float w = Math.max(0, toRight ? x - anchorX : anchorX - x);
        float h = Math.max(0, toBottom ? y - anchorY : anchorY - y);
        if (cropMode == CropMode.SQUARE) {
            // SQUARE takes the larger of the two drags, then clamps it to the smaller room of the
            // two axes.
            w = h = Math.max(w, h);
            float room = Math.min(roomX, roomY);
            // For example, minSize 57 with room 40 gives a side of 40, and a drag of 20 with room
            // 300 gives 57.
            w = h = Math.min(Math.max(w, Math.min(minSize, room)), room);
        } else {
            w = Math.min(Math.max(w, Math.min(minSize, roomX)), roomX);
            h = Math.min(Math.max(h, Math.min(minSize, roomY)), roomY);
        }
        frame.set(toRight ? anchorX : anchorX - w, toBottom ? anchorY : anchorY - h,
                toRight ? anchorX + w : anchorX, toBottom ? anchorY + h : anchorY);
    }
}
