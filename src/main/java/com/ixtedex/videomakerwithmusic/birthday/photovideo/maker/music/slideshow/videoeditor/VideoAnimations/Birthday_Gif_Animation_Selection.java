/*
 * Screen listing GIF effects that can be downloaded. onCreate loads a banner, builds the effects
 * folder path, creates the folders, scans the local files, then posts to the server for the list.
 * The response fills the static allGifs. buildDisplayList copies it into the static displayItems,
 * adding "Ad" markers. GifAdapter shows those entries in a two-column grid where ad rows span full
 * width. downloadEffect checks that the zip name stays inside the folder, runs FileDownloadTask,
 * and GifSelectionHandler shows an interstitial or rewarded ad before handing the file on.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoAnimations;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.ServerSettings;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.lyricalweddingvideo.weddingvideostatusmaker.R;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.InterstitialAdManager;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.InterstitialAdManager2;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.TemplateView;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.AdsPreferences;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.MainActivity2;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.ProgressDialogHelper;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.stickers.StickerConfig;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.storage.StoragePaths;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Birthday_Gif_Animation_Selection extends AppCompatActivity {
    /**
     * Static and reset in onCreate before fetchGifList. The server response appends to it, and
     * buildDisplayList reads it.
     */
    public static ArrayList<MediaItem> allGifs;
    /**
     * Static list that GifAdapter reads directly for count, type and binding. buildDisplayList
     * clears and refills it.
     */
    public static ArrayList<MediaItem> displayItems = new ArrayList<>();
    AdsPreferences adConfig;
    ImageView backButton;
    RelativeLayout bannerContainer;
    public DisplayMetrics displayMetrics;
    GridLayoutManager gridLayoutManager;
    public ArrayList<String> fileNames;
    /**
     * Last segment of folderPath; downloaded effect zips are saved in that folder.
     */
    public String folderName = "Effects";
    /**
     * Set in onCreate before prepareFolders, scanLocalFiles and fetchGifList run; isInsideFolder
     * and downloadEffect depend on it.
     */
    String folderPath;
    private File[] fileArray;
    private final String logTag = MainActivity2.class.getSimpleName();
    private ArrayList<String> filePaths = new ArrayList<>();
    ProgressBar progressBar;
    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefresh;
    public ProgressDialogHelper progressDialog;

    /**
     * Loads a Facebook native ad into the given layout. The layout is made visible only when the
     * ad loads; a load error is only logged.
     */
    private void loadNativeAd(final NativeAdLayout nativeAdLayout) {
        final NativeAd nativeAd = new NativeAd(this, this.adConfig.getNullableValue(AdsPreferences.NATIVE_AD_KEY));
        nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e(Birthday_Gif_Animation_Selection.this.logTag, "Native ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                nativeAdLayout.setVisibility(View.VISIBLE);
                Log.d(Birthday_Gif_Animation_Selection.this.logTag, "Native ad is loaded and ready to be displayed!");
                View render = NativeAdView.render(Birthday_Gif_Animation_Selection.this, nativeAd);
                // The rendered ad gets a fixed height of 250 dp converted to pixels by screen
                // density. For example, density 3.0 gives 750 px, and the cast drops any fraction.
                nativeAdLayout.addView(render, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 250.0f, Birthday_Gif_Animation_Selection.this.getResources().getDisplayMetrics())));
            }

            @Override
            public void onMediaDownloaded(Ad ad) {
                Log.e(Birthday_Gif_Animation_Selection.this.logTag, "Native ad finished downloading all assets.");
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d(Birthday_Gif_Animation_Selection.this.logTag, "Native ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d(Birthday_Gif_Animation_Selection.this.logTag, "Native ad impression logged!");
            }
        }).build());
    }

    /**
     * Makes sure the sticker root and the effects folder exist before files are listed or
     * downloaded there; the mkdirs results are not checked.
     */
    private void prepareFolders() {
        if (!StickerConfig.rootDir.exists()) {
            StickerConfig.rootDir.mkdirs();
        }
        File file = new File(this.folderPath);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * Ad Manager banner, used when getAdsStatus() returns 0. It is added to bannerContainer right
     * after its request starts.
     */
    public void loadBannerAd() {
        com.google.android.gms.ads.admanager.AdManagerAdView adView = new com.google.android.gms.ads.admanager.AdManagerAdView(this);
        adView.setAdSizes(com.google.android.gms.ads.AdSize.BANNER);
        adView.setAdUnitId(this.adConfig.getNullableValue(AdsPreferences.BANNER_KEY));
        adView.loadAd(new com.google.android.gms.ads.admanager.AdManagerAdRequest.Builder().build());
        this.bannerContainer.addView(adView);
    }

    /**
     * The template stays in its layout state until a native ad arrives; a failed load is only
     * logged.
     */
    public void loadNativeAdMob(final TemplateView templateView) {
        com.google.android.gms.ads.AdLoader.Builder loaderBuilder = new com.google.android.gms.ads.AdLoader.Builder(this, this.adConfig.getNullableValue(AdsPreferences.GL_NATIVE_KEY));
        loaderBuilder.forNativeAd(new com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(com.google.android.gms.ads.nativead.NativeAd nativeAd) {
                Log.e("NATIVE_ADS : ", "Loaded");
                templateView.setVisibility(View.VISIBLE);
                templateView.setNativeAd(nativeAd);
            }
        });
        loaderBuilder.withAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdFailedToLoad(com.google.android.gms.ads.LoadAdError loadError) {
                Log.e("NATIVE_ADS : ", "LoadAdError : " + loadError.toString());
            }
        });
        loaderBuilder.build().loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
    }

    /**
     * Facebook banner, used when getAdsStatus() is not 0. It is added to the container before
     * loading.
     */
    public void loadFacebookBanner() {
        AdView adView = new AdView(this, this.adConfig.getNullableValue(AdsPreferences.FB_BANNER_KEY), AdSize.BANNER_HEIGHT_50);
        this.bannerContainer.addView(adView);
        adView.loadAd();
    }

    /**
     * Resolves both paths canonically, so ".." parts are collapsed before comparing. With base
     * /r/Effects, "a.zip" resolves to /r/Effects/a.zip and passes. "../a.zip" resolves to /r/a.zip
     * and fails. A sibling such as /r/EffectsX also fails, because the separator is part of the
     * prefix. An IOException counts as outside.
     */
    private boolean isInsideFolder(String fileName) {
        try {
            String base = new File(this.folderPath).getCanonicalPath();
            String target = new File(this.folderPath, fileName).getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * The zip name is the item's path plus ".zip". A null path, or a name that leaves the folder,
     * shows a toast and starts nothing.
     */
    public void downloadEffect(MediaItem mediaItem, int position) {
        if (mediaItem.getPath() == null || !isInsideFolder(mediaItem.getPath() + ".zip")) {
            Toast.makeText(this, "Effect not available !!", Toast.LENGTH_SHORT).show();
            return;
        }
        this.progressDialog = new ProgressDialogHelper(this);
        this.progressDialog.show();
        this.progressDialog.setMessage("Preparing Effect...");
        // Downloads the item's zip URL into folderPath under that name. The handler keeps the item
        // and position for the later ad callbacks.
        new FileDownloadTask(this.folderPath, mediaItem.getPath() + ".zip", this, new GifSelectionHandler(mediaItem, position)).execute(new String[]{mediaItem.getUrl()});
    }

    /** Takes the downloaded effect of the tapped item on to the picker, after the ad. */
    class GifSelectionHandler implements FileDownloadTask.DownloadListener {
        final Birthday_Gif_Animation_Selection outer = Birthday_Gif_Animation_Selection.this;
        final MediaItem item;
        final int position;

        GifSelectionHandler(MediaItem item, int position) {
            this.item = item;
            this.position = position;
        }

        /**
         * A null file means the download gave nothing: the dialog is dismissed and a toast shown.
         * Otherwise the dialog is left open here, and the ads status picks the ad, with a callback
         * holding this handler and the file.
         */
        @Override
        public void onFileDownloaded(File file) {
            if (file == null) {
                Birthday_Gif_Animation_Selection.this.progressDialog.dismiss();
                Toast.makeText(Birthday_Gif_Animation_Selection.this, "Effect not available !!", Toast.LENGTH_SHORT).show();
            } else if (Birthday_Gif_Animation_Selection.this.adConfig.getAdsStatus() == 0) {
                InterstitialAdManager2.getInstance().showAd(Birthday_Gif_Animation_Selection.this, new GifSaveAdCallback(this, file));
            } else {
                InterstitialAdManager.getInstance().showAd(new GifSaveRewardCallback(this, file));
            }
        }
    }

    /**
     * POSTs with no parameters and shows the refresh spinner until the response has been handled.
     * A network error instead closes the screen.
     */
    public void fetchGifList() {
        this.swipeRefresh.setRefreshing(true);
        com.android.volley.toolbox.StringRequest request = new com.android.volley.toolbox.StringRequest(com.android.volley.Request.Method.POST, ServerSettings.base() + "/wedding_video_maker/service/get_gif_list", new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("TEMPLATE", response);
                try {
                    // replace removes every occurrence of that three-character sequence, not only
                    // a leading one, before the text is parsed as JSON.
                    JSONObject responseJson = new JSONObject(response.replace("\u00ef\u00bb\u00bf", ""));
                    String status = responseJson.getString("status");
                    String message = responseJson.getString("message");
                    // gif_url is a prefix joined to each item's gif, thumb_image and zip by plain
                    // concatenation, with no separator added. For example, "base/" and "a.gif"
                    // give "base/a.gif".
                    String gifUrl = responseJson.getString("gif_url");
                    Log.e("TEMPLATE", "status = " + status + "\nmessage = " + message + "\ntemplate_url = " + gifUrl + "\n");
                    // A missing "data" array or top-level field throws to the outer catch, so no
                    // items are added.
                    JSONArray dataArray = responseJson.getJSONArray("data");
                    for (int i = 0; i < dataArray.length(); i++) {
                        // Each item is parsed in its own try, so a bad item is skipped while later
                        // ones are still read; every bad item shows its own toast.
                        try {
                            JSONObject itemJson = dataArray.getJSONObject(i);
                            String name = itemJson.getString("name");
                            String gif = itemJson.getString("gif");
                            String thumbImage = itemJson.getString("thumb_image");
                            String zip = itemJson.getString("zip");
                            MediaItem mediaItem = new MediaItem();
                            // The name becomes the path that downloadEffect turns into the zip
                            // file name.
                            mediaItem.setPath(name);
                            mediaItem.setGifUrl(gifUrl + gif);
                            mediaItem.setThumbUrl(gifUrl + thumbImage);
                            mediaItem.setUrl(gifUrl + zip);
                            mediaItem.setEffectType("gif");
                            Birthday_Gif_Animation_Selection.allGifs.add(mediaItem);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Birthday_Gif_Animation_Selection.this.swipeRefresh.setRefreshing(false);
                            Toast.makeText(Birthday_Gif_Animation_Selection.this, "JSONException ,Try after sometime !!", Toast.LENGTH_SHORT).show();
                            Log.e("TEMPLATE", e.toString());
                        }
                    }
                } catch (JSONException e2) {
                    e2.printStackTrace();
                    Birthday_Gif_Animation_Selection.this.swipeRefresh.setRefreshing(false);
                    Toast.makeText(Birthday_Gif_Animation_Selection.this, "JSONException ,Try after sometime !!", Toast.LENGTH_SHORT).show();
                    Log.e("TEMPLATE", e2.toString());
                }
                // Runs after a full parse and after a JSON error alike, so the grid shows whatever
                // items were added. allGifs is appended to, not cleared; onCreate resets it before
                // calling this.
                Birthday_Gif_Animation_Selection.this.buildDisplayList();
                Birthday_Gif_Animation_Selection.this.swipeRefresh.setRefreshing(false);
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(com.android.volley.VolleyError volleyError) {
                Toast.makeText(Birthday_Gif_Animation_Selection.this, "Server Busy,Try after sometime !!", Toast.LENGTH_SHORT).show();
                Log.e("TEMPLATE", volleyError.toString());
                Birthday_Gif_Animation_Selection.this.finish();
            }
        });
        // Initial timeout of 50,000 ms, one retry and a backoff multiplier of 1.0, so the retry
        // also waits 50,000 ms; worst case is about 100 seconds before the error listener runs.
        request.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(50000, 1, 1.0f));
        // A new request queue is created on every call.
        com.android.volley.toolbox.Volley.newRequestQueue(this).add(request);
    }

    /**
     * Rebuilds fileNames and filePaths from the effects folder; if the path is not a directory,
     * both lists stay empty.
     */
    public void scanLocalFiles() {
        this.fileNames = new ArrayList<>();
        this.filePaths = new ArrayList<>();
        File file = new File(this.folderPath);
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            this.fileArray = files;
            for (File child : files) {
                this.fileNames.add(child.getName());
                this.filePaths.add(child.getAbsolutePath());
            }
        }
    }

    /**
     * Rebuilds displayItems from allGifs, hides the progress bar even when the list is empty, and
     * installs a new GifAdapter with its span lookup.
     */
    @SuppressLint("WrongConstant")
    public void buildDisplayList() {
        displayItems.clear();
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setVisibility(View.VISIBLE);
        this.progressBar.setVisibility(View.GONE);
        // An ad entry precedes every sixth item
        for (int i = 0; i < allGifs.size(); i++) {
            MediaItem mediaItem;
            // Index 0 also matches, so the grid always opens with an ad row when there is any
            // item. For example, 13 items give ads before items 0, 6 and 12, which makes 16
            // entries.
            if (i % 6 != 0) {
                mediaItem = new MediaItem();
            } else {
                MediaItem adItem = new MediaItem();
                // GifAdapter.getItemViewType tests for this exact URL, so any real item whose URL
                // is "Ad" would also show as an ad row.
                adItem.setUrl("Ad");
                displayItems.add(adItem);
                mediaItem = new MediaItem();
            }
            // Fields are copied into a new MediaItem, so displayItems never shares objects with
            // allGifs.
            mediaItem.setPath(allGifs.get(i).getPath());
            mediaItem.setEffectType(allGifs.get(i).getEffectType());
            mediaItem.setGifUrl(allGifs.get(i).getGifUrl());
            mediaItem.setThumbUrl(allGifs.get(i).getThumbUrl());
            mediaItem.setUrl(allGifs.get(i).getUrl());
            displayItems.add(mediaItem);
        }
        final GifAdapter gifAdapter = new GifAdapter();
        this.gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Ad rows take both of the grid's two columns; effect rows take one.
                return gifAdapter.getItemViewType(position) == 1 ? 2 : 1;
            }
        });
        this.recyclerView.setAdapter(gifAdapter);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Hides the status bar while this screen is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.anim_selection);
        this.adConfig = new AdsPreferences(this);
        this.bannerContainer = (RelativeLayout) findViewById(R.id.banner_container);
        NativeAdLayout nativeAdLayout = (NativeAdLayout) findViewById(R.id.native_ad_container);
        TemplateView templateView = (TemplateView) findViewById(R.id.my_template);
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.relative_native);
        // Status 0 selects Ad Manager ads; any other value selects Facebook ads, here and in the
        // grid.
        if (this.adConfig.getAdsStatus() == 0) {
            loadBannerAd();
        } else {
            loadFacebookBanner();
        }
        this.swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        this.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pulling to refresh only stops the spinner and does not fetch again.
                Birthday_Gif_Animation_Selection.this.swipeRefresh.setRefreshing(false);
            }
        });
        this.backButton = (ImageView) findViewById(R.id.back);
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Birthday_Gif_Animation_Selection.this.onBackPressed();
            }
        });
        // Must come before fetchGifList, because the response appends to this list.
        allGifs = new ArrayList<>();
        this.displayMetrics = getResources().getDisplayMetrics();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(StoragePaths.root.getPath());
        stringBuilder.append(File.separator);
        stringBuilder.append("Wedding_Videos");
        stringBuilder.append(File.separator);
        stringBuilder.append("PhotoLab.txt");
        String photoLabPath = stringBuilder.toString();
        this.recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        this.progressBar = (ProgressBar) findViewById(R.id.progressbar);
        // Two columns, matching the span of 2 for ad rows and the half-screen-width cells.
        this.gridLayoutManager = new GridLayoutManager(getApplicationContext(), 2);
        this.recyclerView.setLayoutManager(this.gridLayoutManager);
        StringBuilder folderPathBuilder = new StringBuilder();
        folderPathBuilder.append(StoragePaths.root.getPath());
        folderPathBuilder.append(File.separator);
        folderPathBuilder.append("Wedding_Videos");
        folderPathBuilder.append(File.separator);
        folderPathBuilder.append(".Downloads");
        folderPathBuilder.append(File.separator);
        folderPathBuilder.append(this.folderName);
        // Becomes Wedding_Videos/.Downloads/Effects under StoragePaths.root. The next three calls
        // need it in this order: create the folders, list them, then fetch.
        this.folderPath = folderPathBuilder.toString();
        prepareFolders();
        scanLocalFiles();
        fetchGifList();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    public class AdViewHolder extends RecyclerView.ViewHolder {
        NativeAdLayout nativeAdLayout;
        TemplateView templateView;
        /** Set when this row asks for its ad, so a rebind keeps that ad instead of adding another. */
        boolean adRequested;

        AdViewHolder(View view) {
            super(view);
            LinearLayout adLayout = (LinearLayout) view.findViewById(R.id.nativeAdLayout);
            this.templateView = (TemplateView) view.findViewById(R.id.my_template);
            this.nativeAdLayout = (NativeAdLayout) view.findViewById(R.id.native_ad_container);
        }

        public TemplateView getTemplateView() {
            return this.templateView;
        }

        public NativeAdLayout getNativeAdLayout() {
            return this.nativeAdLayout;
        }
    }

    public class GifAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        final Birthday_Gif_Animation_Selection outer = Birthday_Gif_Animation_Selection.this;

        /**
         * Each cell is a square of half the screen width; a 1080 px wide screen gives 540 by 540.
         */
        public class GifViewHolder extends RecyclerView.ViewHolder {
            public final ImageView imageView;

            GifViewHolder(View view) {
                super(view);
                this.imageView = (ImageView) view.findViewById(R.id.imageview);
                this.imageView.getLayoutParams().width = Birthday_Gif_Animation_Selection.this.displayMetrics.widthPixels / 2;
                this.imageView.getLayoutParams().height = Birthday_Gif_Animation_Selection.this.displayMetrics.widthPixels / 2;
            }
        }

        @Override
        public int getItemViewType(int position) {
            return Birthday_Gif_Animation_Selection.displayItems.get(position).getUrl().equals("Ad") ? 1 : 0;
        }

        @Override
        public int getItemCount() {
            return Birthday_Gif_Animation_Selection.displayItems.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            if (viewType != 1) {
                return new GifViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.down_item, viewGroup, false));
            }
            return new AdViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ad_unified, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Effect rows load the GIF URL into the image with a placeholder, and get a new click
            // listener holding this position on every bind.
            if (getItemViewType(position) != 1) {
                MediaItem mediaItem = Birthday_Gif_Animation_Selection.displayItems.get(position);
                GifViewHolder gifViewHolder = (GifViewHolder) holder;
                com.bumptech.glide.Glide.with(Birthday_Gif_Animation_Selection.this.getApplicationContext()).load(mediaItem.getGifUrl()).placeholder(R.drawable.placeholder2).into(gifViewHolder.imageView);
                gifViewHolder.imageView.setOnClickListener(new ItemClickListener(this, position));
            } else if (((AdViewHolder) holder).adRequested) {
                return;
            } else if (Birthday_Gif_Animation_Selection.this.adConfig.getAdsStatus() == 0) {
                ((AdViewHolder) holder).adRequested = true;
                // The flag is set before the load starts, so a rebind during loading does not
                // start a second request.
                Birthday_Gif_Animation_Selection.this.loadNativeAdMob(((AdViewHolder) holder).getTemplateView());
            } else if (Birthday_Gif_Animation_Selection.this.adConfig.getAdsStatus() == 1) {
                ((AdViewHolder) holder).adRequested = true;
                // Any status other than 0 or 1 leaves the flag unset and loads nothing, so that
                // check repeats on every bind.
                Birthday_Gif_Animation_Selection.this.loadNativeAd(((AdViewHolder) holder).getNativeAdLayout());
            }
        }

        @Override
        public long getItemId(int position) {
            // Returns the default id; stable ids are not enabled, so rows are matched by position.
            return super.getItemId(position);
        }
    }
}
