/*
 * A focusable image view that reports its draw, focus, key and touch events to one MarkerListener,
 * passing itself so a listener can tell several markers apart. D-pad left and right send a move
 * step that grows while the key is held, the center key sends a click, and any key release resets
 * that growth. Touches report the finger's raw screen x on press and drag, followed by a release.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoAnimations.new_audio;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

public class MarkerView extends AppCompatImageView {

    private MarkerListener listener = null;
    private int repeatCount = 0;

    //--Constructor--//
    public MarkerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Focusability lets the marker take D-pad focus and receive the key events handled below.
        setFocusable(true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (listener != null) {
            listener.onMarkerDraw();
        }
    }

    @Override
    public void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        if (gainFocus) {
            if (listener != null) {
                listener.onMarkerFocused(this);
            }
        }
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // repeatCount rises on every key press before use, and the integer division runs first.
        // Counts 1 and 2 give step 1, 6 gives sqrt(4)=2 and 16 gives sqrt(9)=3, so a held key
        // moves the marker faster.
        int step = (int) Math.sqrt(1 + (++repeatCount) / 2);
        if (listener != null) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                listener.onMarkerMovedLeft(this, step);
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                listener.onMarkerMovedRight(this, step);
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                listener.onMarkerClicked(this);
                return true;
            }
        }
        // Other keys, or any key pressed with no listener set, go to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Any key release returns the step to its smallest size.
        repeatCount = 0;
        if (listener != null) {
            listener.onKeyReleased();
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                requestFocus();
                listener.onMarkerPressed(this, event.getRawX());
                break;
            case MotionEvent.ACTION_MOVE:
                listener.onMarkerDragged(this, event.getRawX());
                break;
            case MotionEvent.ACTION_UP:
                listener.onMarkerReleased(this);
                break;
        }
        // Returning true consumes every touch, so the view keeps receiving the move and up events
        // of the gesture it began.
        return true;
    }

    public void setListener(MarkerListener listener) {
        this.listener = listener;
    }

    // --interface for MarkerView--//
    public interface MarkerListener {
        void onMarkerDraw();

        void onMarkerFocused(MarkerView markerView);

        void onMarkerClicked(MarkerView markerView);

        void onMarkerPressed(MarkerView markerView, float rawX);

        void onMarkerDragged(MarkerView markerView, float rawX);

        void onMarkerReleased(MarkerView markerView);

        void onKeyReleased();

        void onMarkerMovedRight(MarkerView markerView, int step);

        void onMarkerMovedLeft(MarkerView markerView, int step);
    }
}
