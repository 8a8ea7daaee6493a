/*
 * Activity that shows a banner ad, downloads the song catalogue with Volley and lists it in a
 * RecyclerView with a search box. onCreate wires the views and ends by calling fetchSongList. The
 * response handler stores the shared mp3 base URL in the static baseUrl, fills songs, and only
 * then builds the MusicListAdapter and reveals the search field. Row click listeners read baseUrl
 * to build download URLs, so it must be set before any row is tapped. The swipe-refresh spinner
 * serves as the loading indicator.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.musicselection;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.ServerSettings;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.lyricalweddingvideo.weddingvideostatusmaker.R;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.AdsPreferences;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Online_Music extends AppCompatActivity {
    public RecyclerView recyclerView;
    /**
     * The response handler appends parsed items here and never clears the list, so each fetch adds
     * to what is already there.
     */
    List<SongItem> songs = new ArrayList<>();
    /**
     * Stays null until a successful response. The search watcher dereferences it, which is why the
     * search field is hidden until the adapter exists.
     */
    MusicListAdapter adapter;
    ImageView backArrow;
    EditText searchField;
    SwipeRefreshLayout swipeRefresh;
    RelativeLayout bannerContainer;
    AdsPreferences adsPreferences;
    String tag = "Online_Music";

    /**
     * Static so the row listeners can build URLs without a reference to the activity. Each
     * response overwrites it, even one whose status is not "1".
     */
    static String baseUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window flag is set before setContentView so the layout is first drawn fullscreen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_online__music);

        adsPreferences = new AdsPreferences(this);
        bannerContainer = findViewById(R.id.banner_container);
        // A stored status of 0 selects the AdMob banner. Any other value selects the Facebook
        // banner.
        if (adsPreferences.getAdsStatus() == 0) {
            loadAdMobBanner();
        } else {
            loadFacebookBanner();
        }

        backArrow = (ImageView) findViewById(R.id.back_arrow);
        backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pulling to refresh only hides the spinner; it does not fetch the list again.
                swipeRefresh.setRefreshing(false);
            }
        });


        LinearLayoutManager layoutManager = new LinearLayoutManager(this);

        recyclerView.setLayoutManager(layoutManager);

        searchField = (EditText) findViewById(R.id.search_field);
        // Hidden until fetchSongList creates the adapter, because typing before then would call
        // getFilter on null.
        searchField.setVisibility(View.GONE);
        searchField.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit re-filters the full song list against the whole current text, and the
                // filter updates the rows.
                adapter.getFilter().filter(s.toString());
            }
        });
        fetchSongList();


    }

    public void loadAdMobBanner() {
        com.google.android.gms.ads.admanager.AdManagerAdView mAdView = new com.google.android.gms.ads.admanager.AdManagerAdView(this);
        mAdView.setAdSizes(com.google.android.gms.ads.AdSize.BANNER);
        // The ad unit id comes from stored preferences rather than being fixed in code.
        mAdView.setAdUnitId(adsPreferences.getNullableValue(AdsPreferences.BANNER_KEY));
        com.google.android.gms.ads.admanager.AdManagerAdRequest adRequest =
                new com.google.android.gms.ads.admanager.AdManagerAdRequest.Builder()
                        .build();
        mAdView.loadAd(adRequest);
        bannerContainer.addView(mAdView);
    }

    public void loadFacebookBanner() {
        String fbBannerKey = adsPreferences.getNullableValue(AdsPreferences.FB_BANNER_KEY);
        AdView adView = new AdView(this, fbBannerKey, AdSize.BANNER_HEIGHT_50);

        bannerContainer.addView(adView);
        adView.loadAd();

    }

    public void fetchSongList() {
        // Shows the spinner for the length of the request. The error path and every branch of the
        // response handler clear it again.
        swipeRefresh.setRefreshing(true);
        String url = ServerSettings.base() + "/wedding_video_maker/service/get_mp3_list";

        Request<String> stringRequest = new StringRequest(
                url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.e(tag, s);
                try {
                    // strip a UTF-8 byte order mark read as Latin-1
                    JSONObject jsonobj = new JSONObject(s.replace("\u00ef\u00bb\u00bf", ""));
                    String responseCode = jsonobj.getString("status");
                    // The value is discarded, but getString still throws if "message" is missing,
                    // so the response is then treated as unparseable.
                    jsonobj.getString("message");
                    // Read before the status check, so a failing response still replaces baseUrl.
                    baseUrl = jsonobj.getString("mp3_url");
                    // Only the string "1" counts as success. Any other status shows the "Server
                    // Down" toast and leaves the list empty.
                    if (responseCode.equals("1")) {
                        try {
                            // A malformed entry ends the loop, but songs parsed before it are kept
                            // and the adapter is still built. For example, if the third entry
                            // lacks "mp3", the first two songs are listed.
                            JSONArray jsonArray = jsonobj.getJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jObj = jsonArray.getJSONObject(i);
                                SongItem song = new SongItem();
                                song.setId(jObj.getString("id"));
                                song.setName(jObj.getString("name"));
                                song.setMp3(jObj.getString("mp3"));
                                songs.add(song);
                            }
                        } catch (JSONException e) {
                            Log.e(tag, e.toString());
                            e.printStackTrace();
                        }
                        adapter = new MusicListAdapter(Online_Music.this, songs);
                        recyclerView.setAdapter(adapter);
                        swipeRefresh.setRefreshing(false);
                        searchField.setVisibility(View.VISIBLE);
                    } else {
                        swipeRefresh.setRefreshing(false);
                        Toast.makeText(Online_Music.this, "Server Down !!", Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e(tag, e.toString());
                    swipeRefresh.setRefreshing(false);

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                swipeRefresh.setRefreshing(false);
                Log.e(tag, "Error: " + error.getMessage());
            }
        });

        // Sets a 10000 ms timeout and one retry with backoff multiplier 1.0. Volley grows the
        // timeout by timeout × multiplier, so the retry waits 10000 + 10000 = 20000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
        // Each call creates a new request queue instead of reusing a shared one.
        Volley.newRequestQueue(this).add(stringRequest);
    }


}
