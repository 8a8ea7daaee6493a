/*
 * Draws a small filled triangle pointing down, sized once at construction and tinted through
 * setColor. The same Path is reused by every draw, and measurement always reports that fixed size.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.photo_editor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class ArrowView extends View {

    private final int width;
    private final int height;
    private final Path path;
    private final Paint paint;

    public ArrowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArrowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        width = DimenUtils.dpToPx(context, 12f);
        height = DimenUtils.dpToPx(context, 7f);

        path = new Path();
        path.moveTo(0f, 0f);
        path.lineTo(width, 0f);
        // Vertices run top-left, top-right, then bottom-centre; for a 36×21 px arrow that is
        // (0,0), (36,0), (18,21), so the apex points down.
        path.lineTo(width / 2f, height);
        path.close();

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(1f);
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawPath(path, paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored, so parent constraints cannot stretch or shrink the arrow.
        setMeasuredDimension(width, height);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

}
