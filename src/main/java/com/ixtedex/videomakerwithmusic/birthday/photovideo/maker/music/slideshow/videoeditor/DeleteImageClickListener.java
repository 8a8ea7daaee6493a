/*
 * Removes one photo from the arrange grid. position is fixed when the listener is made. onClick
 * rebuilds the current mode's list from the adapter's items, leaving out that position, and then
 * calls the activity's onResume to rebuild the grid.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor;

import android.view.View;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.gridmodel.GridItem;

import java.util.ArrayList;

/**
 * A cell's delete button: the photo leaves the grid of the current arrange mode. The mode's item
 * list is first brought to the order the grid shows (a drag changes only the adapter), then the
 * grid is rebuilt from it.
 */
class DeleteImageClickListener implements View.OnClickListener {
    final GridItemHolder holder;
    final int position;

    DeleteImageClickListener(GridItemHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        GridBitmaps_Activity activity = holder.adapter.activity;
        // arrangeMode 0 picks squareItems; any other value picks scaledItems.
        ArrayList<GridItem> items = GridBitmaps_Activity.arrangeMode == 0 ? activity.squareItems : activity.scaledItems;
        // Clearing first is possible because the new entries are read from the adapter, not from
        // this list.
        items.clear();
        for (int i = 0; i < holder.adapter.getCount(); i++) {
            if (i != position) {
                // The first argument is the list's size at that moment, so the kept photos are
                // numbered 0, 1, 2 in their new order: deleting position 1 of A, B, C gives A as 0
                // and C as 1.
                items.add(new GridItem(items.size(), "", holder.adapter.getItem(i).toString(), false));
            }
        }
        activity.onResume();
    }
}
