/*
 * Turns touches on a RecyclerView into item-click callbacks. A GestureDetector decides whether an
 * event completes a recognized gesture, and the child view under the touch point is reported with
 * its adapter position. Touches are never consumed.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    private OnItemClickCallback listener;
    private GestureDetector gestureDetector;

    public RecyclerItemClickListener(Context context, final RecyclerView recyclerView, final OnItemClickCallback onItemClickCallback) {
        this.listener = onItemClickCallback;
        // The gesture listener gets the RecyclerView and callback directly, in addition to this
        // class keeping the callback in listener.
        gestureDetector = new GestureDetector(context, new ItemGestureListener(this, recyclerView, onItemClickCallback));
    }

    public interface OnItemClickCallback{
        void onItemClick(View view, int position);
        void onItemLongClick(View view, int position);
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        View childView = recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
        // The detector is only fed events that land on a child, so touches on empty space never
        // reach it. getChildAdapterPosition can return RecyclerView.NO_POSITION (-1) while adapter
        // changes are pending, and that value is passed on as is.
        if (childView != null && listener != null && gestureDetector.onTouchEvent(motionEvent)){
            listener.onItemClick(childView, recyclerView.getChildAdapterPosition(childView));
        }
        // Returning false means the RecyclerView never hands this listener the gesture. Scrolling
        // and child widgets still receive every event, and onTouchEvent below is not called.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean b) {

    }
}
