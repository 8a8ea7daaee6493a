/*
 * Extends the platform VideoView so that an attached UniversalMediaController is given this view
 * as its player and is shown whenever playback starts or pauses, or a finger goes down on the
 * video. Until setMediaController is called, the view behaves as a plain VideoView.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.universalvideoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.VideoView;

/**
 * A VideoView driven by a {@link UniversalMediaController} placed beside it in the layout. A tap on
 * the video, start and pause show the controller.
 */
public class UniversalVideoView extends VideoView {

    /**
     * Null until setMediaController runs, and every use checks for null, so start, pause and
     * touches fall back to plain VideoView behaviour.
     */
    private UniversalMediaController controller;

    public UniversalVideoView(Context context) {
        super(context);
    }

    public UniversalVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UniversalVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMediaController(UniversalMediaController controller) {
        this.controller = controller;
        // Gives the controller this view as its player, so its buttons act on this view; a null
        // argument fails on this call.
        controller.setMediaPlayer(this);
    }

    @Override
    public void start() {
        super.start();
        if (controller != null) {
            controller.show();
        }
    }

    @Override
    public void pause() {
        super.pause();
        if (controller != null) {
            controller.show();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the down action is consumed, by returning true, so VideoView never sees it; other
        // actions, or no controller, go to the base class.
        if (controller != null && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            controller.show();
            return true;
        }
        return super.onTouchEvent(event);
    }
}
