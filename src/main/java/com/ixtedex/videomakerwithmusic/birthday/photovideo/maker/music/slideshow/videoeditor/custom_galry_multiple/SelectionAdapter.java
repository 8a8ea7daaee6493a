/*
 * Shows the chosen photo paths as thumbnails in a strip and lets the user take them out again.
 * addPhoto appends a path after checking the count limit of the current video type, removePhoto
 * drops one, and both call notifyDataSetChanged so the strip redraws. getView loads each thumbnail
 * through the controller's image loader and gives the row a listener that removes it through the
 * controller. MyApplication.videoType is read on every add, so the limit follows whatever mode is
 * set at that moment.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.custom_galry_multiple;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lyricalweddingvideo.weddingvideostatusmaker.R;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.MyApplication;

import java.util.ArrayList;

/**
 * Adapter for the strip of selected photo paths. The constructor keeps the caller's list itself,
 * so additions and removals here also change that list.
 */
public class SelectionAdapter extends BaseAdapter

{

    /**
     * The empty list made here is replaced by the constructor's argument, so it is never the one
     * in use.
     */
    ArrayList<String> paths = new ArrayList<String>();

    Context context;

    LayoutInflater inflater;

    final GalleryController controller;


    /**
     * The raw ArrayList is assigned unchecked; it must hold only String paths, or getItem and
     * getView fail with ClassCastException when they read an element.
     */
    public SelectionAdapter(GalleryController galleryController, Context context,ArrayList paths) {
        this.controller = galleryController;
        this.context = context;
        this.paths = paths;
        // Taken from the given context and reused for every row in getView.
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * The limit depends on MyApplication.videoType. Mode 1 allows 8 photos. Mode 2 allows 8 on Lollipop
     * and later, and controller.maxSelection below it. Any other mode adds nothing. Duplicate
     * paths are not rejected.
     */
    public void addPhoto(String path) {


        // Example: in mode 1 with 8 paths held, size 8 is not below 8, so the path is dropped and
        // the toast shown.
        if (MyApplication.videoType==1) {
            if (paths.size() < 8) {
                paths.add(path);
                notifyDataSetChanged();
            }else
            {
                Toast.makeText(context, "Maximum 8 photos can be selected.", Toast.LENGTH_SHORT).show();
            }
        }else if (MyApplication.videoType==2) {

            // On Lollipop and later the cap is fixed at 8, whatever controller.maxSelection holds.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (paths.size() < 8) {


                    if (paths.size() == 12) {


                        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        final View layout = inflater.inflate(R.layout.file_save, null);







                        controller.dialog.setContentView(layout);

                        controller.dialog.getWindow().setGravity(Gravity.CENTER);
                        controller.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        controller.dialog.setCancelable(true);






                        controller.dialog.show();


                        TextView mSave = layout.findViewById(R.id.save);
                        mSave.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                paths.add(path);
                                notifyDataSetChanged();

                            }
                        });
                        TextView mCancel = layout.findViewById(R.id.cancel);
                        mCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                controller.dialog.dismiss();

                            }
                        });


                    }else {


                        // The usual mode 2 path: the photo is appended at once and the strip
                        // redraws.
                        paths.add(path);
                        notifyDataSetChanged();
                    }
                } else {
                    Toast.makeText(context, "Maximum 8 photos can be selected.", Toast.LENGTH_SHORT).show();
                }
            } else {
                // Below Lollipop the limit comes from the controller, so the message quotes that
                // same number.
                if (paths.size() < controller.maxSelection) {


                    paths.add(path);
                    notifyDataSetChanged();
                } else {
                    Toast.makeText(context, "Maximum " + controller.maxSelection + " photos can be selected.", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    public String getItem(int index) {
        return paths.get(index);
    }

    /**
     * index must be in 0..getCount()-1, otherwise ArrayList throws IndexOutOfBoundsException.
     */
    public void removePhoto(int index) {
        // ArrayList.remove(int) shifts later paths down one, so listeners bound to later rows hold
        // stale positions until notifyDataSetChanged rebinds them.
        paths.remove(index);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so every id after a removed photo shifts down by one.
        return position;
    }

    /**
     * Row views are recycled, so layout params, image and click listener are set again on every
     * call for the current position.
     */
    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        if (view == null) {
            // Inflated without a parent, so root layout params from the XML are not applied to the
            // row.
            view = inflater.inflate(R.layout.grid_collage_test_item_1, null);
        }

        ImageView image = view.findViewById(R.id.image);

        // RelativeLayout.LayoutParams takes raw pixels, so a 150 by 150 thumbnail looks smaller on
        // denser screens.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(150, 150);
        image.setLayoutParams(params);

        // The loader is given a default configuration on every getView call, before any image is
        // displayed.
        controller.imageLoader.init(com.nostra13.universalimageloader.core.ImageLoaderConfiguration.createDefault(context));

        controller.imageLoader.displayImage("file://" + paths.get(position), image,controller.displayOptions, new ThumbnailLoadListener(this));
        // A new listener per bind captures this call's position, replacing the one from the row's
        // previous use.
        view.setOnClickListener(new PhotoRemoveClickListener(this, position));
        return view;
    }
}
