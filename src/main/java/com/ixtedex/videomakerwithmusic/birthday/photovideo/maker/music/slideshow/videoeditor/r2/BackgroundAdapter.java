/*
 * Shows one thumbnail per drawable id in images in a RecyclerView, loaded through Glide. For
 * STICKERS each row also shows its label from labels and a selected or unselected frame, icon and
 * text colour, chosen by comparing its position with selectedPosition. Each bind attaches a
 * SelectionClickListener. That listener stores the tapped position in selectedPosition, forwards
 * it to the host for STICKERS and redraws all rows, so the highlight follows taps.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.r2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lyricalweddingvideo.weddingvideostatusmaker.R;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.PreviewActivity;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.q2.ItemCategory;

public class BackgroundAdapter extends RecyclerView.Adapter<BackgroundAdapter.ImageViewHolder> {

    public interface OnMusicSelectedListener {
        void onMusicSelected(int position);
    }

    public ItemCategory category;
    /**
     * For STICKERS taps, SelectionClickListener casts this to OnMusicSelectedListener; the
     * constructor fills it with the given PreviewActivity.
     */
    public Context context;
    private LayoutInflater inflater;
    private int[] images;
    /**
     * Read only for STICKERS and indexed by the same position as images, so it must be at least as
     * long as images.
     */
    private String[] labels;
    public int selectedPosition = 0;

    class ImageViewHolder extends RecyclerView.ViewHolder {
        public final TextView labelView;
        public final LinearLayout selectionFrame;
        public final ImageView thumbnail;

        ImageViewHolder (View view) {
            super(view);
            this.thumbnail = view.findViewById(R.id.iv_recycle);
            this.labelView = view.findViewById(R.id.stk_text);
            this.selectionFrame = view.findViewById(R.id.lin_slct);
        }
    }

    public BackgroundAdapter(PreviewActivity ctx, String[] imageNames, int[] images, ItemCategory category, int selectedPosition) {
        this.images = images;
        this.labels = imageNames;
        setup(ctx, category);
        // Set after setup because setup resets the selection to 0.
        this.selectedPosition = selectedPosition;
    }

    private void setup(Context context, ItemCategory category) {
        this.category = category;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.selectedPosition = 0;
    }

    @Override
    public int getItemCount() {
        // The row count comes from images, not labels.
        return this.images.length;
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onBindViewHolder(ImageViewHolder imageViewHolder, @SuppressLint("RecyclerView") int i) {
        // Only STICKERS gets the label and the selection look; other categories bind just the
        // image and the click listener.
        if (category == ItemCategory.STICKERS) {
            imageViewHolder.labelView.setVisibility(View.VISIBLE);
            imageViewHolder.labelView.setText(this.labels[i]);
            imageViewHolder.selectionFrame.setBackgroundResource(R.drawable.transbg1);

            if (this.selectedPosition == i) {
                imageViewHolder.thumbnail.setImageResource(R.drawable.play2);
                imageViewHolder.selectionFrame.setBackgroundResource(R.drawable.btn_bg);
                imageViewHolder.labelView.setTextColor(Color.parseColor("#000cba"));
            } else {
                imageViewHolder.thumbnail.setImageResource(R.drawable.pause2);
                imageViewHolder.selectionFrame.setBackgroundResource(R.drawable.transbg1);
                imageViewHolder.labelView.setTextColor(Color.parseColor("#b1000000"));
            }
        }
        Glide.with(this.context).load(this.images[i]).into(imageViewHolder.thumbnail);
        // A new listener per bind captures this row's position.
        imageViewHolder.thumbnail.setOnClickListener(new SelectionClickListener(this, i));
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ImageViewHolder(this.inflater.inflate(R.layout.bg_recycle, null));
    }
}
