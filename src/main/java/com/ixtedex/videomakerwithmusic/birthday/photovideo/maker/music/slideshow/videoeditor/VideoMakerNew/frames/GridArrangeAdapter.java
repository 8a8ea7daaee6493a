/*
 * Shows the application's selected images in order as a grid whose cells have edit and remove
 * buttons. The list lives in MyApplication and is read anew for every count and item, so other
 * screens see the same data. swapItems reorders that list in place. Edit taps open the photo
 * editor with the bind-time position. Remove taps go through RemoveClickListener, which finds the
 * image's current index and then notifies the optional callback.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoMakerNew.frames;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.lyricalweddingvideo.weddingvideostatusmaker.R;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.MyApplication;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoMakerNew.model.ImageData;

import java.util.ArrayList;
import java.util.Collections;

public class GridArrangeAdapter extends RecyclerView.Adapter<GridArrangeAdapter.ArrangeViewHolder> {
    /**
     * Optional; RemoveClickListener calls it only when it is not null.
     */
    public ItemCallback<Object> callback;
    Context context;
    public MyApplication application = MyApplication.getInstance();
    private LayoutInflater inflater;
    private RequestManager requestManager;

    public GridArrangeAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.requestManager = Glide.with(context);
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return this.application.getSelectedImages().size();
    }

    /**
     * Positions past the end get a fresh empty ImageData instead of an exception.
     */
    public ImageData getItem(int i) {
        ArrayList<ImageData> imageData = this.application.getSelectedImages();
        if (imageData.size() <= i) {
            return new ImageData();
        }
        return imageData.get(i);
    }

    /**
     * Reorders the shared list itself, so every reader of getSelectedImages sees the new order.
     * notifyItemMoved moves the cell without rebinding, so listeners keep the positions captured
     * at their last bind. Out-of-range indexes make Collections.swap throw
     * IndexOutOfBoundsException.
     */
    public synchronized void swapItems(int fromPosition, int toPosition) {
        Collections.swap(this.application.getSelectedImages(), fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onBindViewHolder(ArrangeViewHolder arrangeViewHolder, final int i) {
        arrangeViewHolder.itemView.setVisibility(View.VISIBLE);
        ImageData item = getItem(i);
        String imagePath = item.imagePath;
        // label is overwritten with the image path on every bind.
        item.label = imagePath;
        this.requestManager.load(imagePath).into(arrangeViewHolder.thumbnail);
        // With two or fewer images the remove button is hidden, so this grid cannot take the list
        // below two. For example, three images show it on every cell, and after one removal the
        // full rebind hides it.
        if (getItemCount() <= 2) {
            arrangeViewHolder.removeButton.setVisibility(View.GONE);
        } else {
            arrangeViewHolder.removeButton.setVisibility(View.VISIBLE);
        }
        arrangeViewHolder.editButton.setOnClickListener(new EditClickListener(this, item, i));
        // Shows the 1-based position, though the holder constructor makes this text INVISIBLE.
        arrangeViewHolder.numberText.setText(String.valueOf(i + 1));
        arrangeViewHolder.removeButton.setOnClickListener(new RemoveClickListener(this, i, item));
    }

    public class ArrangeViewHolder extends RecyclerView.ViewHolder {

        View rootView;
        public TextView numberText;
        public ImageView thumbnail;
        public ImageView removeButton, editButton;

        public ArrangeViewHolder(View view) {
            super(view);
            this.rootView = view;
            this.numberText = (TextView) view.findViewById(R.id.textNumber);
            this.numberText.setVisibility(View.INVISIBLE);
            this.thumbnail = (ImageView) view.findViewById(R.id.ivThumb);
            this.removeButton = (ImageView) view.findViewById(R.id.ivRemove);
            this.editButton = (ImageView) view.findViewById(R.id.ivEdit);
        }
    }

    @Override
    @SuppressLint("WrongConstant")
    public ArrangeViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = this.inflater.inflate(R.layout.videomaker_grid_arrange_item, viewGroup, false);
        ArrangeViewHolder arrangeViewHolder = new ArrangeViewHolder(itemView);
        // This adapter keeps the base getItemViewType, which returns 0, so this branch makes the
        // view visible.
        if (getItemViewType(i) == 1) {
            itemView.setVisibility(View.INVISIBLE);
        } else {
            itemView.setVisibility(View.VISIBLE);
        }
        return arrangeViewHolder;
    }

    public void setCallback(ItemCallback<Object> itemCallback) {
        this.callback = itemCallback;
    }
}
