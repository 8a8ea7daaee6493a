package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.dynamicgrid;

/**
 * Contract a grid adapter implements so cells can be dragged to new positions. canReorder lets an
 * adapter pin individual cells.
 */
public interface Reorderable {

    /** Gets the number of columns in the grid */   
    int getColumnCount();
    
    /**
     * Reorders the items
     * @param originalPosition The original position prior to the drag
     * @param newPosition The new position after the drag
     */
    void reorder(int originalPosition, int newPosition);
    
    /**
     * Returns a true/false indicating if the view at the specified position can be reordered
     * @param position the position of the view to check
     * @return true if the view at the specified position can be reordered, false otherwise
     */
    boolean canReorder(int position);
}
