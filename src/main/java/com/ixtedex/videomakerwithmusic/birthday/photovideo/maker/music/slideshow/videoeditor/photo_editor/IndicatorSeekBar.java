/*
 * Wraps the platform SeekBar by installing its own change listener in the constructor. That
 * listener forwards each event to the OnSeekChangeListener, passing the int progress as the float
 * value too. The bubble popup is built lazily on the first touch and sized once; after that it is
 * only moved and given new text. Touch start shows it, drags move it, and touch end or detaching
 * hides it.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.photo_editor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.SeekBar;

/**
 * A SeekBar that shows its value in a pin-shaped bubble (BubbleView) over the thumb while it is
 * dragged, and reports to an OnSeekChangeListener. The range comes from android:min/android:max.
 */
public class IndicatorSeekBar extends SeekBar {

    public interface OnSeekChangeListener {
        void onProgressChanged(IndicatorSeekBar seekBar, int progress, float progressFloat, boolean fromUser);

        /** For a bar with sections; this bar has none and does not call it. */
        void onSectionChanged(IndicatorSeekBar seekBar, int section, String sectionText, boolean fromUser);

        /** section is -1: this bar has no sections. */
        void onStartTrackingTouch(IndicatorSeekBar seekBar, int section);

        void onStopTrackingTouch(IndicatorSeekBar seekBar);
    }

    private OnSeekChangeListener listener;
    private BubbleView bubble;
    private PopupWindow indicator;

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // super is called directly so the internal SeekReporter is installed. A later
        // setOnSeekBarChangeListener call on this bar would replace it and stop both the bubble
        // and the forwarding.
        super.setOnSeekBarChangeListener(new SeekReporter());
    }

    public void setOnSeekChangeListener(OnSeekChangeListener listener) {
        this.listener = listener;
    }

    private void showIndicator() {
        // There is no window token before the bar is attached, and a PopupWindow shown then would
        // fail, so the bubble is skipped.
        if (getWindowToken() == null) {
            return;
        }
        if (indicator == null) {
            // Sized once for the widest value of the range.
            String widest = String.valueOf(getMin()).length() > String.valueOf(getMax()).length()
                    ? String.valueOf(getMin()) : String.valueOf(getMax());
            bubble = new BubbleView(new BubbleStyle(getContext()), widest);
            // UNSPECIFIED lets the bubble take its natural size for the widest text, so every
            // later value fits. Example: min -100 and max 50 size it for "-100".
            bubble.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            indicator = new PopupWindow(bubble, bubble.getMeasuredWidth(), bubble.getMeasuredHeight(), false);
            // Lets the bubble sit partly outside the screen instead of being pushed back inside
            // it.
            indicator.setClippingEnabled(false);
        }
        bubble.setText(String.valueOf(getProgress()));
        // Over the thumb: the offsets are from the bar's bottom left corner.
        int thumbX = getPaddingLeft() - getThumbOffset() + getThumb().getBounds().centerX();
        int x = thumbX - bubble.getMeasuredWidth() / 2;
        // showAsDropDown measures y from the anchor's bottom, so subtracting the bar's height and
        // the bubble's height puts the bubble's bottom on the bar's top.
        int y = -getHeight() - bubble.getMeasuredHeight();
        if (indicator.isShowing()) {
            // Width and height of -1 keep the popup's current size while moving it.
            indicator.update(this, x, y, -1, -1);
        } else {
            indicator.showAsDropDown(this, x, y);
        }
    }

    private void hideIndicator() {
        if (indicator != null && indicator.isShowing()) {
            indicator.dismiss();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Dismissed before detaching so the popup does not outlive the bar's window.
        hideIndicator();
        super.onDetachedFromWindow();
    }

    /** Passes the SeekBar's changes on and keeps the bubble over the thumb. */
    private class SeekReporter implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only user drags move the bubble, and only after touch start has shown it;
            // programmatic changes leave it alone.
            if (fromUser && indicator != null && indicator.isShowing()) {
                showIndicator();
            }
            if (listener != null) {
                listener.onProgressChanged(IndicatorSeekBar.this, progress, progress, fromUser);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            showIndicator();
            if (listener != null) {
                listener.onStartTrackingTouch(IndicatorSeekBar.this, -1);
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            hideIndicator();
            if (listener != null) {
                listener.onStopTrackingTouch(IndicatorSeekBar.this);
            }
        }
    }
}
