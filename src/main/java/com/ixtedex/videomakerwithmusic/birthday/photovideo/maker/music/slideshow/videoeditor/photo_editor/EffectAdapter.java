/*
 * Shows the effect thumbnails in a RecyclerView and tracks one selected cell. A tap updates
 * selectedPosition and redraws every cell so that only the new one has the red background. It then
 * casts the context to OnEffectListener and reports the position. A context that doesn't implement
 * the interface makes that cast throw at the first tap.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.photo_editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.lyricalweddingvideo.weddingvideostatusmaker.R;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.q2.ItemCategory;

import java.util.ArrayList;

/**
 * The photo editor's effect strip: one thumbnail per ImageFilter effect, the position being the
 * effect id. A tap marks the cell and hands the id to the host context, which must implement
 * OnEffectListener.
 */
public class EffectAdapter extends RecyclerView.Adapter<EffectAdapter.EffectHolder> {

    public interface OnEffectListener {
        Void onEffectSelected(int pos);
    }

    public ItemCategory category;
    private final Context context;
    private final ArrayList<Bitmap> thumbnails;
    /**
     * Index of the marked cell; it is public so the host can set it, and a value outside the list
     * marks no cell.
     */
    public int selectedPosition;

    static class EffectHolder extends RecyclerView.ViewHolder {
        final ImageView thumbnail;

        EffectHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.effect_thumb);
        }
    }

    public EffectAdapter(Context context, ArrayList<Bitmap> thumbnails, ItemCategory category, int selectedPosition) {
        this.context = context;
        this.thumbnails = thumbnails;
        this.category = category;
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getItemCount() {
        return thumbnails.size();
    }

    @Override
    public EffectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new EffectHolder(LayoutInflater.from(context).inflate(R.layout.videomaker_effect_item, parent, false));
    }

    @Override
    public void onBindViewHolder(EffectHolder holder, int position) {
        holder.thumbnail.setImageBitmap(thumbnails.get(position));
        // Recomputed at every bind, so a recycled cell never keeps an old highlight.
        holder.itemView.setBackgroundResource(position == selectedPosition ? R.drawable.background_button_red : R.drawable.background_button_black1);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter position is read at tap time rather than at bind time, so it stays
                // right if items move; it is -1 while the adapter is mid-update.
                selectedPosition = holder.getAdapterPosition();
                // Rebinds every cell, because both the old and the new selection need new
                // backgrounds.
                notifyDataSetChanged();
                ((OnEffectListener) context).onEffectSelected(selectedPosition);
            }
        });
    }
}
