/*
 * Lists frame choices as thumbnails, with a check box shown only on the entry at selectedPosition.
 * Entry 0 starts selected and always shows a bundled drawable, while the other entries load their
 * URL through Glide. Each bind attaches a FrameClickListener. That listener moves the selection by
 * reaching back into this adapter's recyclerView, frames and activity, and asks the activity to
 * load the chosen frame.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoMakerNew.frames;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.lyricalweddingvideo.weddingvideostatusmaker.R;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.MyApplication;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoAnimations.ValueHolder;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoMakerNew.Birthday_Video_preview_activity;

import java.util.ArrayList;

public class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.FrameViewHolder> {
    Birthday_Video_preview_activity activity;
    /**
     * The constructor replaces this with the caller's list reference, so the adapter reads that
     * same list.
     */
    ArrayList<ValueHolder> frames = new ArrayList();
    /**
     * Kept so FrameClickListener can find the holder of the previously selected entry and clear
     * its check box.
     */
    RecyclerView recyclerView;
    /**
     * Index into frames of the checked entry. FrameClickListener writes it, and onBindViewHolder
     * reads it to set each check box.
     */
    public int selectedPosition;
    private MyApplication application;
    private LayoutInflater inflater;

    public class FrameViewHolder extends RecyclerView.ViewHolder {
        CheckBox checkBox;
        public View clickArea;
        public ImageView thumbnail;
        private View rootView;

        public FrameViewHolder(View view) {
            super(view);
            this.checkBox = (CheckBox) view.findViewById(R.id.cbSelect);
            this.thumbnail = (ImageView) view.findViewById(R.id.ivThumb);
            view.findViewById(R.id.tvThemeName);
            this.clickArea = view.findViewById(R.id.clickableView);
            this.rootView = view;
        }
    }

    public FrameAdapter(Birthday_Video_preview_activity activity, ArrayList<ValueHolder> frames, RecyclerView recyclerView) {
        this.frames = frames;
        this.recyclerView = recyclerView;
        this.selectedPosition = 0;
        this.activity = activity;
        this.application = MyApplication.getInstance();
        this.inflater = LayoutInflater.from(activity);
        Glide.with(activity);
    }

    @Override
    public int getItemCount() {
        return this.frames.size();
    }

    @Override
    public FrameViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new FrameViewHolder(this.inflater.inflate(R.layout.videomaker_frame_items, viewGroup, false));
    }


    @Override
    public void onBindViewHolder(FrameViewHolder frameViewHolder, int i) {
        frameViewHolder.thumbnail.setScaleType(ImageView.ScaleType.FIT_XY);
        RequestManager requestManager = Glide.with(this.application);
        // Entry 0 always shows the bundled no_frame1 drawable, whatever its value. Other entries
        // load their value as the image source, with ic_them_loader as the placeholder.
        RequestBuilder request = (i == 0 ? requestManager.load(R.drawable.no_frame1) : requestManager.load(this.frames.get(i).getUrl())).placeholder(R.drawable.ic_them_loader);
        request.into(frameViewHolder.thumbnail);
        Log.e("FRAME_IMAGES : ", this.frames.get(i).getUrl());
        // Every bind sets both the checked state and the visibility, because a reused holder may
        // still carry another position's check. For example, with selectedPosition 2, rows 0, 1
        // and 3 get an unchecked, GONE box.
        if (this.selectedPosition == i) {
            frameViewHolder.checkBox.setChecked(true);
            frameViewHolder.checkBox.setVisibility(View.VISIBLE);
        } else {
            frameViewHolder.checkBox.setChecked(false);
            frameViewHolder.checkBox.setVisibility(View.GONE);
        }
        // A new listener captures this bind's position i, so each rebind gives the cell its
        // current index.
        frameViewHolder.clickArea.setOnClickListener(new FrameClickListener(this, frameViewHolder, i));
    }

}
