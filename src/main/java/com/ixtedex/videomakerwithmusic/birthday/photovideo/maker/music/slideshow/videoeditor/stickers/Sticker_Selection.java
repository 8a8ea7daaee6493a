/*
 * Lets the user pick a sticker, download it and return its local path to the calling activity. On
 * create it shows a banner ad, sets up a horizontal category strip and fetches the category list
 * with Volley. The first category's StickersFragment is shown as soon as the list arrives, and the
 * strip's adapter opens the others through CategoryFragmentLauncher. A sticker tap reaches
 * downloadSticker, which runs DownloadTask to save the image under StoragePaths.stickerDir behind
 * a progress dialog. On success the path goes back in the result intent as sticker_path and the
 * activity finishes.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.stickers;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.ServerSettings;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.transition.Fade;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.lyricalweddingvideo.weddingvideostatusmaker.R;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.AdsPreferences;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.storage.StoragePaths;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Sticker_Selection extends AppCompatActivity {
    ImageView backButton;
    RecyclerView stickersRecycler;
    ArrayList<String> stickers = new ArrayList<>();
    ArrayList<String> categoryIDs = new ArrayList<>();
    ArrayList<String> categories = new ArrayList<>();
    Dialog progressDialog;
    CircleProgressBar progressBar;
    /**
     * Kept so the progress dialog's button can cancel the download that is running.
     */
    DownloadTask downloadTask;
    SwipeRefreshLayout swipeRefresh;
    private NetworkInfo networkInfo;
    /**
     * Both names are set to the same value by downloadSticker before each download; the task and
     * the result path read stickerFileName, and the cancel button reads fileName.
     */
    String stickerFileName;
    String fileName;
    String TAG = Sticker_Selection.class.getSimpleName();
    AdsPreferences adManager;
    RelativeLayout bannerContainer;

    @SuppressLint({"NewApi", "WrongConstant"})
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Applied before setContentView so the layout is laid out fullscreen from the start.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.sticker_activity);

        adManager = new AdsPreferences(this);
        bannerContainer = findViewById(R.id.banner_container);


        // Status 0 selects the AdMob banner; any other value selects the Facebook banner.
        if (adManager.getAdsStatus() == 0) {
            loadAdMobBanner();
        }else {
            loadFacebookBanner();
        }

        backButton = findViewById(R.id.image_tb);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        stickersRecycler = findViewById(R.id.stickers_recycle);
        final FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(Sticker_Selection.this);
        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setJustifyContent(JustifyContent.CENTER);
        layoutManager.setFlexWrap(FlexWrap.WRAP);

        stickersRecycler.hasFixedSize();
        // Categories scroll in a single horizontal row.
        stickersRecycler.setLayoutManager(new LinearLayoutManager(Sticker_Selection.this, RecyclerView.HORIZONTAL, false));


        ConnectivityManager connMgr = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        networkInfo = connMgr.getActiveNetworkInfo();

        swipeRefresh = findViewById(R.id.swiperefresh);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull to refresh only hides the spinner again; it does not refetch the
                // categories.
                swipeRefresh.setRefreshing(false);
            }
        });

        // Must run after swipeRefresh is assigned, because loadStickerCategories sets its
        // refreshing state at once.
        loadStickerCategories();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Without a break the item is still passed to the superclass afterwards, and its
                // result is returned.
                onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds a progress dialog the user cannot dismiss by back or outside taps; its button cancels
     * the running download, deletes the file if present and closes the dialog. It is called from
     * DownloadTask.onPreExecute, so progressBar is assigned before any progress update arrives.
     */
    private void showDownloadDialog() {
        progressDialog = new Dialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setContentView(R.layout.download_popup);
        final Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // Example: a visible frame 1080 pixels wide gives a dialog 540 pixels wide.
        progressDialog.getWindow().setLayout((int) (rect.width() * 0.5f), WindowManager.LayoutParams.WRAP_CONTENT);
        progressBar = (CircleProgressBar) progressDialog.findViewById(R.id.line_progress);
        Button btnYes = (Button) progressDialog.findViewById(R.id.btn_yes);
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel(true) may interrupt the background thread, and doInBackground also checks
                // isCancelled after each read; onPostExecute is then skipped, which is why the
                // dialog is dismissed here.
                downloadTask.cancel(true);
                File file = new File(StoragePaths.downloadDir + fileName);
                if (file.exists()) {
                    file.delete();
                }
                progressDialog.dismiss();

            }
        });
        progressDialog.show();
    }

    /**
     * Downloads one URL to stickerDir/stickerFileName off the UI thread and returns null on
     * success or an error text otherwise, which onPostExecute shows or turns into the activity
     * result. A partial wake lock is held from onPreExecute until onPostExecute or onCancelled.
     */
    private class DownloadTask extends AsyncTask<String, Integer, String> {

        private Context context;
        private PowerManager.WakeLock wakeLock;

        public DownloadTask(Context context) {
            this.context = context;
        }

        @Override
        protected String doInBackground(String... sUrl) {
            InputStream input = null;
            FileOutputStream output = null;
            HttpURLConnection connection = null;
            try {
                // Only the first argument is used.
                URL url = new URL(sUrl[0]);
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();

                // expect HTTP 200 OK, so we don't mistakenly save error report
                // instead of the file
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return "Server returned HTTP " + connection.getResponseCode()
                            + " " + connection.getResponseMessage();
                }

                // this will be useful to display download percentage
                // might be -1: server did not report the length
                int fileLength = connection.getContentLength();

                // download the file
                File sDir = StoragePaths.stickerDir;

                // mkdir creates only the last directory, so its parent must already exist; if it
                // does not, opening the output below throws and that exception's text becomes the
                // result.
                if (!sDir.exists()) {
                    sDir.mkdir();
                }

                input = connection.getInputStream();

                output = new FileOutputStream(sDir + "/" + stickerFileName);

                byte data[] = new byte[4096];
                long total = 0;
                int count;
                while ((count = input.read(data)) != -1) {
                    // stop when the download has been cancelled
                    if (isCancelled()) {
                        input.close();
                        return null;
                    }
                    total += count;
                    // publishing the progress....
                    if (fileLength > 0) // only if total length is known
                        publishProgress((int) (100 * total / fileLength));
                    output.write(data, 0, count);
                }
            } catch (Exception e) {
                // Any failure, such as a malformed URL, a lost connection or a failed write, is
                // returned as its text, and the finally block still closes everything.
                return e.toString();
            } finally {
                try {
                    if (output != null)
                        output.close();
                    if (input != null)
                        input.close();
                } catch (IOException ignored) {
                }

                if (connection != null)
                    connection.disconnect();
            }
            // Null tells onPostExecute that the download succeeded.
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // take CPU lock to prevent CPU from going off if the user presses the power button during download
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                    getClass().getName());
            // Acquired without a timeout, so every path out of the task must release it:
            // onPostExecute on completion and onCancelled after a cancel.
            wakeLock.acquire();
            // Runs on the UI thread before doInBackground starts, so the dialog and progressBar
            // exist before the first progress update.
            showDownloadDialog();
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            progressBar.setMax(100);
            progressBar.setProgress(progress[0]);
        }

        @Override
        protected void onCancelled() {
            // onPostExecute is skipped after a cancel, so the CPU lock is released here
            wakeLock.release();
        }

        @Override
        protected void onPostExecute(String result) {
            // Runs after both success and error results, so the lock and dialog are released
            // either way before the outcome is reported.
            wakeLock.release();
            progressDialog.dismiss();
            if (result != null) {
                Toast.makeText(context, "Download error: " + result, Toast.LENGTH_LONG).show();
            }
            else {
                Toast.makeText(context, "Sticker download Sucessfully", Toast.LENGTH_SHORT).show();

                Intent data = new Intent();
                // Rebuilds the same path that doInBackground wrote to; for position 3 it ends in
                // Sticker_3.png.
                data.putExtra("sticker_path", StoragePaths.stickerDir + "/" + stickerFileName);
                // The result is set before finish so the caller receives RESULT_OK together with
                // the path.
                setResult(RESULT_OK, data);

                finish();
            }
        }
    }


    /**
     * Adds a standard banner whose ad unit id comes from the stored preferences.
     */
    public void loadAdMobBanner() {
        com.google.android.gms.ads.admanager.AdManagerAdView mAdView = new com.google.android.gms.ads.admanager.AdManagerAdView(Sticker_Selection.this);
        mAdView.setAdSizes(com.google.android.gms.ads.AdSize.BANNER);
        mAdView.setAdUnitId(adManager.getNullableValue(AdsPreferences.BANNER_KEY));
        com.google.android.gms.ads.admanager.AdManagerAdRequest adRequest = new com.google.android.gms.ads.admanager.AdManagerAdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);
        bannerContainer.addView(mAdView);

    }

    /**
     * Shows a modal error dialog with the given title and message. Retry only closes the dialog
     * and does not repeat the request, while Not now closes both the dialog and this activity.
     */
    public void showNoInternetDialog(String errorTitle, String errorMsg) {
        View dLayout = getLayoutInflater().inflate(R.layout.alter_no_internet, null);
        TextView retry = dLayout.findViewById(R.id.btn_retry);
        TextView notNow = dLayout.findViewById(R.id.btn_notnow);
        TextView title = dLayout.findViewById(R.id.txt_title);
        TextView msg = dLayout.findViewById(R.id.txt_msg);
        title.setText(errorTitle);
        msg.setText(errorMsg);

        final AlertDialog.Builder dBuilder = new AlertDialog.Builder(Sticker_Selection.this);
        dBuilder.setView(dLayout);
        dBuilder.setCancelable(false);

        final AlertDialog alert = dBuilder.create();
        alert.show();
        alert.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);

        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });

        notNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Finishes without setting a result, so unless a download already set one the caller sees
        // RESULT_CANCELED.
        finish();
    }

    public void loadFacebookBanner() {
        AdView adView = new AdView(Sticker_Selection.this, adManager.getNullableValue(AdsPreferences.FB_BANNER_KEY), AdSize.BANNER_HEIGHT_50);
        bannerContainer.addView(adView);
        adView.loadAd();

    }

    /**
     * Requests the category list and, on success, parses data into CategoryItems, shows the first
     * category's stickers and installs the category strip adapter. On failure the Volley error
     * type decides which dialog, if any, appears. The spinner is turned on here and off in every
     * callback.
     */
    public void loadStickerCategories(){
        swipeRefresh.setRefreshing(true);

        Request<String> request = new StringRequest(ServerSettings.base() + "/wedding_video_maker/service/get_category_list",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        swipeRefresh.setRefreshing(false);
                        Log.e(TAG, response.toString());
                        try {
                            // replace removes every occurrence of the sequence anywhere in the
                            // body, not only at the start.
                            JSONObject jsonObject = new JSONObject(response.toString().replace("\u00ef\u00bb\u00bf", ""));
                            // A missing status, message or data key throws JSONException, so the
                            // whole response is dropped and nothing is shown.
                            String status = jsonObject.getString("status");
                            String message = jsonObject.getString("message");
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            ArrayList<CategoryItem> dataset = new ArrayList<>();

                            // getJSONArray throws rather than returning null, so in practice an
                            // empty array is what skips this block, leaving no fragment and no
                            // adapter.
                            if (jsonArray != null && jsonArray.length()>0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    jsonObject = jsonArray.getJSONObject(i);
                                    String categoryId = jsonObject.getString("category_id");
                                    String categoryName = jsonObject.getString("category_name");
                                    CategoryItem item = new CategoryItem();
                                    item.setCategoryId(categoryId);
                                    item.setCategoryName(categoryName);
                                    dataset.add(item);
                                }

                                // The first category is shown right away, matching the strip's
                                // starting selection.
                                Fragment stickersFragment = StickersFragment.newInstance(dataset.get(0).getCategoryId(), getApplicationContext());
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    stickersFragment.setEnterTransition(new Fade());
                                    stickersFragment.setExitTransition(new Fade());
                                }
                                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                                transaction.replace(R.id.displayContainer, stickersFragment);
                                transaction.commit();

                                // Taps in the strip then go through CategoryFragmentLauncher,
                                // which swaps the fragment the same way as the lines above.
                                StickerCategoryAdapter categoryAdapter = new StickerCategoryAdapter(stickersRecycler,
                                        getApplicationContext(), dataset, new CategoryFragmentLauncher(Sticker_Selection.this));
                                stickersRecycler.setAdapter(categoryAdapter);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            swipeRefresh.setRefreshing(false);
                            Log.e(TAG, e.toString());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                swipeRefresh.setRefreshing(false);
                // NoConnectionError is a subclass of NetworkError in Volley, so it must be tested
                // before NetworkError to get its own message.
                if (error instanceof NoConnectionError) {
                    showNoInternetDialog( "No Intenet Connection !", "Check your connection and \n try again.");
                } else if (error instanceof ServerError) {
                    showNoInternetDialog("Server Error !", "Check your connection and \n try again.");
                } else if (error instanceof com.android.volley.AuthFailureError) {
                    // no dialog for this error type
                } else if (error instanceof com.android.volley.ParseError) {
                    // no dialog for this error type
                } else if (error instanceof com.android.volley.NetworkError) {
                    showNoInternetDialog("Server Coonection Error !", "Check your connection and \n try again.");
                } else if (error instanceof TimeoutError) {
                    showNoInternetDialog( "Connection Timeout error !", "Check your connection and \n try again.");
                }
                // Every error is logged, including the types that show no dialog.
                Log.e(TAG, error.toString());
            }
        });
        // The first attempt times out after 10000 ms, and the one retry gets 10000 + 10000 * 1.0 =
        // 20000 ms.
        request.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(10000, 1, 1.0f));
        // A new request queue is created on every call.
        Volley.newRequestQueue(this).add(request);
    }

    public void downloadSticker(int position, String stUrl){
        // The name comes from the tapped position, so tapping the same position again overwrites
        // the same Sticker_N.png.
        fileName = stickerFileName = "Sticker_"+position+".png";


        // A fresh task is needed each time, because an AsyncTask can be executed only once; the
        // field then points at the latest one for the cancel button.
        downloadTask = new DownloadTask(this);
        downloadTask.execute(stUrl);
    }

}
