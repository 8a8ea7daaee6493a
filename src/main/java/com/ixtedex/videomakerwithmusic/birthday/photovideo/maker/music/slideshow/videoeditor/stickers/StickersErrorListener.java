/*
 * Handles a failed sticker request by stopping the refresh spinner and logging the error message,
 * so the sticker list keeps whatever it showed before.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.stickers;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class StickersErrorListener implements Response.ErrorListener {

    final StickersFragment fragment;

    StickersErrorListener(StickersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.swipeRefresh.setRefreshing(false);
        Log.d("TAG",
                "Error: " + error.getMessage());

    }
}
