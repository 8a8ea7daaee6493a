/*
 * Paints the saturation/value square for the current hue by multiplying two gradients. A
 * horizontal gradient runs from white to the pure hue, and a vertical one from white to black. The
 * result is white at the top left, the full hue at the top right and black along the bottom.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.color;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

public class AmbilWarnaSquare extends View {

    /**
     * Only the hue entry ever changes. Saturation and value stay at 1, so HSVToColor always gives
     * the fully saturated, brightest color for that hue.
     */
    final float[] hsv = new float[] { 1.0f, 1.0f, 1.0f };

    Paint paint;
    Shader shader;

    public AmbilWarnaSquare(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The vertical gradient is built once, with the height measured at the first draw. The hue
        // gradient is rebuilt on every draw because its end color follows the hue.
        if (paint == null) {
            paint = new Paint();
            shader = new LinearGradient(0.0f, 0.0f, 0.0f, this.getMeasuredHeight(), 0xFFFFFFFF, 0xFF000000, Shader.TileMode.CLAMP);
        }

        Shader hueShader = new LinearGradient(0.0f, 0.0f, this.getMeasuredWidth(), 0.0f, 0xFFFFFFFF,
                Color.HSVToColor(hsv), Shader.TileMode.CLAMP);
        ComposeShader shader = new ComposeShader(this.shader, hueShader, PorterDuff.Mode.MULTIPLY);
        paint.setShader(shader);

        canvas.drawRect(0.0f, 0.0f, this.getMeasuredWidth(), this.getMeasuredHeight(), paint);
    }

    /**
     * invalidate schedules onDraw, so the square repaints with the new hue.
     */
    public void setHue(float hue) {
        hsv[0] = hue;
        invalidate();
    }
}
