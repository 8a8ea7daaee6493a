/*
 * Draws and drives a horizontal picker whose float progress stays between min and max. A drag sets
 * progress from the touch x along the track. On release, settle runs a ValueAnimator to
 * Math.round(progress), and BubbleSeekBarAnimatorListener handles its end, reaching this bar
 * through BubbleSeekBarHolder. That listener reads the animating and holdAfterAnimation flags. A
 * new touch or setProgress cancels a running settle, with holdAfterAnimation true only during the
 * cancel. All geometry is recomputed from the view size on every draw and touch.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Bubbleseekbar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A seek bar over whole steps from android:min to android:max (default 0..100), starting at
 * android:progress. While it is dragged a bubble over the thumb shows the value; on release the
 * thumb slides to the nearest step and the bubble goes away.
 * The listener hears every change of the whole value, the release, and the settled value.
 */
public class BubbleSeekBar extends View {

    public interface OnProgressChangedListener {
        void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);

        void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat);

        void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);
    }

    /** Hands the bar to the settle animation's listener. */
    class BubbleSeekBarHolder {
        final BubbleSeekBar bubbleSeekBar = BubbleSeekBar.this;
    }

    /** Set when a new touch interrupts the settle animation: the bubble then stays up. */
    boolean holdAfterAnimation;
    /** True while the thumb slides to its step. */
    boolean animating;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Sizes are turned into pixels once, when the view is built.
     */
    private final int trackHeight = DeviceUtils.dpToPx(3);
    private final int thumbRadius = DeviceUtils.dpToPx(9);
    private final int bubbleRadius = DeviceUtils.dpToPx(16);
    private float min;
    /**
     * Without attributes the range is 0..100 and progress starts at 0.
     */
    private float max = 100f;
    private float progress;
    private boolean bubbleShown;
    private ValueAnimator settleAnimator;
    private OnProgressChangedListener listener;

    public BubbleSeekBar(Context context) {
        this(context, null);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            min = readFloat(context, attrs, android.R.attr.min, 0f);
            // max is forced to at least min + 1, so max - min is never zero in thumbX and moveTo;
            // min 5 with max 3 gives max 6.
            max = Math.max(readFloat(context, attrs, android.R.attr.max, 100f), min + 1f);
            // The starting value defaults to min and is clamped into range, so progress 150 with
            // max 100 becomes 100.
            progress = clamp(readFloat(context, attrs, android.R.attr.progress, min));
        }
        trackPaint.setColor(Color.parseColor("#9E9E9E"));
        trackPaint.setStrokeWidth(trackHeight);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        activePaint.setColor(Color.parseColor("#E91E63"));
        activePaint.setStrokeWidth(trackHeight);
        activePaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(DeviceUtils.spToPx(13));
    }

    private static float readFloat(Context context, AttributeSet attrs, int attr, float fallback) {
        // One attribute is read per call; recycle runs in finally, so the TypedArray is returned
        // even if getFloat throws.
        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{attr});
        try {
            return array.getFloat(0, fallback);
        } finally {
            array.recycle();
        }
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.listener = listener;
    }

    /** Moves the thumb without a touch; the listener hears it with fromUser false. */
    public void setProgress(float progress) {
        if (settleAnimator != null && animating) {
            // The value set here replaces the settle and its report.
            holdAfterAnimation = true;
            settleAnimator.cancel();
            holdAfterAnimation = false;
        }
        // The bubble is hidden, since no finger is down.
        bubbleShown = false;
        this.progress = clamp(progress);
        invalidate();
        if (listener != null) {
            // Both reports go out even when the value is unchanged, unlike moveTo, which reports
            // only a change of the whole value.
            listener.onProgressChanged(this, wholeProgress(), this.progress, false);
            listener.getProgressOnFinally(this, wholeProgress(), this.progress, false);
        }
    }

    /** Ends the settle: the bubble goes away and the settled value is reported. */
    void finishAnimation() {
        bubbleShown = false;
        if (listener != null) {
            listener.getProgressOnFinally(this, wholeProgress(), progress, true);
        }
    }

    private float clamp(float value) {
        return Math.max(min, Math.min(value, max));
    }

    private int wholeProgress() {
        // Math.round rounds halves up: 2.5 gives 3, and -2.5 gives -2.
        return Math.round(progress);
    }

    private float trackLeft() {
        // The track is inset by bubbleRadius on both sides, so a bubble centred over the thumb at
        // either end stays inside the view.
        return getPaddingLeft() + bubbleRadius;
    }

    private float trackRight() {
        return getWidth() - getPaddingRight() - bubbleRadius;
    }

    private float trackY() {
        // The track sits thumbRadius plus 2 dp above the bottom padding, which leaves the space
        // above it for the bubble.
        return getHeight() - getPaddingBottom() - thumbRadius - DeviceUtils.dpToPx(2);
    }

    private float thumbX() {
        // Linear map from value to x. With range 0..100, progress 25 and a track from 40 to 440
        // px, x is 40 + 400 × 0.25 = 140.
        return trackLeft() + (trackRight() - trackLeft()) * (progress - min) / (max - min);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Room for the bubble and its tail over the track.
        int wanted = getPaddingTop() + getPaddingBottom() + 2 * bubbleRadius + DeviceUtils.dpToPx(8)
                + 2 * thumbRadius + DeviceUtils.dpToPx(4);
        // Width follows the parent's spec. Height asks for about 62 dp plus padding, and
        // resolveSize gives less if the parent allows less.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = trackLeft();
        float right = trackRight();
        // Nothing is drawn until the view is wider than the two bubble insets together.
        if (right <= left) {
            return;
        }
        float y = trackY();
        float thumbX = thumbX();
        canvas.drawLine(left, y, right, y, trackPaint);
        canvas.drawLine(left, y, thumbX, y, activePaint);
        // steps is at least 1 because max ≥ min + 1, so the division below never divides by zero.
        // Dots are drawn only for 20 steps or fewer: a range of 0..10 gives 11 dots, and 0..100
        // gives none.
        int steps = Math.round(max - min);
        if (steps <= 20) {
            for (int i = 0; i <= steps; i++) {
                float x = left + (right - left) * i / steps;
                // Dots at or left of the thumb take the active colour.
                canvas.drawCircle(x, y, trackHeight, x <= thumbX ? activePaint : trackPaint);
            }
        }
        canvas.drawCircle(thumbX, y, thumbRadius, activePaint);
        if (bubbleShown) {
            // The bubble's centre sits 8 dp plus its radius above the top of the thumb, and the
            // line joins the bubble's bottom to the thumb.
            float bubbleY = y - thumbRadius - DeviceUtils.dpToPx(8) - bubbleRadius;
            canvas.drawCircle(thumbX, bubbleY, bubbleRadius, activePaint);
            canvas.drawLine(thumbX, bubbleY + bubbleRadius, thumbX, y - thumbRadius, activePaint);
            // ascent is negative, so subtracting half of ascent + descent centres the digits'
            // glyph box vertically on bubbleY.
            canvas.drawText(String.valueOf(wholeProgress()), thumbX,
                    bubbleY - (textPaint.ascent() + textPaint.descent()) / 2f, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            // A disabled bar returns false, so the touch goes on to other views.
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (settleAnimator != null && animating) {
                    holdAfterAnimation = true;
                    settleAnimator.cancel();
                    holdAfterAnimation = false;
                }
                if (getParent() != null) {
                    // Stops a scrolling parent from taking over the drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                bubbleShown = true;
                moveTo(event.getX());
                // Returning true on DOWN is what makes the view receive the MOVE and UP events
                // that follow.
                return true;
            case MotionEvent.ACTION_MOVE:
                moveTo(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                moveTo(event.getX());
                if (listener != null) {
                    // Reported before settle, so progressFloat can still be fractional here, such
                    // as 42.6 while progress is 43.
                    listener.getProgressOnActionUp(this, wholeProgress(), progress);
                }
                settle();
                return true;
            default:
                return true;
        }
    }

    private void moveTo(float x) {
        int before = wholeProgress();
        // At least 1 px, so a collapsed view does not divide by zero.
        float width = Math.max(trackRight() - trackLeft(), 1f);
        // With a track from 40 to 440, x 240 and range 0..100, the value is 0 + 200/400 × 100 =
        // 50; touches beyond either end clamp to min or max.
        progress = clamp(min + (x - trackLeft()) / width * (max - min));
        invalidate();
        // Only a change of the whole value is reported: moving from 49.6 to 50.2 rounds to 50 both
        // times and stays silent.
        if (listener != null && wholeProgress() != before) {
            listener.onProgressChanged(this, wholeProgress(), progress, true);
        }
    }

    /** Slides the thumb to the nearest whole step. */
    private void settle() {
        float target = wholeProgress();
        // Already on a whole step, for example after a clamp to an integer min or max, so the end
        // report goes out at once without an animation.
        if (target == progress) {
            finishAnimation();
            invalidate();
            return;
        }
        // A new animator on every release, running 150 ms from the current float to the rounded
        // target, such as 42.6 to 43.
        settleAnimator = ValueAnimator.ofFloat(progress, target);
        settleAnimator.setDuration(150L);
        settleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        settleAnimator.addListener(new BubbleSeekBarAnimatorListener(new BubbleSeekBarHolder()));
        // Set just before start, so that a touch during the slide can cancel it.
        animating = true;
        settleAnimator.start();
    }
}
