/*
 * Sends the chosen sticker category to the server as the form field category_id. Volley reads the
 * body from getParams when it sends the request, so the id is fixed once the constructor runs. The
 * fragment argument is accepted but not kept.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.stickers;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class CategoryStickerRequest extends StringRequest {



    final String categoryId;

    CategoryStickerRequest(StickersFragment fragment, int method, String url, Response.Listener listener, Response.ErrorListener errorListener, String categoryId) {
        super(method, url, listener, errorListener);
        this.categoryId = categoryId;
    }


    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<String, String>();

        params.put("category_id", categoryId);

        return params;
    }
}
