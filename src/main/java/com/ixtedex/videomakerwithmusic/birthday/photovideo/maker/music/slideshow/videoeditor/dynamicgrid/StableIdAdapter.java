package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.dynamicgrid;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Gives each registered item a sequential id so the grid can follow items across reorders.
 * hasStableIds is fixed to true.
 */
abstract public class StableIdAdapter extends BaseAdapter implements Reorderable {
    /** The ids of each item, one per time it was registered, in registration order. */
    private HashMap<Object, List<Integer>> idMap = new HashMap<Object, List<Integer>>();
    private int nextId = 0;

    /**
     * Registers a new item
     *
     * @param item item to be registered
     */
    public void registerItem(Object item) {
        // Ids are keyed by the item's equals and hashCode, so registering an equal item again
        // gives it a further id.
        if (!idMap.containsKey(item)) {
            idMap.put(item, new ArrayList<Integer>());
        }
        idMap.get(item).add(nextId++);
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
        // Positions outside the adapter's items return -1 without looking the item up.
        if (position < 0 || position >= getCount()) {
            return -1;
        }
        Object item = getItem(position);
        // Equal items take their ids in the order they stand in.
        int earlier = 0;
        for (int i = 0; i < position; i++) {
            if (item.equals(getItem(i))) {
                earlier++;
            }
        }
        return idMap.get(item).get(earlier);
    }

    @Override
    final public boolean hasStableIds() {
        return true;
    }
}
