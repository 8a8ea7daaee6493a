/*
 * Shows the application's selected images as square thumbnails, followed by invisible filler cells
 * unless fixedSize is set. View type 0 marks a real image and 1 a filler cell. getItemCount,
 * getItemViewType and onBindViewHolder all read the same shared list from MyApplication, so they
 * agree on where the images end. A remove tap goes through SelectedRemoveClickListener, which
 * removes the image from that list, tells the optional callback and rebinds every cell.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoMakerNew.frames;

import android.annotation.SuppressLint;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.lyricalweddingvideo.weddingvideostatusmaker.R;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.MyApplication;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoMakerNew.Birthday_Video_preview_activity;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoMakerNew.model.ImageData;

import java.util.ArrayList;

public class SelectedItemsAdapter extends RecyclerView.Adapter<SelectedItemsAdapter.SelectedViewHolder> {
    Birthday_Video_preview_activity activity;
    public ItemCallback<Object> callback;
    private DisplayMetrics displayMetrics;
    /**
     * When true, getItemCount adds no filler cells and getItemViewType returns 0 for every
     * position.
     */
    public boolean fixedSize = false;
    public MyApplication application;
    private LayoutInflater inflater;
    private RequestManager requestManager;

    public class SelectedViewHolder extends RecyclerView.ViewHolder {

        View rootView;

        private View clickArea;
        public ImageView thumbnail;
        public ImageView removeButton;

        public SelectedViewHolder(View view) {
            super(view);
            this.rootView = view;
            this.thumbnail = (ImageView) view.findViewById(R.id.ivThumb);
            this.removeButton = (ImageView) view.findViewById(R.id.ivRemove);
            this.clickArea = view.findViewById(R.id.clickableView);
        }
    }

    public SelectedItemsAdapter(Birthday_Video_preview_activity activity) {
        this.activity = activity;
        this.application = MyApplication.getInstance();
        this.inflater = LayoutInflater.from(activity);
        this.requestManager = Glide.with(activity);
    }

    @Override
    public int getItemCount() {
        ArrayList<ImageData> imageData = this.application.getSelectedImages();
        // Unless fixedSize is set, 20 empty placeholder cells follow the images
        return this.fixedSize ? imageData.size() : imageData.size() + 20;
    }

    @Override
    public int getItemViewType(int i) {
        super.getItemViewType(i);
        // Example: three images with fixedSize false give 23 items, where positions 0 to 2 are
        // type 0 and positions 3 to 22 are type 1.
        if (this.fixedSize || i < this.application.getSelectedImages().size()) {
            return 0;
        }
        return 1;
    }

    public ImageData getItem(int i) {
        ArrayList<ImageData> imageData = this.application.getSelectedImages();
        // Positions past the end get a fresh empty ImageData.
        if (imageData.size() <= i) {
            return new ImageData();
        }
        return imageData.get(i);
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onBindViewHolder(SelectedViewHolder selectedViewHolder, int i) {
        // Filler cells are hidden and left without an image load or a remove listener.
        if (getItemViewType(i) == 1) {
            selectedViewHolder.itemView.setVisibility(View.INVISIBLE);
            return;
        }
        this.displayMetrics = this.activity.getResources().getDisplayMetrics();
        // Each thumbnail becomes a square half the screen width wide; a screen 1080 pixels wide
        // gives 540 by 540. The metrics are read again on every bind.
        selectedViewHolder.thumbnail.getLayoutParams().width = this.displayMetrics.widthPixels / 2;
        selectedViewHolder.thumbnail.getLayoutParams().height = this.displayMetrics.widthPixels / 2;
        // Needed because a reused holder may have been hidden earlier as a filler cell.
        selectedViewHolder.itemView.setVisibility(View.VISIBLE);
        ImageData item = getItem(i);
        this.requestManager.load(item.imagePath).into(selectedViewHolder.thumbnail);
        // The listener keeps the bind-time position i, which SelectedRemoveClickListener removes
        // by.
        selectedViewHolder.removeButton.setOnClickListener(new SelectedRemoveClickListener(this, item, i));
    }

    @Override
    public SelectedViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = this.inflater.inflate(R.layout.videomaker_grid_selected_item1, viewGroup, false);
        SelectedViewHolder selectedViewHolder = new SelectedViewHolder(itemView);
        // onBindViewHolder sets the visibility again for each position it binds, so a reused
        // holder's visibility follows its current position.
        if (getItemViewType(i) == 1) {
            itemView.setVisibility(View.INVISIBLE);
        } else {
            itemView.setVisibility(View.VISIBLE);
        }
        return selectedViewHolder;
    }
}
