/*
 * A full-screen activity that shows a two-column grid of videos fetched from a server. onCreate
 * picks a banner network from the stored ads status, wires the back arrow, sets up the grid, and
 * then calls loadVideos. loadVideos shows the progress overlay and posts one uncached Volley POST.
 * The response callback parses the JSON into VideoItem entries in videoList, stores mp3_url in the
 * static mp3Url, then attaches or updates the VideoAdapter and hides the overlay. Every failure
 * path hides the overlay and shows the same toast.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.ShowVideo;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.ServerSettings;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.lyricalweddingvideo.weddingvideostatusmaker.R;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.AdsPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllVideos extends AppCompatActivity {
    VideoAdapter adapter;
    /**
     * Owned by this activity and passed by reference to the adapter. Parsing only ever appends to
     * it.
     */
    List<VideoItem> videoList = new ArrayList<>();
    ImageView backArrow;
    public RecyclerView recyclerView;
    RelativeLayout progressLayout;
    /**
     * Public and static, so it outlives this activity. Any response that parses and contains
     * mp3_url overwrites it, whatever its status value.
     */
    public static String mp3Url = "";

    AdsPreferences appConfig;
    RelativeLayout bannerContainer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        setContentView(R.layout.activity_all_videos);


        appConfig = new AdsPreferences(this);
        bannerContainer = findViewById(R.id.banner_container);
        // An ads status of exactly 0 selects the Google Ad Manager banner. Any other value selects
        // the Facebook Audience Network banner.
        if (appConfig.getAdsStatus() == 0) {
            loadAdMobBanner();
        } else {
            loadFacebookBanner();
        }
        progressLayout = findViewById(R.id.layout_progressbar);
        backArrow = findViewById(R.id.back_arrow);
        backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));

        loadVideos();



    }


    private void loadVideos() {

        progressLayout.setVisibility(View.VISIBLE);
        //creating a string request to send request to the url
        String url = ServerSettings.base() + "/wedding_video_maker/service/get_all_video";

        // Each call builds a new request queue rather than sharing one.
        RequestQueue queue = Volley.newRequestQueue(AllVideos.this);
        Request<String> stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {

                            Log.i("response","re-->"+response.toString());
                            JSONObject obj = new JSONObject(response.toString().replace("ï»¿", ""));
                            // getString throws JSONException when status or mp3_url is absent.
                            // Control then jumps to the outer catch, which hides the overlay and
                            // shows the toast.
                            Log.d("status",obj.getString("status"));

                            mp3Url = obj.getString("mp3_url");

                            // Status is compared as text, so only the exact string "1" loads
                            // items. Any other status hides the overlay without a toast or an
                            // adapter.
                            if (obj.getString("status").equals("1")) {
                                try {
                                    JSONArray dataArray = obj.getJSONArray("data");
                                    Log.d("arraylength",String.valueOf(dataArray.length()));

                                    // A missing field in one entry throws to the inner catch. That
                                    // stops the loop but keeps the entries already added, and the
                                    // adapter step still runs.
                                    for (int i = 0; i < dataArray.length(); i++) {

                                        JSONObject dataobj = dataArray.getJSONObject(i);

                                        VideoItem item = new VideoItem();

                                        // The entry's id value is stored through setType.
                                        item.setType(dataobj.getString("id"));
                                        item.setMobile(dataobj.getString("mobile"));
                                        item.setVideoPath(dataobj.getString("videos"));
                                        item.setMp3Id(dataobj.getString("mp3_id"));
                                        videoList.add(item);

                                        Log.e("size", String.valueOf(videoList.size()));


                                    }
                                }
                                catch  (JSONException e) {
                                    e.printStackTrace();
                                }

                                // An empty list still gets an adapter below, so the grid is shown
                                // empty along with the toast.
                                if(videoList.size() == 0){
                                    Toast.makeText(AllVideos.this, "Video Can not Found !!", Toast.LENGTH_SHORT).show();
                                }
                                // The first successful load creates the adapter with the label
                                // "latest". Later loads pass videoList to addItems on the existing
                                // adapter.
                                if (recyclerView.getAdapter() == null) {

                                    //For the first time create the adapter
                                    adapter = new VideoAdapter(AllVideos.this, videoList, "latest");
                                    recyclerView.setAdapter(adapter);

                                } else {
                                    VideoAdapter adapter = (VideoAdapter) recyclerView.getAdapter();
                                    adapter.addItems(videoList);
                                }


                            }

                            progressLayout.setVisibility(View.GONE);
                        } catch (JSONException e) {
                            progressLayout.setVisibility(View.GONE);
                            Toast.makeText(AllVideos.this, "Video Can not Found !!", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network errors and timeouts, after the retry, land here.
                        progressLayout.setVisibility(View.GONE);
                        Toast.makeText(AllVideos.this, "Video Can not Found !!", Toast.LENGTH_SHORT).show();

                    }
                }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // The uid form field is the only parameter sent with the POST.
                params.put("uid", "YOUR_API_UID");

                return params;
            }
        };
        // Disabling the cache makes every call go to the server.
        stringRequest.setShouldCache(false);
        // The timeout is 20000 ms with one retry and a backoff multiplier of 1.0. The single retry
        // therefore waits 20000 + 20000 × 1.0 = 40000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0f));
        queue.add(stringRequest);

    }



    public void loadAdMobBanner() {
        com.google.android.gms.ads.admanager.AdManagerAdView adView = new com.google.android.gms.ads.admanager.AdManagerAdView(this);
        adView.setAdSizes(com.google.android.gms.ads.AdSize.BANNER);
        // The ad unit id is read from stored preferences under BANNER_KEY. Here loadAd is called
        // before the view is added to the container.
        adView.setAdUnitId(appConfig.getNullableValue(AdsPreferences.BANNER_KEY));
        com.google.android.gms.ads.admanager.AdManagerAdRequest adRequest = new com.google.android.gms.ads.admanager.AdManagerAdRequest.Builder().build();
        adView.loadAd(adRequest);
        bannerContainer.addView(adView);
    }

    public void loadFacebookBanner() {
        // The unit id comes from FB_BANNER_KEY and the banner height is fixed at 50. Here the view
        // is added to the container before loadAd is called.
        AdView adView = new AdView(this, appConfig.getNullableValue(AdsPreferences.FB_BANNER_KEY), AdSize.BANNER_HEIGHT_50);
        bannerContainer.addView(adView);
        adView.loadAd();
    }
}
