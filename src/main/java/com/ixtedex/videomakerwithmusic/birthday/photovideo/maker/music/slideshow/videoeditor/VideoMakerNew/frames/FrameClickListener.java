/*
 * Handles a tap on a frame thumbnail. It shows the check on the tapped cell, clears it on the
 * previously selected cell, records the new selectedPosition and asks the preview activity to load
 * the chosen frame.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoMakerNew.frames;

import android.util.Log;
import android.view.View;
import android.widget.CheckBox;

import com.lyricalweddingvideo.weddingvideostatusmaker.R;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.storage.StoragePaths;

class FrameClickListener implements View.OnClickListener {
    final FrameAdapter adapter;

    final FrameAdapter.FrameViewHolder holder;

    final int position;

    FrameClickListener(FrameAdapter frameAdapter, FrameAdapter.FrameViewHolder frameViewHolder, int position) {
        this.adapter = frameAdapter;
        this.holder = frameViewHolder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        this.holder.checkBox.setChecked(true);
        this.holder.checkBox.setVisibility(View.VISIBLE);
        // Skipped when the already selected entry is tapped again, so its check box stays shown.
        if (this.adapter.selectedPosition != this.position) {
            try {
                // findViewHolderForAdapterPosition returns null when the old row has no laid-out
                // holder, which throws here. The catch then asks for a full rebind, which runs
                // after selectedPosition has been updated below.
                CheckBox checkBox = this.adapter.recyclerView.findViewHolderForAdapterPosition(this.adapter.selectedPosition).itemView.findViewById(R.id.cbSelect);
                checkBox.setChecked(false);
                checkBox.setVisibility(View.GONE);
            } catch (NullPointerException e) {
                Log.e("clickableView : ", e.toString());
                this.adapter.notifyDataSetChanged();
            }
        }
        this.adapter.selectedPosition = this.position;
        // Entry 0 passes -1 as the first argument and every other entry passes 0; both pass the
        // entry's URL.
        if (this.adapter.selectedPosition == 0) {
            this.adapter.activity.loadFrame(-1, this.adapter.frames.get(this.adapter.selectedPosition).getUrl());
        } else {
            this.adapter.activity.loadFrame(0, this.adapter.frames.get(this.adapter.selectedPosition).getUrl());
        }
        StoragePaths.createDirectory(StoragePaths.framesDirectory);
    }
}
