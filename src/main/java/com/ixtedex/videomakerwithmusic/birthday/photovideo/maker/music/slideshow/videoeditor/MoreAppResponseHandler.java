/*
 * Parses the more-apps response for MoreAppDialog and fills its shared item list. Each object in
 * the data array becomes a MoreAppItem whose icon URL is APP_IMAGE followed by that object's icon
 * name. With no entries, the dialog shows a toast and closes; otherwise a DownloadAdapter over the
 * list is set on its RecyclerView.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor;

import android.util.Log;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cz.msebera.android.httpclient.Header;

class MoreAppResponseHandler extends JsonHttpResponseHandler {
    final MoreAppDialog dialog;

    MoreAppResponseHandler(MoreAppDialog moreAppDialog) {
        this.dialog = moreAppDialog;
    }

    public void onStart() {
        super.onStart();
    }

    public void onFinish() {
        Log.d("123", "finish: ");

    }

    /**
     * A failure is only passed to the parent handler, so the dialog stays open with an empty list.
     */
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
    }

    /**
     * Called only when the body is a JSON object; JsonHttpResponseHandler routes a top-level array
     * to a different overload, which is not overridden here.
     */
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        JSONArray data;
        super.onSuccess(statusCode, headers, response);
        Log.d("moreApp", "onSuccess: " + response);
        try {
            dialog.imageBaseUrl = response.getString("APP_IMAGE");
            data = response.getJSONArray("data");
            for (int index = 0; index < data.length(); index++) {
                JSONObject item = data.getJSONObject(index);

                dialog.appName = item.getString("application_name");
                dialog.appLink = item.getString("application_link");
                dialog.iconName = item.getString("icon");

                // Plain string concatenation with no separator added: a base of img/ and an icon
                // of a.png give img/a.png.
                dialog.iconUrl = dialog.imageBaseUrl + dialog.iconName;

                this.dialog.items.add(new MoreAppItem(dialog.iconUrl, dialog.appName, dialog.appLink));

            }
            if (this.dialog.items.size() == 0) {
                Toast.makeText(this.dialog.activity, "No More App Found !!", Toast.LENGTH_SHORT).show();
                dialog.onBackPressed();
            } else {
                this.dialog.adapter = new DownloadAdapter(this.dialog.items, this.dialog.activity, this.dialog);
                this.dialog.recyclerView.setAdapter(this.dialog.adapter);

            }
        } catch (JSONException e) {
            // A missing key or a wrong type stops parsing here. Items added before it stay in the
            // list, but no adapter is set, so nothing is shown.
            e.printStackTrace();
        }
    }
}
