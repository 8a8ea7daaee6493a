/*
 * Shows sticker images in a RecyclerView as square tiles half the screen width wide, loading each
 * item's name through Glide with a placeholder until the image arrives. Each bind attaches a
 * StickerClickListener holding this adapter and the position, which passes the sticker's name to
 * the hosting Sticker_Selection for download. Display metrics are read once in the constructor and
 * reused by every view holder.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.stickers;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestBuilder;
import com.lyricalweddingvideo.weddingvideostatusmaker.R;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.NameHolder;

import java.util.ArrayList;

public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.StickerViewHolder> {

    public Context context;
    DisplayMetrics metrics;
    private LayoutInflater inflater;
    /**
     * Holds the caller's list itself, and StickerClickListener reads the clicked entry from it, so
     * changes to that list show up here.
     */
    ArrayList<NameHolder> items;

    public StickerAdapter(Context context, ArrayList<NameHolder> dataset){
        this.items = dataset;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.metrics = this.context.getResources().getDisplayMetrics();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(final StickerViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final NameHolder item = items.get(position);

        // The item's name is used directly as the image source.
        RequestBuilder<Drawable> reqBuilder = com.bumptech.glide.Glide.with(context).load(item.getName()).placeholder(R.drawable.placeholder2);
        reqBuilder.into(holder.imageView);


        // A new listener is attached on every bind so it always carries the position this view now
        // shows.
        holder.imageView.setOnClickListener(new StickerClickListener(this, position));
    }

    @Override
    public StickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the XML root's layout attributes are not turned into
        // RecyclerView layout params.
        return new StickerViewHolder(this.inflater.inflate(R.layout.bg_recycle1, null));
    }

    class StickerViewHolder extends RecyclerView.ViewHolder {
        public final ImageView imageView;

        StickerViewHolder(View itemView) {
            super(itemView);
            this.imageView = (ImageView) itemView.findViewById(R.id.iv_recycle);
            this.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // Example: on a 1080-pixel-wide screen each tile is 540 by 540 pixels, and FIT_XY
            // stretches the image to fill it whatever its aspect ratio.
            this.imageView.getLayoutParams().width = StickerAdapter.this.metrics.widthPixels/2;
            this.imageView.getLayoutParams().height = StickerAdapter.this.metrics.widthPixels/2;
        }
    }
}
