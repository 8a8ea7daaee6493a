package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.creations;

import android.view.View;

class AppTrendsClickListener implements View.OnClickListener
{
    final CreationsAdapter adapter;
    final int position;
    
    AppTrendsClickListener(final CreationsAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }
    
    @Override
    public void onClick(final View view) {
        // Scans the path at the position fixed when this listener was created, using the fixed
        // label "samplestudio".
        this.adapter.scanMediaFile("samplestudio", (String)this.adapter.paths.get(this.position));
    }
}
