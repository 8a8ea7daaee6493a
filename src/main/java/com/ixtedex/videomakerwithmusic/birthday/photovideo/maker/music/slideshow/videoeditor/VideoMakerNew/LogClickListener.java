package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoMakerNew;

import android.util.Log;
import android.view.View;

/**
 * Only logs the click. The adapter argument is not kept.
 */
class LogClickListener implements View.OnClickListener {
    LogClickListener(TrackListAdapter adapter) {
    }

    @Override
    public void onClick(View view) {
        Log.e("ONCLICK", "onclick");
    }
}
