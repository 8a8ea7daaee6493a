/*
 * Gesture callbacks that RecyclerItemClickListener uses to turn touches on a RecyclerView into
 * item long-click events.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class ItemGestureListener extends GestureDetector.SimpleOnGestureListener {
    final RecyclerView recyclerView;
    final RecyclerItemClickListener.OnItemClickCallback callback;

    ItemGestureListener(RecyclerItemClickListener recyclerItemClickListener, RecyclerView recyclerView, RecyclerItemClickListener.OnItemClickCallback onItemClickCallback) {
        this.recyclerView = recyclerView;
        this.callback = onItemClickCallback;
    }

    /**
     * Returning true makes GestureDetector.onTouchEvent report the finishing up event as handled,
     * which is how a caller can tell a tap happened.
     */
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        return true;
    }

    public void onLongPress(MotionEvent motionEvent) {
        // Finds the visible child under the press point; a press on empty space finds none and is
        // ignored. getChildAdapterPosition can return RecyclerView.NO_POSITION (-1) for a child
        // that is being removed.
        View child = this.recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
        if (child != null && this.callback != null) {
            this.callback.onItemLongClick(child, this.recyclerView.getChildAdapterPosition(child));
        }
    }
}
