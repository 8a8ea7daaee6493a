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

import com.bumptech.glide.load.w.b0;
import com.bumptech.glide.q;
import com.bumptech.glide.z.g_2;
import com.lyricalweddingvideo.weddingvideostatusmaker.R;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.AdsPreferences;

import java.util.ArrayList;
import java.util.List;

public class VideoAdapter extends RecyclerView.g_2<RecyclerView.d0> {
    public String currentImagePath;
    AdsPreferences adHelper;
    Context context;
    List<VideoItem> items = new ArrayList();

    public VideoAdapter(Context context, List<VideoItem> list, String str) {
        this.context = context;
        this.items = list;
    }

    @Override
    public int c() {
        return this.items.size();
    }

    @Override
    public int e(int i) {
        return this.items.get(i).getType().equals("ad") ? 1 : 0;
    }

    class VideoViewHolder extends RecyclerView.d0 {
        public CardView cardView;
        public ImageView thumbnail;

        public VideoViewHolder(View view) {
            super(view);
            this.thumbnail = (ImageView) view.findViewById(R.id.iv_image);
            this.cardView = (CardView) view.findViewById(R.id.cardview);
        }
    }

    @Override
    public void j(RecyclerView.d0 holder, int position) {
        if (e(position) != 1) {
            VideoItem item = this.items.get(position);
            Log.e("id", item.getType());
            Log.e("Images", this.currentImagePath = AllVideos.mp3Url + item.getVideoPath());
            // Thumbnail is taken from the frame at 1,000,000 microseconds
            g_2 options = new g_2().j(1000000L);
            q<Bitmap> bitmapRequest = com.bumptech.glide.c_2.v(this.context).j();
            bitmapRequest.A0(this.currentImagePath);
            q request = (q) ((q) bitmapRequest.a(options).c()).f(b0.a);
            VideoViewHolder viewHolder = (VideoViewHolder) holder;
            request.u0(viewHolder.thumbnail);
            viewHolder.cardView.setOnClickListener(new VideoItemClickListener(this, position));
        }
    }

    @Override
    public RecyclerView.d0 l(ViewGroup viewGroup, int i) {
        this.adHelper = new AdsPreferences(this.context);
        return new VideoViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_videos, viewGroup, false));
    }

    public void addItems(List<VideoItem> list) {
        this.items.addAll(list);
        g();
    }
}
