/*
 * Share button handler for one row of the creations list: a tap asks the adapter to run a media
 * scan of that row's video path.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.creations;

import android.view.View;

class ShareClickListener implements View.OnClickListener
{
    final CreationsAdapter adapter;
    /**
     * Fixed at creation; if paths changes before a tap, the tap reaches another file or throws
     * IndexOutOfBoundsException.
     */
    final int position;
    
    ShareClickListener(final CreationsAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }
    
    @Override
    public void onClick(final View view) {
        // Scans the path at the position fixed when this listener was created, using the fixed
        // label "samplestudio".
        this.adapter.scanMediaFile("samplestudio", this.adapter.paths.get(this.position));
    }
}
