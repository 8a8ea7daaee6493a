package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.dynamicgrid;

import android.widget.BaseAdapter;

import java.util.HashMap;
import java.util.List;

/**
 * Gives each registered item a sequential id so the grid can follow items across reorders.
 * hasStableIds is fixed to true.
 */
abstract public class StableIdAdapter extends BaseAdapter implements Reorderable {
    private HashMap<Object, Integer> idMap = new HashMap<Object, Integer>();
    private int nextId = 0;

    /**
     * Registers a new item
     *
     * @param item item to be registered
     */
    public void registerItem(Object item) {
        // Ids are keyed by the item's equals and hashCode, so registering an equal item again
        // gives it a new id.
        idMap.put(item, nextId++);
    }

    /**
     * Registers a list of items
     *
     * @param items the items to be registered, each getting the next sequential id
     */
    public void registerItems(List<?> items) {
        for (Object item : items) {
            registerItem(item);
        }
    }

    @Override
    final public long getItemId(int position) {
        // Positions outside the range covered by the id map return -1 without looking the item up.
        if (position < 0 || position >= idMap.size()) {
            return -1;
        }
        Object item = getItem(position);
        return idMap.get(item);
    }

    @Override
    final public boolean hasStableIds() {
        return true;
    }
}
