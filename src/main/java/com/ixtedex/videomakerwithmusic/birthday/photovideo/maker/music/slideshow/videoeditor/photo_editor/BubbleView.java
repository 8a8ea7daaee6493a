/*
 * Draws a round bubble whose outline narrows to a point below it, with one line of centred text.
 * Size and outline are fixed in the constructor from the text passed there and a BubbleStyle's
 * colours and size; setText only changes what onDraw prints and does not re-measure.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.photo_editor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

class BubbleView extends View {

    private float height;
    private float width;
    private int textSize;
    private String text;
    private float textHeight;
    private Context context;
    private Paint paint;
    private Path arrowPath;
    private int textColor;
    private int backgroundColor;

    BubbleView(BubbleStyle style, String text) {
        super(style.context, null, 0);
        this.context = style.context;
        this.textSize = style.margin;
        this.textColor = style.titleColor;
        this.backgroundColor = style.textColor;
        measureAndLayout(text);
    }

    private void measureAndLayout(String text) {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(1f);

        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(textSize);

        Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);

        // E.g. 20 px text bounds plus 8 px gives 28, raised to a 72 px minimum (if 4 dp and 36 dp
        // map to 8 and 72 px), so height becomes 86.4.
        width = rect.width() + DimenUtils.dpToPx(context, 4f);
        float minWidth = DimenUtils.dpToPx(context, 36f);
        if (width < minWidth)
            width = minWidth;
        textHeight = rect.height();
        height = 1.2f * width;

        buildArrowPath();
    }

    private void buildArrowPath() {
        arrowPath = new Path();
        // The arc on the width-sized square starts at 135° and sweeps 270° clockwise over the top
        // to 45°, leaving the bottom open; the line then meets the tip 0.2 × width below the
        // circle.
        arrowPath.arcTo(new RectF(0f, 0f, width, width), 135, 270);
        arrowPath.lineTo(width / 2f, height);
        arrowPath.close();
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        paint.setColor(backgroundColor);
        canvas.drawPath(arrowPath, paint);

        paint.setColor(textColor);
        // The baseline is half the full height, tail included, plus a quarter of the text height:
        // 43.2 + 5 = 48.2 for height 86.4 and 20 px text.
        canvas.drawText(text, width / 2f, height / 2f + textHeight / 4f, paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension((int) width, (int) height);
    }

}
