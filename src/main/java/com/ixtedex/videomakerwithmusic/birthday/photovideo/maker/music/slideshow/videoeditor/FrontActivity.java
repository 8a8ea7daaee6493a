/*
 * Runs the app's front screen. Depending on a stored setting it loads a native ad from AdMob or
 * Facebook, and it fetches two lists from the server with Volley: other apps, shown in an
 * auto-scrolling horizontal strip, and past winners, shown in a vertical list. Two tabs switch
 * between the winners list and a rules ScrollView. The strip's scrolling is a Handler loop that
 * starts only once the app list has arrived and stops in onDestroy. checkStoragePermissions either
 * asks for storage and phone-state permissions, or resets the shared MyApplication selection state
 * and opens MainActivity2.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.lyricalweddingvideo.weddingvideostatusmaker.R;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.InterstitialAdManager;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.InterstitialAdManager2;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.TemplateView;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoMakerNew.ThemeType;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoMakerNew.frames.ThemeAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Views and adapters live in fields that onCreate fills in. The Volley and ad callbacks read those
 * fields later, and they can only run after onCreate has returned.
 */
@SuppressLint("WrongConstant")
public class FrontActivity extends AppCompatActivity {

    /**
     * The horizontal apps strip. It gets no adapter until loadAppList's response arrives, so it
     * stays empty until then.
     */
    private RecyclerView appsRecyclerView;
    private LinearLayoutManager appsLayoutManager;
    /**
     * Stays null until loadAppList's response handler builds it, which is why startAutoScroll,
     * which reads its item count, is called only from that handler.
     */
    HistoryAdapter appsAdapter;
    ImageView img_all_video;
    ImageView img_start;
    RelativeLayout relative_native;
    RecyclerView recycler_view;
    SwipeRefreshLayout swipeRefreshLayout;
    DisplayMetrics displayMetrics;

    RelativeLayout relative_toady_win, relative_how_win;
    AdsPreferences adConfig;
    private final String logTag = MainActivity2.class.getSimpleName();

    /**
     * Filled only by loadWinnerList's parse loop, then handed to VideoListAdapter; nothing in this
     * class removes entries.
     */
    private List<ShowVideoItem> winners = new ArrayList<>();
    /**
     * Filled by loadAppList and later doubled in place by startAutoScroll, so the strip's
     * positions can run past the number of apps the server returned.
     */
    private List<HistoryItem> apps = new ArrayList<>();

    ImageView img_upload_video;
    View todayWinIndicator, howToWinIndicator;
    ScrollView sroll_rules;
    /**
     * Static, so it outlives this activity instance; each successful winner-list parse overwrites
     * it with the response's VIDEO_URL.
     */
    public static String lastWinnerVideoUrl;

    NativeAdLayout nativeAdContainer;
    TemplateView template;

    /**
     * Used when the stored ads status is not 0. The ad key comes from AdsPreferences, and the view
     * is rendered and inserted only inside onAdLoaded.
     */
    private void loadFacebookNativeAd() {

        // Instantiate a NativeAd object.
        final NativeAd nativeAd = new NativeAd(this,
                adConfig.getNullableValue(AdsPreferences.NATIVE_AD_KEY));

        // load ad into memory
        nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Logging only; display does not wait for media download, because onAdLoaded
                // already adds the view.
                Log.e(logTag, "Native ad finished downloading all assets.");

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // On failure nothing is shown, because the containers are made visible only in
                // onAdLoaded.
                Log.e(logTag, "Native ad failed to load: " + adError.getErrorMessage() + "");
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Both the outer relative layout and the Facebook container must be visible, or
                // the added view would stay hidden.
                relative_native.setVisibility(View.VISIBLE);
                nativeAdContainer.setVisibility(View.VISIBLE);
                // Native ad is loaded and ready to be displayed
                Log.d(logTag, "Native ad is loaded and ready to be displayed!");
                // Render the Native Ad Template
                View mView = NativeAdView.render(FrontActivity.this, nativeAd);
                // Converts 250 dp to pixels using the screen density, for example 250 × 2.0 = 500
                // px on a density-2 screen.
                int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 250, getResources().getDisplayMetrics());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
                // Each successful load appends one more rendered view; the container is not
                // cleared first.
                nativeAdContainer.addView(mView, layoutParams);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
                Log.d(logTag, "Native ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
                Log.d(logTag, "Native ad impression logged!");
            }
        }).build());
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned first because checkStoragePermissions later calls app.clearSelection and
        // app.selectedImages.
        app = MyApplication.getInstance();

        // Android requires requestWindowFeature to be called before setContentView; calling it
        // afterwards throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_front);
        adConfig = new AdsPreferences(FrontActivity.this);

        appsRecyclerView = (RecyclerView) findViewById(R.id.recycle_ad);
        nativeAdContainer = (NativeAdLayout) findViewById(R.id.native_ad_container);
        template = findViewById(R.id.my_template);
        relative_native = findViewById(R.id.relative_native);

        // A status of 0 selects AdMob (template view); any other value selects the Facebook
        // container.
        if (adConfig.getAdsStatus() == 0)
            loadAdMobNativeAd();
        else loadFacebookNativeAd();


        // ScrollHelper routes the strip's smoothScrollToPosition calls through AutoSmoothScroller;
        // it must be set as the layout manager before the auto-scroll loop starts.
        appsLayoutManager = new ScrollHelper();
        appsLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        appsRecyclerView.setHasFixedSize(true);
        appsRecyclerView.setLayoutManager(appsLayoutManager);
        // Runs asynchronously; the adapter and auto-scroll start in its response handler, not
        // here.
        loadAppList();
        appsRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, appsRecyclerView, new RecyclerItemClickListener.OnItemClickCallback() {
            @Override
            public void onItemClick(View view, int position) {
                // Position indexes the current apps list, which may already have been doubled, so
                // later positions repeat earlier links.
                HistoryItem item = apps.get(position);
                Uri uri = Uri.parse(item.link);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // Shown when no installed activity can handle the item's link for ACTION_VIEW.
                    Toast.makeText(FrontActivity.this, " unable to find market app", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull gesture only hides the spinner; it does not call loadWinnerList, so the
                // list is not refreshed this way.
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
        // A span count of 1 makes the grid a single column.
        recycler_view.setLayoutManager(new GridLayoutManager(FrontActivity.this, 1));
        // Must follow the swipeRefreshLayout lookup, because loadWinnerList calls setRefreshing on
        // it right away.
        loadWinnerList();

        relative_toady_win = (RelativeLayout) findViewById(R.id.relative_toady_win);
        relative_how_win = (RelativeLayout) findViewById(R.id.relative_how_win);

        todayWinIndicator = findViewById(R.id.view1);
        howToWinIndicator = findViewById(R.id.view2);
        sroll_rules = (ScrollView) findViewById(R.id.sroll_rules);

        // The two tabs toggle the same four views in opposite ways; the indicators use INVISIBLE
        // so the tab row keeps its layout, while content uses GONE.
        relative_toady_win.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                todayWinIndicator.setVisibility(View.VISIBLE);
                howToWinIndicator.setVisibility(View.INVISIBLE);
                sroll_rules.setVisibility(View.GONE);
                swipeRefreshLayout.setVisibility(View.VISIBLE);
            }
        });

        relative_how_win.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                howToWinIndicator.setVisibility(View.VISIBLE);
                todayWinIndicator.setVisibility(View.INVISIBLE);
                swipeRefreshLayout.setVisibility(View.GONE);
                sroll_rules.setVisibility(View.VISIBLE);
            }
        });

        img_upload_video = (ImageView) findViewById(R.id.img_upload);
        img_upload_video.setOnClickListener(new FrontActivityUploadClickListener(this));
        img_all_video = (ImageView) findViewById(R.id.img_all_video);
        img_all_video.setOnClickListener(new FrontActivityVideosClickListener(this));

        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(this.displayMetrics);
        // Asked once at startup with request code 0; onRequestPermissionsResult only delegates to
        // super, so the outcome is checked again later by checkStoragePermissions.
        ActivityCompat.requestPermissions(FrontActivity.this, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 0);

        img_start = (ImageView) findViewById(R.id.img_start);
        img_start.setOnClickListener(new FrontActivityStartClickListener(this));
    }

    public void loadAdMobNativeAd() {
        AdLoader.Builder adLoaderBuilder = new AdLoader.Builder(FrontActivity.this, adConfig.getNullableValue(AdsPreferences.GL_NATIVE_KEY));
        adLoaderBuilder.forNativeAd(new com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(com.google.android.gms.ads.nativead.NativeAd nativeAd) {
                Log.e("NATIVE_ADS : ", "Loaded");
                relative_native.setVisibility(View.VISIBLE);
                template.setVisibility(View.VISIBLE);
                template.setNativeAd(nativeAd);
            }
        });

        adLoaderBuilder.withAdListener(new AdListener() {
            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.e("NATIVE_ADS : ", "LoadAdError : " + loadAdError.toString());
            }
        });
        AdLoader adLoader = adLoaderBuilder.build();
        adLoader.loadAd(new AdRequest.Builder().build());

    }

    MyApplication app;

    public Dialog permissionDialog;
    int permissionState;


    /** Runs the strip's scroll steps; onDestroy removes them. */
    Handler scrollHandler;

    /**
     * Starts a self-rescheduling loop every 500 ms that scrolls the strip one item further. A new
     * Handler replaces scrollHandler, which is the one onDestroy clears.
     */
    public void startAutoScroll() {
        final Handler handler = scrollHandler = new Handler();
        final Runnable runnable = new Runnable() {

            public void run() {
                // Post-increment: the first run scrolls to 0 and leaves scrollPosition at 1.
                appsRecyclerView.smoothScrollToPosition(scrollPosition++);
                // Near the end of the list: repeat the app list so scrolling can go on
                if (scrollPosition == appsAdapter.getItemCount() - 1) {
                    // ArrayList.addAll copies its argument into an array before appending, so
                    // adding the list to itself doubles it, for example from 5 to 10 entries.
                    apps.addAll(apps);
                    appsAdapter.notifyDataSetChanged();
                }
                // Reposts itself forever; only onDestroy's removeCallbacksAndMessages stops it.
                handler.postDelayed(this, 500);
            }
        };

        // Reset before the first post so a restarted loop begins from item 0.
        scrollPosition = 0;
        handler.postDelayed(runnable, 500);

    }

    int scrollPosition = 0;

    /** The more apps strip's layout: each scroll step moves slowly (AutoSmoothScroller). */
    class ScrollHelper extends LinearLayoutManager {
        ScrollHelper() {
            super(FrontActivity.this);
        }

        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
            RecyclerView.SmoothScroller smoothScroller =
                    new AutoSmoothScroller(this, FrontActivity.this);
            smoothScroller.setTargetPosition(position);
            startSmoothScroll(smoothScroller);
        }
    }

    public void checkStoragePermissions() {
        // Checks only on API 23 and above, where runtime permissions exist; if any of the three is
        // missing, it shows the permission UI and returns without starting the editor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED)) {
            this.permissionState = 0;
            showPermissionDialog();
            return;
        }
        // Everything below runs only when all permissions are granted. It resets the shared
        // MyApplication state so MainActivity2 starts a new project rather than editing.
        MyApplication.isEditMode = false;
        try {
            MyApplication.getInstance().setMusicData(null);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        startActivity(new Intent(getApplicationContext(), MainActivity2.class));
        // Order matters: the background task receives the previously selected theme's name before
        // selectedTheme is reset to Shine.
        ThemeAdapter.startBackgroundTask(MyApplication.selectedTheme.toString());
        MyApplication.selectedTheme = ThemeType.Shine;
        app.clearSelection();
        app.selectedImages.clear();
        MyApplication.imageList.clear();
    }

    public void loadAppList() {
        // POSTs the app_id to the more-apps endpoint. The response fills apps, builds the strip's
        // adapter and starts the auto-scroll loop.
        com.android.volley.Request<String> stringRequest = new com.android.volley.toolbox.StringRequest(com.android.volley.Request.Method.POST, ServerSettings.base() + "/static_store/service/more_app_by_id", new com.android.volley.Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d(logTag, response.toString());

                try {
                    // Removes every occurrence of a fixed three-character sequence from the raw
                    // text before JSONObject parses it.
                    JSONObject jObj = new JSONObject(response.toString().replace("\u00ef\u00bb\u00bf", ""));
                    String sStatus = jObj.getString("status");
                    String sMsg = jObj.getString("message");
                    String APP_IMAGE = jObj.getString("APP_IMAGE");
                    Log.e(logTag, "status = " + sStatus + "\n" + "message = " + sMsg + "\n" + "APP_IMAGE = " + APP_IMAGE + "\n");
                    // The status and message are only logged; the data array is read whatever the
                    // status says.
                    JSONArray posts = jObj.getJSONArray("data");

                    for (int i = 0; i < posts.length(); i++) {
                        // The per-item catch skips only the malformed entry, so the other entries
                        // are still added.
                        try {
                            JSONObject post = posts.getJSONObject(i);
                            String application_name = post.getString("application_name");
                            String application_link = post.getString("application_link");
                            String icon = post.getString("icon");
                            Log.e(logTag, "application_name = " + application_name + "\n" + "application_link = " + application_link + "\n" + "icon = " + icon + "\n");
                            HistoryItem item = new HistoryItem();
                            item.setTitle(application_name);
                            item.setLink(application_link);
                            // The image path is APP_IMAGE followed directly by icon; no separator
                            // is added, so APP_IMAGE must already end with one if icon does not
                            // start with one.
                            item.setImagePath(APP_IMAGE + icon);
                            apps.add(item);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.e(logTag, e.toString());
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e(logTag, e.toString());
                }


                // Runs even when parsing failed, so the strip gets an adapter, possibly empty, and
                // the scroll loop always starts once a response arrives.
                appsAdapter = new HistoryAdapter(getApplicationContext(), apps);
                appsRecyclerView.setAdapter(appsAdapter);
                startAutoScroll();

            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(com.android.volley.VolleyError error) {
                Log.e(logTag, error.toString());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // Supplies the form body Volley sends with the POST; the value comes from
                // AdsPreferences at send time.
                params.put("app_id", adConfig.getNullableValue(AdsPreferences.MORE_APP_ID_KEY));
                return params;
            }
        };
        // 5-second timeout with one retry and a backoff multiplier of 1.0.
        stringRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(5000, 1, 1.0f));
        // Each call creates a new request queue instead of sharing one.
        com.android.volley.toolbox.Volley.newRequestQueue(FrontActivity.this).add(stringRequest);
    }

    /**
     * Shows the spinner, then POSTs to the winner-list endpoint. The response appends winners and
     * sets a new VideoListAdapter; a timeout calls this method again.
     */
    public void loadWinnerList() {
        swipeRefreshLayout.setRefreshing(true);
        com.android.volley.Request<String> stringRequest = new com.android.volley.toolbox.StringRequest(com.android.volley.Request.Method.POST, ServerSettings.base() + "/wedding_video_maker/service/get_last_winner_list", new com.android.volley.Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d(logTag, response.toString());

                try {
                    JSONObject jObj = new JSONObject(response.toString().replace("\u00ef\u00bb\u00bf", ""));
                    String sStatus = jObj.getString("status");
                    String sMsg = jObj.getString("message");
                    // Read before the data array, so a response missing VIDEO_URL throws into the
                    // outer catch and adds no winners.
                    lastWinnerVideoUrl = jObj.getString("VIDEO_URL");
                    Log.e(logTag, "status = " + sStatus + "\n" + "message = " + sMsg + "\n");
                    JSONArray posts = jObj.getJSONArray("data");

                    for (int i = 0; i < posts.length(); i++) {
                        try {
                            JSONObject post = posts.getJSONObject(i);
                            String id = post.getString("id");
                            String android_id = post.getString("android_id");
                            String mobile = post.getString("mobile");
                            String videos = post.getString("videos");
                            String mp3_id = post.getString("mp3_id");
                            String description = post.getString("description");
                            Log.e(logTag, "id = " + id + "\n" + "android_id = " + android_id + "\n" + "mobile = " + mobile + "\n" + "videos = " + videos + "\n" + "description = " + description + "\n" + "mp3_id = " + mp3_id + "\n");
                            ShowVideoItem item = new ShowVideoItem();
                            // Fields are stored as the code maps them: id into status, android_id
                            // into notes, and description into gift.
                            item.setStatus(id);
                            item.setNotes(android_id);
                            item.setMobile(mobile);
                            item.setVideoPath(videos);
                            item.setMp3Id(mp3_id);
                            item.setGift(description);
                            winners.add(item);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Stops the spinner but lets the loop go on to the next entry; the
                            // final setRefreshing(false) below runs anyway.
                            swipeRefreshLayout.setRefreshing(false);
                            Log.e(logTag, e.toString());
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    swipeRefreshLayout.setRefreshing(false);
                    Log.e(logTag, e.toString());
                }


                // A new adapter is set on every response, including a failed parse, in which case
                // it shows whatever winners already holds.
                VideoListAdapter adapter = new VideoListAdapter(getApplicationContext(), winners);

                recycler_view.setAdapter(adapter);
                swipeRefreshLayout.setRefreshing(false);

            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(com.android.volley.VolleyError error) {
                Log.e(logTag, error.toString());
                swipeRefreshLayout.setRefreshing(false);

                // only the last error type below triggers a retry
                if (error instanceof com.android.volley.NoConnectionError) {
                } else if (error instanceof com.android.volley.ServerError) {
                } else if (error instanceof com.android.volley.AuthFailureError) {
                } else if (error instanceof com.android.volley.ParseError) {
                } else if (error instanceof com.android.volley.NetworkError) {
                } else if (error instanceof com.android.volley.TimeoutError) {
                    // Calls this method again, which turns the spinner back on and queues a fresh
                    // request with its own 15-second policy.
                    loadWinnerList();
                }
            }
        });
        // 15-second timeout with one retry, longer than the app list's 5 seconds.
        stringRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(15000, 1, 1.0f));
        com.android.volley.toolbox.Volley.newRequestQueue(FrontActivity.this).add(stringRequest);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Nothing is done with the result here.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }


    public void showPermissionDialog() {
        // When no permission needs a rationale (before the first request, or after the user asked
        // not to be asked again), the system dialog would not appear, so the user is sent to the
        // app's settings page instead.
        if (!ActivityCompat.shouldShowRequestPermissionRationale(FrontActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) && !ActivityCompat.shouldShowRequestPermissionRationale(FrontActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) && !ActivityCompat.shouldShowRequestPermissionRationale(FrontActivity.this, Manifest.permission.READ_PHONE_STATE)) {

            Intent localIntent = new Intent();
            localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            localIntent.addCategory(Intent.CATEGORY_DEFAULT);
            localIntent.setData(Uri.parse("package:" + getPackageName()));
            localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            localIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            localIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            startActivity(localIntent);
            Toast.makeText(FrontActivity.this, "Click on Permissions and Allow Permissions", Toast.LENGTH_LONG).show();
        } else {

            // Otherwise it shows the app's own dialog, whose continue button asks for the three
            // permissions again.
            permissionDialog = new Dialog(this);
            permissionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            permissionDialog.setContentView(R.layout.permissions_dialog);
            TextView cancel_button = (TextView) permissionDialog.findViewById(R.id.notnow);
            TextView text_grant_access = (TextView) permissionDialog.findViewById(R.id.dialogtext);
            // permissionState is set to 0 by checkStoragePermissions just before this call, so
            // this text replaces the layout's default text in that path.
            if (this.permissionState == 0) {
                text_grant_access.setText("Allow " + getResources().getString(R.string.app_name) + " to Access Permissions");
            }
            cancel_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    permissionDialog.dismiss();

                }
            });
            TextView continue_button = (TextView) permissionDialog.findViewById(R.id.continue1);
            continue_button.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("InlinedApi")
                @Override
                public void onClick(View v) {
                    // Uses the same request code 0 and permission set as the startup request in
                    // onCreate.
                    ActivityCompat.requestPermissions(FrontActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                    permissionDialog.dismiss();
                }
            });
            this.permissionDialog.show();
        }
    }

    @Override
    public void onBackPressed() {

        // A second back press within 2 seconds of the first closes the activity; otherwise the
        // first press only arms exitPending and shows a hint.
        if (exitPending) {
            super.onBackPressed();
            return;
        }
        exitPending = true;
        Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();

        // Disarms the flag after 2000 ms, so presses 3 seconds apart each show the toast again.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                exitPending = false;
            }
        }, 2 * 1000);
    }

    boolean exitPending = false;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when the app list never arrived. Otherwise this removes the pending scroll step so
        // the loop stops touching the strip after destruction.
        if (scrollHandler != null) {
            scrollHandler.removeCallbacksAndMessages(null);
        }
    }
}
