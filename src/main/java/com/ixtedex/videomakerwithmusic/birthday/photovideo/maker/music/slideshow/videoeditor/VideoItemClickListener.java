/*
 * Handles the show button of one list row. It reads the item at a position fixed when the row was
 * bound, then starts VideoViewActivity with the video path, the mp3 id and a fixed "Activity"
 * extra.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor;

import android.content.Intent;
import android.view.View;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.ShowVideo.VideoViewActivity;

class VideoItemClickListener implements View.OnClickListener {
    final VideoListAdapter adapter;
    final int position;

    VideoItemClickListener(VideoListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The position is the one captured at bind time, so items must not shrink or reorder under
        // a bound row without rebinding.
        ShowVideoItem clickedItem = adapter.items.get(position);
        Intent iVideoPlayer = new Intent(adapter.context, VideoViewActivity.class);
        iVideoPlayer.putExtra("Activity", "FontActivity");
        iVideoPlayer.putExtra("video", clickedItem.getVideoPath());
        iVideoPlayer.putExtra("mp3_id", clickedItem.getMp3Id());
        // The new-task flag lets the launch work when adapter.context is not an Activity, which
        // Android requires for starting activities from other contexts.
        iVideoPlayer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        adapter.context.startActivity(iVideoPlayer);
    }
}
