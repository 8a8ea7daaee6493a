/*
 * Backs a list of saved videos. Each row loads a Glide thumbnail from AllVideos.mp3Url joined to
 * the item's path, and gets a VideoItemClickListener that carries this adapter and the row
 * position. The listener and the ad callbacks later read adHelper, context and items from this
 * adapter to open VideoViewActivity, so these fields must be set before any row is tapped.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.ShowVideo;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.lyricalweddingvideo.weddingvideostatusmaker.R;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.AdsPreferences;

import java.util.ArrayList;
import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public String currentImagePath;
    /**
     * Created in onCreateViewHolder, so it is null until the first row view exists;
     * VideoItemClickListener reads it on every tap.
     */
    AdsPreferences adHelper;
    Context context;
    List<VideoItem> items = new ArrayList();

    /**
     * The third argument is not stored. The list is kept by reference, so addItems also grows the
     * caller's list.
     */
    public VideoAdapter(Context context, List<VideoItem> list, String str) {
        this.context = context;
        this.items = list;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Items whose type is "ad" give 1, and onBindViewHolder leaves those rows unbound.
        // onCreateViewHolder inflates the same video layout for both types.
        return this.items.get(position).getType().equals("ad") ? 1 : 0;
    }

    class VideoViewHolder extends RecyclerView.ViewHolder {
        public CardView cardView;
        public ImageView thumbnail;

        public VideoViewHolder(View view) {
            super(view);
            this.thumbnail = (ImageView) view.findViewById(R.id.iv_image);
            this.cardView = (CardView) view.findViewById(R.id.cardview);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) != 1) {
            VideoItem item = this.items.get(position);
            Log.e("id", item.getType());
            // The joined path is also stored in currentImagePath, so that field holds the most
            // recently bound row's path, not the tapped one.
            Log.e("Images", this.currentImagePath = AllVideos.mp3Url + item.getVideoPath());
            // Thumbnail is taken from the frame at 1,000,000 microseconds
            RequestOptions options = new RequestOptions().frame(1000000L);
            RequestBuilder<Bitmap> bitmapRequest = com.bumptech.glide.Glide.with(this.context).asBitmap();
            bitmapRequest.load(this.currentImagePath);
            RequestBuilder<Bitmap> request = bitmapRequest.apply(options).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL);
            VideoViewHolder viewHolder = (VideoViewHolder) holder;
            request.into(viewHolder.thumbnail);
            // The listener keeps the position from this bind, and the ad callbacks later index
            // items with it.
            viewHolder.cardView.setOnClickListener(new VideoItemClickListener(this, position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        this.adHelper = new AdsPreferences(this.context);
        return new VideoViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_videos, viewGroup, false));
    }

    public void addItems(List<VideoItem> list) {
        this.items.addAll(list);
        notifyDataSetChanged();
    }
}
