/*
 * Draws a round progress indicator whose size and strokes follow the screen density.
 * updateProgress clamps the value into 0..100 and asks for a redraw. onDraw reads that single int
 * and draws either a swept arc with a percentage label or, at 100, a check mark. The three paints
 * are set up once in the constructor and reused on every draw. The progress survives configuration
 * changes through SavedState, which writes it after the superclass state and reads it back in the
 * same order.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoMakerNew.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round progress indicator: a grey ring filled clockwise from the top as the progress goes from
 * 0 to 100, with the percentage in the middle, and a check mark in place of the number at 100.
 */
public class FreshDownloadView extends View {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Pixels per dp, read once so that the stroke widths and the measured size scale with the
     * screen.
     */
    private final float density;
    /**
     * Stays within 0..100 because every path that sets it, including the state restore, goes
     * through updateProgress.
     */
    private int progress;

    public FreshDownloadView(Context context) {
        this(context, null);
    }

    public FreshDownloadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(6f * density);
        ringPaint.setColor(Color.parseColor("#BDBDBD"));
        arcPaint.setStyle(Paint.Style.STROKE);
        // Both strokes are 6dp wide, so the coloured arc lies exactly over the grey ring.
        arcPaint.setStrokeWidth(6f * density);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(Color.parseColor("#E91E63"));
        textPaint.setColor(Color.parseColor("#E91E63"));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** Shows the progress, a percentage; values outside 0..100 are held at the nearest end. */
    public void updateProgress(int progress) {
        // For example, 130 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(progress, 100));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The view asks for 96dp plus padding; resolveSize keeps that unless the parent's spec is
        // exact or smaller.
        int wanted = Math.round(96f * density);
        setMeasuredDimension(resolveSize(wanted + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(wanted + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // The stroke width is subtracted so the stroke, centred on the oval's edge, stays inside
        // the box. At 96dp and density 2 the box is 192px and the stroke 12px, so the radius is
        // 84px. A view too small for any radius draws nothing.
        float radius = Math.min(width, height) / 2f - ringPaint.getStrokeWidth();
        if (radius <= 0f) {
            return;
        }
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawOval(oval, ringPaint);
        // The arc starts at -90 degrees, the top, and sweeps clockwise; a progress of 25 sweeps 90
        // degrees.
        canvas.drawArc(oval, -90f, 360f * progress / 100f, false, arcPaint);
        if (progress >= 100) {
            Path check = new Path();
            // The check mark's three points are fractions of the radius, so it scales with the
            // ring.
            check.moveTo(cx - radius * 0.4f, cy);
            check.lineTo(cx - radius * 0.1f, cy + radius * 0.3f);
            check.lineTo(cx + radius * 0.45f, cy - radius * 0.3f);
            canvas.drawPath(check, arcPaint);
        } else {
            // The text size follows the radius so the label fits any size of view.
            textPaint.setTextSize(radius * 0.5f);
            // Ascent is negative, so subtracting half of ascent plus descent moves the baseline
            // down until the glyphs are centred on cy.
            canvas.drawText(progress + "%", cx, cy - (textPaint.ascent() + textPaint.descent()) / 2f, textPaint);
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        SavedState state = new SavedState(super.onSaveInstanceState());
        state.progress = progress;
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // A state this view did not make is passed to the superclass unchanged.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState saved = (SavedState) state;
        super.onRestoreInstanceState(saved.getSuperState());
        // Going through updateProgress clamps the restored value and schedules a redraw.
        updateProgress(saved.progress);
    }

    /** The progress kept across a configuration change. */
    public static class SavedState extends BaseSavedState {

        public static final Parcelable.Creator<SavedState> CREATOR = new FreshDownloadViewStateCreator();

        int progress;

        SavedState(Parcelable superState) {
            super(superState);
        }

        SavedState(Parcel source) {
            super(source);
            progress = source.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            // The superclass state is written first, matching the read order in the Parcel
            // constructor.
            super.writeToParcel(out, flags);
            out.writeInt(progress);
        }
    }
}
