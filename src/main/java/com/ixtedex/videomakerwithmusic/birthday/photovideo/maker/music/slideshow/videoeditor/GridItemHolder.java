/*
 * Keeps the views of one cell in the arranged-photo grid and ties them to the adapter. The
 * constructor looks up the image, delete and edit views from the cell's layout. loadImage draws a
 * photo file into a square sized from the screen width. bindClicks gives the cell's position to a
 * DeleteImageClickListener and to a bouncing edit button, whose animation end opens the photo
 * editor.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.lyricalweddingvideo.weddingvideostatusmaker.R;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.gridmodel.PrefsUtil;

import java.io.File;

/**
 * Holds the views of one cell of the photo grid (either arrange mode), plus its adapter.
 */
class GridItemHolder {

    ImageView itemImage;
    ImageView deleteButton;
    ImageView editButton;
    final GridBitmaps_Activity.ArrangedPhotoAdapter adapter;

    GridItemHolder(GridBitmaps_Activity.ArrangedPhotoAdapter adapter, View v) {
        this.adapter = adapter;
        editButton = v.findViewById(R.id.ivEdit);
        itemImage = v.findViewById(R.id.item_img);
        deleteButton = v.findViewById(R.id.grid_delete_img);

        itemImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        adapter.notifyDataSetChanged();
    }


    public void loadImage(String path ) {

        // Both sides are a third of the screen width, so three cells span the screen; a
        // 1080-pixel-wide screen gives 360 by 360.
        itemImage.setLayoutParams(new RelativeLayout.LayoutParams(
                PrefsUtil.getScreenWidth(adapter.getContext())/ 3,
                PrefsUtil.getScreenWidth(adapter.getContext()) / 3));
        Glide.with(adapter.getContext()).load(new File(path)).into(itemImage);

    }

    public void bindClicks(final int position) {

        deleteButton.setOnClickListener(new DeleteImageClickListener(this,position));

        Animation animate = AnimationUtils.loadAnimation(adapter.getContext(), R.anim.btn_bounce);
        editButton.setOnClickListener(new AnimatedClickListener(this,animate,position));

    }



}
