/*
 * Draws a rounded gradient bar with a circular thumb and maps touches along it to an integer
 * position. The position and maxPosition give a fraction, and colorAt blends the seed colours at
 * that fraction. The same colour fills the thumb in onDraw and goes to the listener from
 * onTouchEvent. The gradient shader is built lazily in onDraw and set to null whenever the seeds
 * or the view size change, so it always spans the current bar ends.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoStatusMaker;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A horizontal bar painted with a row of colour seeds blended into each other. Touching or
 * dragging along it picks the colour under the finger, as a position 0..maxPosition, and reports
 * it to the listener on every change.
 */
public class ColorSeekBar extends View {

    public interface OnColorChangeListener {
        /** alphaBarPosition is always 0: this bar has no alpha part. */
        void onColorChange(int colorBarPosition, int alphaBarPosition, int color);
    }

    private static final int[] DEFAULT_SEEDS = {Color.BLACK, Color.RED, Color.YELLOW, Color.GREEN,
            Color.CYAN, Color.BLUE, Color.MAGENTA, Color.WHITE};

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    /**
     * Always holds at least two colours, which both LinearGradient and colorAt need.
     */
    private int[] colorSeeds = DEFAULT_SEEDS;
    /**
     * Kept at 1 or more, since it is the divisor in the fraction.
     */
    private int maxPosition = 100;
    private int position;
    /**
     * Held in pixels; it sets the view's height, the thumb's size and how far the bar is inset.
     */
    private float thumbHeight;
    private OnColorChangeListener listener;

    public ColorSeekBar(Context context) {
        this(context, null);
    }

    public ColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        thumbHeight = 20f * density;
        thumbRingPaint.setStyle(Paint.Style.STROKE);
        thumbRingPaint.setStrokeWidth(2f * density);
        thumbRingPaint.setColor(Color.DKGRAY);
    }

    public void setMaxPosition(int maxPosition) {
        // A floor of 1 avoids division by zero, and the position is pulled back so it never passes
        // the new maximum.
        this.maxPosition = Math.max(1, maxPosition);
        position = Math.min(position, this.maxPosition);
        invalidate();
    }

    /** Thumb height in dp. */
    public void setThumbHeight(float thumbHeight) {
        this.thumbHeight = thumbHeight * density;
        // A layout pass is needed because onMeasure derives the height from the thumb.
        requestLayout();
        invalidate();
    }

    /** The colours of the bar, from an array resource of colours. */
    public void setColorSeeds(int arrayRes) {
        TypedArray array = getResources().obtainTypedArray(arrayRes);
        try {
            int[] seeds = new int[array.length()];
            for (int i = 0; i < seeds.length; i++) {
                seeds[i] = array.getColor(i, Color.BLACK);
            }
            if (seeds.length > 0) {
                // A single colour is doubled so the gradient and the blend still have two ends. An
                // empty array keeps the previous seeds.
                colorSeeds = seeds.length == 1 ? new int[]{seeds[0], seeds[0]} : seeds;
            }
        } finally {
            array.recycle();
        }
        // Clearing the shader makes onDraw rebuild the gradient from the new seeds.
        barPaint.setShader(null);
        invalidate();
    }

    public void setOnColorChangeListener(OnColorChangeListener listener) {
        this.listener = listener;
    }

    private int currentColor() {
        return colorAt(colorSeeds, (float) position / maxPosition);
    }

    /** The colour at a fraction 0..1 of a row of two or more colours, blended between its two nearest ones. */
    public static int colorAt(int[] colors, float fraction) {
        // The fraction is clamped and spread over the gaps between colours. With the 8 default
        // seeds, 0.5 gives 3.5: index 3 (green) and t 0.5 toward cyan, which gives argb(255, 0,
        // 255, 128).
        float scaled = Math.max(0f, Math.min(fraction, 1f)) * (colors.length - 1);
        // Capping the index at length-2 keeps index+1 valid at the far end. For example, fraction
        // 1 gives index 6 and t 1, which is exactly the last colour.
        int index = Math.min((int) scaled, colors.length - 2);
        float t = scaled - index;
        int from = colors[index];
        int to = colors[index + 1];
        return Color.argb(
                Math.round(Color.alpha(from) + (Color.alpha(to) - Color.alpha(from)) * t),
                Math.round(Color.red(from) + (Color.red(to) - Color.red(from)) * t),
                Math.round(Color.green(from) + (Color.green(to) - Color.green(from)) * t),
                Math.round(Color.blue(from) + (Color.blue(to) - Color.blue(from)) * t));
    }

    private float barLeft() {
        // The bar is inset by half a thumb on each side so the thumb circle fits at both ends.
        return getPaddingLeft() + thumbHeight / 2f;
    }

    private float barRight() {
        return getWidth() - getPaddingRight() - thumbHeight / 2f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is the thumb plus 4dp of margin and padding, while the width takes whatever
        // the parent offers.
        int wanted = Math.round(thumbHeight + 4f * density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The gradient's end points depend on the width, so it is rebuilt on the next draw.
        barPaint.setShader(null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = barLeft();
        float right = barRight();
        if (right <= left) {
            return;
        }
        float centreY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // The bar is a third of the thumb height but never thinner than 4dp; a 20dp thumb gives
        // about 6.7dp.
        float barHeight = Math.max(thumbHeight / 3f, 4f * density);
        if (barPaint.getShader() == null) {
            barPaint.setShader(new LinearGradient(left, 0f, right, 0f, colorSeeds, null, Shader.TileMode.CLAMP));
        }
        canvas.drawRoundRect(new RectF(left, centreY - barHeight / 2f, right, centreY + barHeight / 2f),
                barHeight / 2f, barHeight / 2f, barPaint);
        // This is the same fraction colorAt uses, so the thumb sits over the colour it shows.
        float thumbX = left + (right - left) * position / maxPosition;
        thumbPaint.setColor(currentColor());
        // The radius is 1dp less than half the thumb so the 2dp ring stroke, half of which lies
        // outside the circle, stays within the thumb height.
        canvas.drawCircle(thumbX, centreY, thumbHeight / 2f - density, thumbPaint);
        canvas.drawCircle(thumbX, centreY, thumbHeight / 2f - density, thumbRingPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    // This stops a scrolling parent from taking the gesture while the finger drags
                    // along the bar.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // fall through: a tap picks the colour under the finger
            case MotionEvent.ACTION_MOVE:
                float left = barLeft();
                // A floor of 1px avoids division by zero when the bar has no width yet.
                float width = Math.max(barRight() - left, 1f);
                // The finger's x is clamped to the bar and rounded to a position. With the bar
                // starting at 10px, 200px wide, and x at 110, the position is 50 of 100.
                int newPosition = Math.round(Math.max(0f, Math.min((event.getX() - left) / width, 1f)) * maxPosition);
                // A down event always reports, even on the current position, whereas moves report
                // only when the position changes.
                if (newPosition != position || event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    position = newPosition;
                    invalidate();
                    if (listener != null) {
                        listener.onColorChange(position, 0, currentColor());
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (getParent() != null) {
                    // Parents may intercept again once the finger lifts or the gesture is
                    // cancelled.
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                return true;
            default:
                return true;
        }
    }
}
