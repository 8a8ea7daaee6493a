/*
 * Resizes the text so it fits the box. fitText runs whenever the text or the box changes. It lays
 * the text out with StaticLayout at the box width, starting from the size read in the constructor
 * and stepping down 1px at a time. It stops at the first size whose height fits, and it goes no
 * lower than about a third.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoStatusMaker.stickerview;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * An EditText whose text shrinks, down to a third of its size from the layout, so that what is
 * typed stays inside the box instead of scrolling.
 */
public class AutoFitEditText extends EditText {

    /**
     * This is the starting size for every fit, so the text can grow back once it is shortened.
     */
    private float maxTextSize;

    public AutoFitEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxTextSize = getTextSize();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        fitText();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitText();
    }

    private void fitText() {
        int boxWidth = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        int boxHeight = getHeight() - getCompoundPaddingTop() - getCompoundPaddingBottom();
        // A box with no size yet, before the first layout, is skipped; the size change that
        // follows runs the fit again.
        if (maxTextSize <= 0f || boxWidth <= 0 || boxHeight <= 0) {
            return;
        }
        CharSequence text = getText();
        // A copy of the paint is used so that trying sizes does not change the view's own paint.
        TextPaint paint = new TextPaint(getPaint());
        float size = maxTextSize;
        // With a start of 30px, the loop tries 30, 29 and so on, and stops at the first size that
        // fits. If none fits, it ends at 10px, the first size at or below a third, without testing
        // that size.
        while (size > maxTextSize / 3f) {
            paint.setTextSize(size);
            StaticLayout layout = StaticLayout.Builder.obtain(text, 0, text.length(), paint, boxWidth)
                    .setAlignment(Layout.Alignment.ALIGN_NORMAL).build();
            if (layout.getHeight() <= boxHeight) {
                break;
            }
            size -= 1f;
        }
        // The size is set only on a change, which avoids needless relayouts, since setTextSize
        // triggers one.
        if (size != getTextSize()) {
            setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, size);
        }
    }
}
