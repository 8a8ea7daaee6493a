/*
 * Dialog that lists other apps fetched from a server. onCreate sets up the list and the back
 * button, creates the preferences and calls loadMoreApps, which posts the stored app id.
 * MoreAppResponseHandler then fills items and sets a DownloadAdapter, whose clicks come back
 * through open() to launch the chosen link.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.lyricalweddingvideo.weddingvideostatusmaker.R;

import java.util.ArrayList;

public class MoreAppDialog extends Dialog implements LinkOpener {
    /**
     * appLink, appName, iconUrl, imageBaseUrl and iconName are working fields that
     * MoreAppResponseHandler overwrites for each entry it parses; after a response they hold the
     * last entry's values.
     */
    String appLink;
    String appName;
    RecyclerView recyclerView;
    DownloadAdapter adapter;
    ImageView backButton;
    public Activity activity;
    String iconUrl;
    String imageBaseUrl;
    String iconName;
    AdsPreferences prefs;
    /**
     * Appended to by the response handler and shared with the adapter; nothing here clears it.
     */
    ArrayList<MoreAppItem> items = new ArrayList<>();

    public MoreAppDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    public void open(String url, String name, int position) {
        Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        in.addCategory(Intent.CATEGORY_BROWSABLE);
        // NO_HISTORY keeps the opened screen out of the back stack, and NEW_DOCUMENT together with
        // MULTIPLE_TASK launches it in a task of its own.
        in.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            activity.startActivity(in);
        } catch (ActivityNotFoundException e) {
            // Retries as a plain browsable VIEW intent without the launch flags; if that also
            // finds no handler, a toast is the only feedback.
            Intent fallback = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            fallback.addCategory(Intent.CATEGORY_BROWSABLE);
            try {
                activity.startActivity(fallback);
            } catch (ActivityNotFoundException unused) {
                Toast.makeText(activity, " unable to find an app for this link", Toast.LENGTH_LONG).show();
            }
        }
    }

    public void loadMoreApps() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams requestParams = new RequestParams();
        // Needs prefs to exist already, which is why onCreate creates it before calling this
        // method.
        requestParams.put("app_id", prefs.getNullableValue(AdsPreferences.MORE_APP_ID_KEY));
        // The request is asynchronous: this returns at once, and the list appears only when
        // MoreAppResponseHandler gets a response.
        client.post(ServerSettings.base() + "/static_store/service/more_app_by_id", requestParams, new MoreAppResponseHandler(this));
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.more_app_dialog);
        recyclerView = (RecyclerView) findViewById(R.id.more_app);
        backButton = findViewById(R.id.back);

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        prefs = new AdsPreferences(activity);
        loadMoreApps();
        backButton.setOnClickListener(new BackClickListener(this));

        // Transparent window background, so only the inflated layout's own background shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    }
}
