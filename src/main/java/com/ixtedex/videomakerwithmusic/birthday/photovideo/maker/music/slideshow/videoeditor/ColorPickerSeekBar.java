/*
 * Builds a SeekBar whose progress drawable is a left-to-right gradient of COLORS, and turns its
 * progress into a colour. The constructor installs a private ColorReporter as the SeekBar's own
 * change listener. Clients register a ColorChangeListener instead; ColorReporter passes on touch
 * start and stop and turns each progress change into a colour through ColorSeekBar.colorAt.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.SeekBar;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoStatusMaker.ColorSeekBar;

/**
 * A SeekBar whose track shows a colour scale (black, the hues, white). Moving it reports the
 * colour under the thumb to the listener, while dragging and on programmatic changes.
 */
public class ColorPickerSeekBar extends SeekBar {

    public interface ColorChangeListener {
        void onColorChanged(SeekBar seekBar, int color, boolean fromUser);

        void onStartTrackingTouch(SeekBar seekBar);

        void onStopTrackingTouch(SeekBar seekBar);
    }

    private static final int[] COLORS = {Color.BLACK, Color.RED, Color.YELLOW, Color.GREEN,
            Color.CYAN, Color.BLUE, Color.MAGENTA, Color.WHITE};

    private ColorChangeListener listener;

    public ColorPickerSeekBar(Context context) {
        this(context, null);
    }

    public ColorPickerSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.seekBarStyle);
    }

    public ColorPickerSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The same COLORS array feeds both the track gradient and colorAt.
        GradientDrawable track = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, COLORS);
        track.setCornerRadius(6f * context.getResources().getDisplayMetrics().density);
        setProgressDrawable(track);
        // SeekBar keeps one change listener, so any later setOnSeekBarChangeListener call would
        // replace this reporter and end the colour reports; setOnColorSeekbarChangeListener is the
        // hook to use.
        super.setOnSeekBarChangeListener(new ColorReporter());
    }

    public void setOnColorSeekbarChangeListener(ColorChangeListener listener) {
        this.listener = listener;
    }

    /** Turns the bar's changes into colour reports. */
    private class ColorReporter implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (listener != null) {
                // At least 1, so equal min and max do not divide by zero. With min 0, max 100 and
                // progress 25, the fraction is 0.25.
                int range = Math.max(getMax() - getMin(), 1);
                // the colour under the thumb, blended between its two nearest colours
                listener.onColorChanged(seekBar, ColorSeekBar.colorAt(COLORS, (float) (progress - getMin()) / range),
                        fromUser);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            if (listener != null) {
                listener.onStartTrackingTouch(seekBar);
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (listener != null) {
                listener.onStopTrackingTouch(seekBar);
            }
        }
    }
}
