/*
 * An abstract grid adapter over a list of strings. The constructor registers each string with
 * StableIdAdapter so it gets an id, then keeps its own copy. reorder moves one entry and tells the
 * grid to rebind. Subclasses still supply getView.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.dynamicgrid;

import android.content.Context;

import java.util.ArrayList;

public abstract class DynamicListAdapter extends StableIdAdapter {

	private ArrayList<String> items = new ArrayList<String>();
	private Context context;
	private int columnCount;
	
	public  DynamicListAdapter(Context context,ArrayList<String> items,int columnCount){
		this.context=context;
		this.columnCount=columnCount;
		loadItems(items);
	}
	

	private void loadItems(ArrayList<String> items) {
		// Registration runs before the strings are added, so every item already has an id by the
		// time getItemId looks it up.
		registerItems(items);
		  this.items.addAll(items);
		
	}


	@Override
	public int getColumnCount() {
		return columnCount;
	}

	@Override
	public void reorder(int originalPosition, int newPosition) {
		// A target at or past the end is ignored, so no move is made and no change is notified.
		if (newPosition < getCount()) {
			DynamicGridUtils.move(items,originalPosition,newPosition);
			// The grid rebinds its children from the moved list after this call.
			notifyDataSetChanged();
        }
	}

	@Override
	public boolean canReorder(int position) {
		return true;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}
	
	public Context getContext(){
		return context;
	}
}
