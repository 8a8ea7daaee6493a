/*
 * Static helpers for the dynamic grid: half the size of a view from its edges, and moving one list
 * element.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.dynamicgrid;

import android.view.View;

import java.util.List;

abstract public class DynamicGridUtils {

    public static float getHalfWidth(View view) {
        // The division is integer division done before the result becomes a float, so a width of 5
        // gives 2.0, not 2.5.
        return Math.abs((view.getRight() - view.getLeft()) / 2);
    }

    public static float getHalfHeight(View view) {
        return Math.abs((view.getBottom() - view.getTop()) / 2);
    }
    
	/** Moves an item within a list */
	public static void move(List list, int from, int to) {
		// The index "to" applies to the list after removal: moving index 0 to 2 in [a,b,c] gives
		// [b,c,a].
		Object item = list.remove(from);
		list.add(to, item);
	}
}
