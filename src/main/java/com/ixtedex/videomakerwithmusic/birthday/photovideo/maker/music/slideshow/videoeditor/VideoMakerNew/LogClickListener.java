package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoMakerNew;

import android.util.Log;
import android.view.View;

/**
 * Only logs the click. The host argument is not kept.
 */
class LogClickListener implements View.OnClickListener {
    LogClickListener(EditorHost editorHost) {
    }

    @Override
    public void onClick(View view) {
        Log.e("ONCLICK", "onclick");
    }
}
