package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.custom_galry_multiple;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

/**
 * Grid tap handler. It offers the tapped photo of the current album to the selection, then
 * refreshes the activity counter.
 */
class GridItemClickListener implements AdapterView.OnItemClickListener {
    private final Context context;
    final GalleryController controller;

    GridItemClickListener(GalleryController controller, Context context) {
        this.controller = controller;
        this.context = context;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        GalleryActivity.clickCount++;
        if (this.controller.selectionAdapter.paths.size() >= 8) {
            GalleryActivity.clickCount = android.R.string.no;
            Toast.makeText(this.context, "Maximum 8. images only", Toast.LENGTH_SHORT).show();
            return;
        }
        // position indexes photoPaths because loadPhotos builds the grid adapter from that list. The
        // counter is refreshed even when addPhoto rejects the path, and then it shows the
        // unchanged count.
        this.controller.addPhoto(this.controller.photoPaths.get(position));
        ((GalleryActivity) this.context).updateCounter(this.controller.selectionAdapter.getCount());
    }
}
