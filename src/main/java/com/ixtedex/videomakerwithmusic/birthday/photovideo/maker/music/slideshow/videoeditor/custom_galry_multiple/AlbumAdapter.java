/*
 * Backs a list of photo albums. Each row shows the album's cover image from its path, the album's
 * name, and a highlight when the album is selected. Images load through the GalleryController's
 * shared imageLoader and displayOptions, gated by the controller's userScrolled flag, which this
 * adapter also sets. The constructor also creates the controller's AdsPreferences, so the
 * controller's prefs are set once this adapter is built.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.custom_galry_multiple;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lyricalweddingvideo.weddingvideostatusmaker.R;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.AdsPreferences;

import java.util.ArrayList;

public class AlbumAdapter extends BaseAdapter {
    /**
     * Replaced by the caller's list in the constructor, not copied, so changes to that list show
     * on the next getView.
     */
    ArrayList<AlbumInfo> albums = new ArrayList<>();
    Context context;
     final GalleryController controller;
    LayoutInflater inflater;

    public AlbumAdapter(GalleryController controller,Context context, ArrayList<AlbumInfo> albums) {
        this.controller=controller;
        this.context = context;
        this.albums = albums;
        this.inflater = LayoutInflater.from(context);

        controller.prefs = new AdsPreferences(this.context);
    }

    public int getCount() {
        return this.albums.size();
    }

    public AlbumInfo getItem(int position) {
        return this.albums.get(position);
    }

    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever the list changes.
        return (long) position;
    }

    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = this.inflater.inflate(R.layout.grid_collage_row_album_item, null);
            // A freshly inflated row turns image loading back on; an album tap turns it off until
            // the list scrolls, so the rows rebound by that tap keep their images.
            this.controller.userScrolled = true;
        }
        ImageView imageView = (ImageView) view.findViewById(R.id.imageView1);
        TextView textView = (TextView) view.findViewById(R.id.albumName);
        // Selected rows get #da330a. Transparent clears a recycled row's highlight.
        view.setBackgroundColor(this.albums.get(position).isSelected() ? Color.parseColor("#da330a") : Color.TRANSPARENT);
        // With the flag off, a recycled row keeps whatever image it last showed.
        if (this.controller.userScrolled) {
            this.controller.imageLoader.init(com.nostra13.universalimageloader.core.ImageLoaderConfiguration.createDefault(this.context));
            this.controller.imageLoader.displayImage("file://" + this.albums.get(position).path, imageView, this.controller.displayOptions, new AlbumImageLoadListener(this));
        }
        textView.setText(this.albums.get(position).name);
        return view;
    }
}
