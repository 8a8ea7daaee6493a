/*
 * Draws a square outline of about 24 dp in white, with a stroke of about 1 dp, both rounded to
 * whole pixels. The sizes are fixed in the constructor from the screen density, and onDraw only
 * strokes the rectangle.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.color;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class AmbilWarnaPrefWidgetView extends View{

	Paint borderPaint = new Paint();

	float borderSize;
	float borderStrokeWidth;

    public AmbilWarnaPrefWidgetView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// At density 2, sizeWithoutBorder is 48 and borderWidth is 2. Math.floor(x + 0.5) rounds
		// half up, so 1.5 dp at density 1.5 becomes 2 pixels.
		float f = context.getResources().getDisplayMetrics().density;

        float sizeWithoutBorder = 24 * f;
		borderSize = (float)Math.floor(sizeWithoutBorder + 0.5f); // round

        float borderWidth = 1 * f;
		borderStrokeWidth = (float)Math.floor(borderWidth + 0.5f); // round

		borderPaint.setColor(0xFFFFFFFF);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(borderStrokeWidth);
	}


    @Override
    public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Each edge is inset by one stroke width. A stroke is centered on its path, so the line's
		// outer edge stays half a stroke inside the bounds. At density 2 the rectangle runs from 2
		// to 46, within 48 pixels.
		float left = borderStrokeWidth;
		float top = borderStrokeWidth;
		float right = borderSize - borderStrokeWidth;
		float bottom = borderSize - borderStrokeWidth;

		canvas.drawRect(left, top, right, bottom, borderPaint);
	}

}
