/*
 * Turns the server's JSON reply into the sticker grid. When status is "1", it builds one
 * NameHolder per entry of data. Each holder has the entry's id as its tag and sticker_url followed
 * by images as its name. It then gives the rebuilt stickerList to a new StickerAdapter on the
 * fragment's grid. Any other status shows the server's message as a toast. Malformed JSON or a
 * missing key is only logged.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.stickers;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.NameHolder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class StickersResponseListener implements Response.Listener<String> {

    final StickersFragment fragment;

    StickersResponseListener(StickersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        // Done before anything else so the spinner stops even on an early return or a parse
        // failure.
        fragment.swipeRefresh.setRefreshing(false);
        // a page the user has already left has no screen to show the stickers on
        if (fragment.getContext() == null) {
            return;
        }
        // Cleared before parsing, so a reply that fails to parse leaves the list empty.
        fragment.stickerList.clear();
        Log.d("TAG", response.toString());
        try {

            // strip a UTF-8 byte order mark that was decoded as single characters
            JSONObject jo = new JSONObject(response.toString().replace("\u00ef\u00bb\u00bf", ""));
            // getString throws JSONException when a key is absent, which lands in the catch below.
            String status = jo.getString("status");
            String message = jo.getString("message");

            if (status.equals("1")){
                String sticker = jo.getString("sticker_url");

                JSONArray data = jo.getJSONArray("data");
                for (int i = 0; i < data.length(); i++) {
                    JSONObject object = data.getJSONObject(i);
                    String stickerId = object.getString("id");
                    String imageName = object.getString("images");
                    NameHolder nameHolder = new NameHolder();
                    nameHolder.setTag(stickerId);
                    // The stored name is prefix plus file name. For example, sticker_url "base/"
                    // and images "a.png" give "base/a.png".
                    nameHolder.setName(sticker+imageName);


                    fragment.stickerList.add(nameHolder);
                }
                // A new adapter replaces the previous one on every successful reply.
                StickerAdapter stickerAdapter = new StickerAdapter(fragment.getContext(), fragment.stickerList);
                fragment.stickerRecycler.setAdapter(stickerAdapter);



            }else {

                Toast.makeText(fragment.getContext(),message,Toast.LENGTH_SHORT).show();
            }

        }catch (JSONException e) {
            fragment.swipeRefresh.setRefreshing(false);
            e.printStackTrace();
            Log.e("responseData", e.toString());
        }

    }

}
