/*
 * Shows sticker category names as clickable labels in a RecyclerView. Only the row whose position
 * equals selectedIndex gets the selected background. Clicks go to CategoryClickListener, which
 * receives this adapter, the row's holder and its position, so it can work with selectedIndex and
 * the listener stored here.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.stickers;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lyricalweddingvideo.weddingvideostatusmaker.R;

import java.util.ArrayList;

public class StickerCategoryAdapter extends RecyclerView.Adapter<StickerCategoryAdapter.CategoryViewHolder>{

    ArrayList<CategoryItem> categories;
    public Context context;

    CategorySelectListener listener;
    private LayoutInflater inflater;
    RecyclerView recyclerView;


    /**
     * The list is held by reference, not copied, so later changes to it show up only after the
     * adapter is notified.
     */
    public StickerCategoryAdapter(RecyclerView recycler,Context context, ArrayList<CategoryItem> categories_list,CategorySelectListener listener) {
        this.categories = categories_list;
        this.context =context;
        this.listener= listener;
        inflater= LayoutInflater.from(context);
        context.getResources().getDisplayMetrics();

        this.recyclerView=recycler;

    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = inflater.inflate(R.layout.sticker_bg, null);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CategoryViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final CategoryItem categoryItem = categories.get(position);

        holder.label.setText(categoryItem.categoryName);

        // Every bind picks the background again, so a recycled view never keeps the selected look
        // from an earlier row.
        holder.label.setBackground(context.getDrawable(position == selectedIndex
                ? R.drawable.cata_selsected : R.drawable.cata_unselsected));

        // A new listener is created on each bind so it captures the position this view now shows,
        // not one from an earlier bind.
        holder.label.setOnClickListener(new CategoryClickListener(this, holder, position));


    }



    @Override
    public int getItemCount() {
        return categories.size();
    }

    class CategoryViewHolder extends RecyclerView.ViewHolder {

        TextView label;

        CategoryViewHolder(View itemView) {
            super(itemView);

            label = (TextView) itemView.findViewById(R.id.iv_recycle);

        }
    }
    /**
     * Starts at 0, so the first category is highlighted before any click; with an empty list no
     * row matches.
     */
    int selectedIndex = 0;



}
