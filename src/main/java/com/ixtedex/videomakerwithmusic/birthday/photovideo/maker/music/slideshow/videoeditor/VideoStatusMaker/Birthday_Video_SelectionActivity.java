/*
 * Fetches the template catalogue from the server and shows it as a two-column grid of thumbnails.
 * A chosen template is opened in Birthday_VideoPreview, after downloading its archive if needed.
 * onCreate sets up the banner, grid and downloadDir, creates the folders, lists the local files
 * and calls fetchTemplates. That POST request's response is parsed into templates, which
 * TemplateAdapter displays; each cell's click goes to TemplateClickListener with its position.
 * downloadAndOpen reuses an existing template folder or runs FileDownloadTask for name.zip. It
 * then opens the preview with the folder name, the color code and mask "true".
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoStatusMaker;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.ServerSettings;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.lyricalweddingvideo.weddingvideostatusmaker.R;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.AdsPreferences;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoAnimations.FileDownloadTask;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.stickers.StickerConfig;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.storage.StoragePaths;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Birthday_Video_SelectionActivity extends AppCompatActivity {
    /**
     * Names and absolute paths of the entries in downloadDir, replaced by each loadFileList call.
     */
    public ArrayList<String> fileNames;
    public ArrayList<String> filePaths;
    /**
     * Parsed templates, appended to by fetchTemplates; the adapter holds this same list instance,
     * not a copy.
     */
    private List<TemplateItem> templates = new ArrayList<>();
    private RecyclerView recyclerView;
    private File[] files;
    /**
     * Shared parent folder for template archives and folders, assigned in onCreate before
     * createDirectories and any download.
     */
    private String downloadDir;
    public DisplayMetrics displayMetrics;
    RelativeLayout bannerContainer;
    SwipeRefreshLayout swipeRefresh;
    AdsPreferences adConfig;

    private void createDirectories() {

        if (!StickerConfig.rootDir.exists()) {
            StickerConfig.rootDir.mkdirs();
        }
        File dir = new File(downloadDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    private void setupBackButton() {
        ImageView backArrow = findViewById(R.id.back_arrow);
        backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Each cell loads its template's remote image with Glide and wires a click listener that
     * carries the cell's position.
     */
    public class TemplateAdapter extends RecyclerView.Adapter<TemplateAdapter.TemplateViewHolder> {
        List<TemplateItem> templates;
        Context context;
        private LayoutInflater inflater;

        public TemplateAdapter(Context context, List<TemplateItem> templates) {
            this.templates = templates;
            this.context = context;
        }

        @Override
        public int getItemCount() {
            return templates.size();
        }

        @Override
        public void onBindViewHolder(TemplateViewHolder holder, @SuppressLint("RecyclerView") final int position) {
            TemplateItem template = templates.get(position);
            Log.e("TEMPLATEVIEW", template.getImage());
            RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(template.getImage());
            // The bundled loading_gif is shown as a thumbnail request until the full image
            // arrives.
            requestBuilder.thumbnail(Glide.with(getApplicationContext()).load(R.drawable.loading_gif));
            requestBuilder.into(holder.thumbnail);
            // A new listener is set on every bind, so a recycled view always reports its current
            // position.
            holder.thumbnail.setOnClickListener(new TemplateClickListener(this, position));
        }

        @Override
        public TemplateViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            inflater = LayoutInflater.from(getApplicationContext());
            @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.down_item2status, null);
            return new TemplateViewHolder(view);
        }

        class TemplateViewHolder extends RecyclerView.ViewHolder {
            public final ImageView thumbnail;

            TemplateViewHolder(View itemView) {
                super(itemView);
                thumbnail = itemView.findViewById(R.id.imageview);
                // Width is half the screen and height is the width divided by 1.3. Example: 1080
                // px wide gives 540 by 830, since 1080 / 1.3 = 830.77 truncates to 830.
                // displayMetrics must be set before the first holder is created.
                thumbnail.getLayoutParams().width = displayMetrics.widthPixels / 2;
                thumbnail.getLayoutParams().height = (int) (displayMetrics.widthPixels / 1.3f);
            }
        }
    }

    public void loadAdMobBanner() {

        com.google.android.gms.ads.admanager.AdManagerAdView mAdView = new com.google.android.gms.ads.admanager.AdManagerAdView(this);
        mAdView.setAdSizes(com.google.android.gms.ads.AdSize.BANNER);
        mAdView.setAdUnitId(adConfig.getNullableValue(AdsPreferences.BANNER_KEY));
        mAdView.loadAd(new com.google.android.gms.ads.admanager.AdManagerAdRequest.Builder().build());

        bannerContainer.addView(mAdView);

    }

    public void loadFacebookBanner() {

        AdView adView = new AdView(this,
                adConfig.getNullableValue(AdsPreferences.FB_BANNER_KEY),
                AdSize.BANNER_HEIGHT_50);
        bannerContainer.addView(adView);
        adView.loadAd();
    }

    /**
     * Compares canonical paths and requires the file to lie strictly below downloadDir. The
     * trailing separator keeps a sibling such as "Videos2" from matching and rejects downloadDir
     * itself. An IOException counts as outside. Example: name "../x" resolves to .../.Downloads/x,
     * which lacks the .../Videos/ prefix.
     */
    private boolean isInsideDownloadDir(File file) {
        try {
            String base = new File(downloadDir).getCanonicalPath();
            return file.getCanonicalPath().startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    public void downloadAndOpen(String url, String name, final String colorCode, final int pos) {
        // Both the folder and the archive path must stay inside downloadDir; a null or escaping
        // name is only logged, with no dialog and no download.
        if (name == null || !isInsideDownloadDir(new File(downloadDir, name))
                || !isInsideDownloadDir(new File(downloadDir, name + ".zip"))) {
            Log.e("FilePath", "Invalid template name: " + name);
            return;
        }
        // The user cannot dismiss the dialog; each branch dismisses it before starting the
        // preview.
        final ProgressDialog ringProgressDialog = new ProgressDialog(this);
        ringProgressDialog.setMessage("Downloading please wait......");
        ringProgressDialog.setCancelable(false);
        ringProgressDialog.setCanceledOnTouchOutside(false);
        ringProgressDialog.show();
        String filepath = downloadDir + File.separator + name;
        Log.e("FilePath", filepath);
        final File templateFolder = new File(filepath);
        // Any existing entry with this name is reused as is, with no download and no check of its
        // contents.
        if (templateFolder.exists()) {
            Log.e("FilePath", "file.exists()");
            try {
                ringProgressDialog.dismiss();
                // Refreshes fileNames and filePaths so they reflect the current folder contents.
                loadFileList();
                String folderName = templateFolder.getName();
                Intent intent = new Intent(getApplicationContext(), Birthday_VideoPreview.class);
                intent.putExtra("path", folderName);
                intent.putExtra("colorcode", colorCode);
                intent.putExtra("mask", "true");
                startActivity(intent);

            } catch (Exception e) {
                e.printStackTrace();
                Log.e("FilePath", e.toString());
            }
        } else {
            Log.e("FilePath", "Not.exists()");
            // Downloads url into downloadDir as name.zip; the listener receives the downloaded
            // file.
            new FileDownloadTask(downloadDir, name + ".zip", getApplicationContext(), new FileDownloadTask.DownloadListener() {
                @Override
                public void onFileDownloaded(File file) {
                    Log.e("FilePath", String.valueOf(file));
                    try {
                        ringProgressDialog.dismiss();
                        loadFileList();

                        // the template folder is named like the archive without its extension
                        String folderName = file.getName();
                        // Example: "Cake.zip" becomes "Cake". A name without a dot makes substring
                        // throw, which the catch below absorbs, and then no preview opens.
                        folderName = folderName.substring(0, folderName.lastIndexOf("."));
                        // The archive is deleted once its base name is taken; only the folder name
                        // is passed on.
                        file.delete();
                        Intent intent = new Intent(getApplicationContext(), Birthday_VideoPreview.class);
                        intent.putExtra("path", folderName);
                        intent.putExtra("colorcode", colorCode);
                        intent.putExtra("mask", "true");
                        startActivity(intent);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).execute(url);
        }
    }

    /**
     * Shows the refresh spinner, then posts to the template-list service; both listeners run on
     * the main thread, where the grid can be updated.
     */
    public void fetchTemplates() {
        swipeRefresh.setRefreshing(true);

        StringRequest templateRequest = new StringRequest(Request.Method.POST, ServerSettings.base() + "/wedding_video_maker/service/get_template_list", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("TEMPLATE", response.toString());
                try {
                    // strip a byte order mark that arrives decoded as single characters
                    JSONObject jsonObject = new JSONObject(response.toString().replace("\u00ef\u00bb\u00bf", ""));
                    String status = jsonObject.getString("status");
                    String message = jsonObject.getString("message");
                    // Prefix joined with each entry's image and zip names. Example: a prefix
                    // ending in "/t/" and image "a.png" give a URL ending in "/t/a.png".
                    String templateUrl = jsonObject.getString("template_url");
                    Log.e("TEMPLATE", "status = " + status + "\nmessage = " + message + "\ntemplate_url = " + templateUrl + "\n");
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    // Each entry is parsed on its own, so a malformed entry is skipped and the
                    // loop moves on to the next.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        try {

                            JSONObject templateObject = jsonArray.getJSONObject(i);
                            String id = templateObject.getString("id");
                            String name = templateObject.getString("name");
                            String image = templateObject.getString("image");
                            String zip = templateObject.getString("zip");
                            Log.e("TEMPLATE", "id = " + id + "\nname = " + name + "\nimage = " + image + "\nzip = " + zip + "\n");
                            TemplateItem templateItem = new TemplateItem();
                            templateItem.setId(id);
                            templateItem.setName(name);
                            templateItem.setImage(templateUrl + image);
                            templateItem.setZip(templateUrl + zip);
                            templates.add(templateItem);

                        } catch (JSONException e) {
                            e.printStackTrace();
                            swipeRefresh.setRefreshing(false);

                            Log.e("TEMPLATE", e.toString());
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    swipeRefresh.setRefreshing(false);

                    Log.e("TEMPLATE", e.toString());
                }

                // Reached even after a parse error, so the grid shows whatever entries were added;
                // each response installs a new adapter and layout manager over the same list.
                TemplateAdapter templateAdapter = new TemplateAdapter(Birthday_Video_SelectionActivity.this, templates);
                recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
                recyclerView.setAdapter(templateAdapter);
                swipeRefresh.setRefreshing(false);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any network or server error shows a toast and closes the screen.
                Toast.makeText(Birthday_Video_SelectionActivity.this, "Server Busy,Try after sometime !!", Toast.LENGTH_SHORT).show();
                finish();
                Log.e("TEMPLATE", error.toString());
            }
        });
        // 50-second timeout, one retry, and a backoff multiplier of 1.0, so the retry waits the
        // same 50 seconds.
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(50000, 1, 1.0f);
        templateRequest.setRetryPolicy(retryPolicy);
        // Creates a new request queue for each fetch.
        Volley.newRequestQueue(Birthday_Video_SelectionActivity.this).add(templateRequest);
    }

    /**
     * Replaces both lists; if downloadDir is not a directory they stay empty and files keeps its
     * previous value.
     */
    public void loadFileList() {
        fileNames = new ArrayList<>();
        filePaths = new ArrayList<>();
        File dir = new File(downloadDir);
        // check whether its a directory
        if (dir.isDirectory()) {
            // get all the file listing
            files = dir.listFiles();
            for (File file : files) {
                fileNames.add(file.getName());
                filePaths.add(file.getAbsolutePath());
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_selection);
        setupBackButton();
        adConfig = new AdsPreferences(this);
        bannerContainer = findViewById(R.id.banner_container);
        if (adConfig.getAdsStatus() == 0) {
            loadAdMobBanner();
        } else {
            loadFacebookBanner();
        }


        // Must be set before the adapter creates any view holder, since the holders size their
        // thumbnails from it.
        displayMetrics = getResources().getDisplayMetrics();
        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));

        // Same folder Birthday_VideoPreview builds as the parent of each template folder.
        downloadDir = StoragePaths.baseDir.getPath() + File.separator + "Wedding_Videos" + File.separator + "Wedding Video Status" + File.separator + ".Downloads" + File.separator + "Videos";
        swipeRefresh = findViewById(R.id.swipe_refresh_layout);

        // Pulling to refresh only hides the spinner; it does not call fetchTemplates again.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefresh.setRefreshing(false);

            }
        });
        // The folders must exist before they are listed, and fetching comes last because the grid
        // is built from its response.
        createDirectories();
        loadFileList();
        fetchTemplates();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home button behaves like the back arrow.
        if (item.getItemId() == android.R.id.home)
            onBackPressed();
        return super.onOptionsItemSelected(item);
    }


}
