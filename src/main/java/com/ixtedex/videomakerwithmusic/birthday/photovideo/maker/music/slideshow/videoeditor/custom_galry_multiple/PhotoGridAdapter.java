/*
 * Grid adapter for the photos of the current album. The grid's size and each cell's image come
 * from the controller's photoPaths, shown through the controller's shared imageLoader and
 * displayOptions. The adapter also keeps the caller's paths list and a SparseBooleanArray of
 * selected positions, which starts empty.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.custom_galry_multiple;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lyricalweddingvideo.weddingvideostatusmaker.R;

import java.util.ArrayList;

class PhotoGridAdapter extends BaseAdapter {
    Context context;
    ArrayList<String> paths;
    final GalleryController controller;
    LayoutInflater inflater;
    SparseBooleanArray selectedPositions;

    PhotoGridAdapter(GalleryController galleryController, Context context, ArrayList<String> paths) {
        this.controller = galleryController;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.selectedPositions = new SparseBooleanArray();
        this.paths = new ArrayList<>();
        // Replaces the empty list made on the line before with the caller's list.
        this.paths = paths;
    }

    /**
     * Count and images come from controller.photoPaths. The paths field is what
     * StorageCheckListener counts and the ad listeners send on.
     */
    public int getCount() {
        return this.controller.photoPaths.size();
    }

    /**
     * Always null, so callers must read controller.photoPaths by position instead.
     */
    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever photoPaths changes.
        return (long) position;
    }

    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = this.inflater.inflate(R.layout.grid_collage_row_multiphoto_item, null);
        }
        // Unlike AlbumAdapter, this loads images on every bind with no userScrolled check, so a
        // recycled cell always gets the image for its new position.
        this.controller.imageLoader.init(com.nostra13.universalimageloader.core.ImageLoaderConfiguration.createDefault(this.context));
        this.controller.imageLoader.displayImage("file://" + this.controller.photoPaths.get(position), (ImageView) view.findViewById(R.id.imageView1), this.controller.displayOptions, new MultiPhotoImageListener(this));
        return view;
    }
}
