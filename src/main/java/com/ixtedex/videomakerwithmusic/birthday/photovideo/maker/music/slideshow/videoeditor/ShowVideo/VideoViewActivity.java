/*
 * Plays a remote video in a full-screen VideoView and lets the user download it, share it through
 * a chooser or straight to WhatsApp, or fetch its song and carry on to MainActivity2. onCreate
 * builds the video URL from the launching intent's extras, shows a banner from AdMob or Facebook
 * depending on AdsPreferences, and wires the buttons. The video path runs checkStoragePermission →
 * downloadVideo → VideoDownloadTask, whose onPostExecute uses pendingAction to resume a share that
 * found no local file. The song path runs requestSong (Volley POST) → downloadSong →
 * SongDownloadTask, and both paths report through the shared downloadDialog and progressCircle.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.ShowVideo;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.ServerSettings;
import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.lyricalweddingvideo.weddingvideostatusmaker.R;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.AdsPreferences;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.FrontActivity;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.MainActivity2;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.MyApplication;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.storage.StoragePaths;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoViewActivity extends AppCompatActivity {

    /**
     * Static, so every instance of this activity shares the last video name, URL and song id;
     * onCreate overwrites them each time the screen opens.
     */
    private static String videoName, videoUrl;
    private static String songId;
    private VideoView videoView;
    private MediaController mediaController;
    private Uri videoUri;
    private Intent intent;
    private ProgressBar loadingBar;
    /**
     * Holds whichever progress dialog was opened last, video or song; the task callbacks and the
     * Volley listeners dismiss it through this field.
     */
    Dialog downloadDialog;
    /**
     * Set by both dialog builders; onProgressUpdate in either task writes percentages into it, so
     * a dialog must be showing before progress arrives.
     */
    CircleProgressBar progressCircle;
    /**
     * Null until the first download starts; a cancel tap before then throws inside the try and
     * shows the "Wait" toast instead.
     */
    VideoDownloadTask videoTask;
    SongDownloadTask songTask;
    RelativeLayout bannerContainer;
    ImageView backButton;
    TextView useSongButton;
    AdsPreferences prefs;
    ImageView whatsappButton, shareButton, downloadButton;
    /**
     * 0 means a plain download, 1 WhatsApp share, 2 chooser share; only the two share buttons set
     * it, and VideoDownloadTask reads it on success to resume the share that triggered the
     * download.
     */
    int pendingAction;

    @Override
    public void onBackPressed() {
        // Pauses playback before the default back handling finishes the activity.
        if (videoView.isPlaying() && videoView != null) {
            videoView.pause();
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full-screen flag is set before setContentView so the layout is measured without the
        // status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_video_view);

        prefs = new AdsPreferences(this);
        useSongButton = findViewById(R.id.txt_use_song);
        useSongButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestSong();
            }
        });


        backButton = findViewById(R.id.img_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        bannerContainer = findViewById(R.id.banner_container);
        // An ads status of 0 selects the Google banner; any other value selects the Facebook
        // banner.
        if (prefs.getAdsStatus() == 0)
            loadAdMobBanner();
        else
            loadFacebookBanner();
        whatsappButton = findViewById(R.id.img_whatsapp);
        shareButton = findViewById(R.id.img_share);
        downloadButton = findViewById(R.id.btn_download);

        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same root/app_name/videoName path is used by downloadVideo, the tasks and
                // the share methods, so a downloaded file is found by all of them.
                File mypath = new File(StoragePaths.rootDir.getPath() + "/" + getString(R.string.app_name) + "/" + videoName);
                if (!mypath.exists()) {
                    checkStoragePermission();
                }else
                {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(
                            VideoViewActivity.this);
                    alertDialog.setMessage("This Video file has already been downloaded");
                    alertDialog.create().show();
                }
            }
        });
        whatsappButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Set before the call so that, if the file is missing and a download starts,
                // onPostExecute knows to open WhatsApp once it finishes.
                pendingAction = 1;
                shareVideoToWhatsapp();
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pendingAction = 2;
                shareVideo();
            }
        });
        // Relaxes the thread policy for the main thread of this activity on any device above
        // Gingerbread.
        if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        loadingBar = (ProgressBar) findViewById(R.id.progrss);
        intent = getIntent();
        // songId is only read later by requestSong, as the mp3_id POST parameter and in the log
        // line.
        songId = intent.getStringExtra("mp3_id");
        videoName = intent.getStringExtra("video");

        // The "Activity" extra must be present: a missing extra makes equals run on null and
        // throw. The value "FontActivity" picks FrontActivity's URL prefix; anything else picks
        // the AllVideos prefix, and videoName is appended to either.
        if (intent.getStringExtra("Activity").equals("FontActivity")) {
            videoUrl = FrontActivity.lastWinnerVideoUrl + videoName;
        } else {
            videoUrl = AllVideos.mp3Url + videoName;
        }
        bindVideoView();
        mediaController = new MediaController(this);
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        videoUri = Uri.parse(videoUrl);
        // Playback starts at once while the loading bar stays visible; bad URIs or player state
        // errors are only printed, leaving the spinner showing.
        try {
            loadingBar.setVisibility(View.VISIBLE);
            videoView.setVideoURI(videoUri);
            videoView.requestFocus();
            videoView.start();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }


        // Preparation runs asynchronously after setVideoURI, so registering the listener after
        // start still catches it and hides the spinner when the first frames are ready.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                loadingBar.setVisibility(View.GONE);
            }
        });


    }


    private void bindVideoView() {
        videoView = findViewById(R.id.videoview);
    }


    /**
     * Builds a non-cancelable dialog (back does not close it) so the only way out is the cancel
     * button or the task finishing.
     */
    private void showVideoDownloadDialog() {
        downloadDialog = new Dialog(this);
        downloadDialog.setCancelable(false);
        downloadDialog.setContentView(R.layout.download_popup);
        Rect displayRectangle = new Rect();
        Window window = getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
        // Width is half the visible frame, e.g. a 1080 px wide frame gives a 540 px dialog; height
        // wraps the content.
        downloadDialog.getWindow().setLayout((int) (displayRectangle.width() *
                0.5f), WindowManager.LayoutParams.WRAP_CONTENT);
        progressCircle = downloadDialog.findViewById(R.id.line_progress);
        Button cancelButton = downloadDialog.findViewById(R.id.btn_yes);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // cancel(true) interrupts the worker; the worker also checks isCancelled per
                    // chunk, and then onCancelled releases the wake lock instead of onPostExecute
                    // running.
                    videoTask.cancel(true);
                    File dir = new File(StoragePaths.rootDir.getPath() + "/" + getString(R.string.app_name));
                    File file = new File(dir, videoName);
                    // Removes the partly written file so a later tap does not see it as already
                    // downloaded; isInsideDir keeps the delete within the app folder and can throw
                    // IOException, caught below.
                    if (file.exists() && isInsideDir(dir, file))
                        file.delete();
                    downloadDialog.dismiss();
                } catch (Exception e) {
                    Toast.makeText(VideoViewActivity.this, "Wait Until process can start !!", Toast.LENGTH_SHORT).show();
                }
            }
        });
        downloadDialog.show();
    }

    /**
     * Shown by requestSong before the network call, because SongDownloadTask does not open its own
     * dialog the way VideoDownloadTask does.
     */
    private void showSongDownloadDialog() {
        downloadDialog = new Dialog(this);
        downloadDialog.setCancelable(false);
        downloadDialog.setContentView(R.layout.download_popup);
        Rect displayRectangle = new Rect();
        Window window = getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
        downloadDialog.getWindow().setLayout((int) (displayRectangle.width() *
                0.5f), WindowManager.LayoutParams.WRAP_CONTENT);
        progressCircle = downloadDialog.findViewById(R.id.line_progress);
        Button cancelButton = downloadDialog.findViewById(R.id.btn_yes);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // While the Volley request is still pending songTask may be null, so the throw
                    // lands in the catch and the dialog stays up; the temp.mp3 left by a cancel is
                    // deleted on the next downloadSong call.
                    songTask.cancel(true);
                    downloadDialog.dismiss();
                } catch (Exception e) {
                    Toast.makeText(VideoViewActivity.this, "Wait Until process can start !!", Toast.LENGTH_SHORT).show();

                }
            }
        });
        downloadDialog.show();
    }

    /**
     * Compares canonical paths, which resolve "." and ".." segments and symlinks; for a videoName
     * of "clip.mp4" the result is base + "/clip.mp4" and passes, while "../clip.mp4" resolves
     * beside the folder and fails.
     */
    private static boolean isInsideDir(File dir, File file) throws IOException {
        String base = dir.getCanonicalPath();
        String path = file.getCanonicalPath();
        // The trailing separator stops a sibling such as "AppName2/x" from matching a base of
        // "AppName".
        return path.startsWith(base + File.separator);
    }

    public void loadAdMobBanner() {
        com.google.android.gms.ads.admanager.AdManagerAdView mAdView = new com.google.android.gms.ads.admanager.AdManagerAdView(this);
        mAdView.setAdSizes(com.google.android.gms.ads.AdSize.BANNER);
        // The unit id comes from stored preferences; the view is sized as a standard banner before
        // the request is loaded.
        mAdView.setAdUnitId(prefs.getNullableValue(AdsPreferences.BANNER_KEY));

        com.google.android.gms.ads.admanager.AdManagerAdRequest adRequest = new com.google.android.gms.ads.admanager.AdManagerAdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        bannerContainer.addView(mAdView);
    }


    public void loadFacebookBanner() {
        // Added to the container before loadAd, with the Facebook banner key read from the same
        // preferences store.
        AdView adView = new AdView(this, prefs.getNullableValue(AdsPreferences.FB_BANNER_KEY), AdSize.BANNER_HEIGHT_50);
        bannerContainer.addView(adView);
        adView.loadAd();

    }

    /**
     * Creates the app folder if needed and starts VideoDownloadTask only when the target file is
     * absent; the download URL is the same videoUrl that is being streamed.
     */
    public void downloadVideo() {

        File mydir = new File(StoragePaths.rootDir.getPath() + "/" + getString(R.string.app_name) + "/");
        File myfile = new File(StoragePaths.rootDir.getPath() + "/" + getString(R.string.app_name) + "/" + videoName);
        if (!mydir.exists()) {
            mydir.mkdirs();
        }
        // A file already on disk ends here with a toast, so the success branch of onPostExecute,
        // and any pending share, does not run.
        if (myfile.exists()) {
            Toast.makeText(this, "Video Already downloaded", Toast.LENGTH_SHORT).show();
        } else {
            videoTask = new VideoDownloadTask(VideoViewActivity.this);
            videoTask.execute(videoUrl);
        }
    }





    /**
     * Always downloads into the fixed name temp.mp3 under songDir, so each song replaces the
     * previous one.
     */
    public void downloadSong(String songUrl) {
        StoragePaths.songDir.mkdirs();
        File songFile = new File(StoragePaths.songDir, "temp.mp3");
        // Clears the previous temp.mp3 so the new song is written fresh.
        if (songFile.exists()) {
            StoragePaths.deleteFile(songFile);
        }
        // Only reached with the file still present if deleteFile left it in place; then no task
        // starts and the dialog opened by requestSong stays showing.
        if (songFile.exists()) {
            Log.e("MP3_DIRECTORY", songFile.getAbsolutePath());
            Toast.makeText(this, "Song Already downloaded", Toast.LENGTH_SHORT).show();
        } else {
            songTask = new SongDownloadTask(VideoViewActivity.this);
            songTask.execute(songUrl);
        }
    }


    /**
     * Streams a URL into songDir/temp.mp3 on a worker thread and returns null on success or an
     * error text, which onPostExecute turns into a toast or a switch to MainActivity2.
     */
    private class SongDownloadTask extends AsyncTask<String, Integer, String> {
        private Context context;
        private PowerManager.WakeLock wakeLock;

        public SongDownloadTask(Context context) {
            this.context = context;
        }

        @Override
        protected String doInBackground(String... sUrl) {
            InputStream input = null;
            OutputStream output = null;
            HttpURLConnection connection = null;
            try {
                URL url = new URL(sUrl[0]);
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return "Server returned HTTP " + connection.getResponseCode()
                            + " " + connection.getResponseMessage();
                }
                // getContentLength returns -1 when the server sends no length, in which case no
                // progress is published and the circle stays where it was.
                int fileLength = connection.getContentLength();
                input = connection.getInputStream();
                output = new FileOutputStream(StoragePaths.songDir + "/temp.mp3");
                byte data[] = new byte[4096];
                // total is a long so total * 100 does not overflow; as an int it would pass the
                // int limit after about 21 MB.
                long total = 0;
                int count;
                while ((count = input.read(data)) != -1) {
                    // Checked once per 4096-byte chunk, so a cancel takes effect at the next read;
                    // returning null here is ignored because onPostExecute does not run after a
                    // cancel.
                    if (isCancelled()) {
                        input.close();
                        return null;
                    }
                    total += count;
                    // Percent is whole-number division, e.g. 2048 of 8192 bytes gives 25.
                    if (fileLength > 0)
                        publishProgress((int) (total * 100 / fileLength));
                    output.write(data, 0, count);
                }
            } catch (Exception e) {
                // Any failure, including a bad URL or a write error, becomes a string result,
                // which onPostExecute shows as a "Download error" toast.
                return e.toString();
            } finally {
                try {
                    if (output != null)
                        output.close();
                    if (input != null)
                        input.close();
                } catch (IOException ignored) {
                }
                // Streams are closed first and the connection disconnected last, whether the copy
                // finished, failed or was cancelled.
                if (connection != null)
                    connection.disconnect();
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A partial wake lock keeps the CPU running while the screen may turn off; it must be
            // released in exactly one of onCancelled or onPostExecute.
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                    getClass().getName());
            wakeLock.acquire();

        }

        @Override
        protected void onCancelled() {
            // onPostExecute is skipped after a cancel, so the CPU lock is released here
            wakeLock.release();
        }

        @Override
        protected void onPostExecute(String result) {
            // Releases the lock acquired in onPreExecute and closes the dialog before the result
            // is reported.
            wakeLock.release();
            downloadDialog.dismiss();
            if (result != null) {
                Toast.makeText(context, "Download error: " + result, Toast.LENGTH_LONG).show();
            } else {
                // Marks a song as chosen and clears the app's current music selection so
                // MainActivity2 starts from the downloaded temp.mp3 state.
                prefs.setSongSelected(true);
                Toast.makeText(context, "Song download Sucessfully", Toast.LENGTH_SHORT).show();
                MyApplication.isMusicSet = false;
                try {
                    MyApplication.getInstance().setMusicData(null);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                // Finishing this activity after starting MainActivity2 removes the player from the
                // back stack.
                Intent intent = new Intent(VideoViewActivity.this, MainActivity2.class);
                startActivity(intent);
                finish();
            }
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            progressCircle.setMax(100);
            progressCircle.setProgress(progress[0]);
        }


    }

    /**
     * Same copy loop as SongDownloadTask, but writes to root/app_name/videoName, opens its own
     * dialog and, on success, resumes the share named by pendingAction.
     */
    private class VideoDownloadTask extends AsyncTask<String, Integer, String> {
        private Context context;
        private PowerManager.WakeLock wakeLock;

        public VideoDownloadTask(Context context) {
            this.context = context;
        }

        @Override
        protected String doInBackground(String... sUrl) {
            InputStream input = null;
            OutputStream output = null;
            HttpURLConnection connection = null;
            File outFile = null;
            try {
                // The output path is checked before any network work, so a name that resolves
                // outside the app folder returns an error without connecting.
                File outDir = new File(StoragePaths.rootDir.getPath() + "/" + getString(R.string.app_name));
                outFile = new File(outDir, videoName);
                // isInsideDir can throw IOException; that goes to the catch below, where output is
                // still null so nothing is deleted.
                if (!isInsideDir(outDir, outFile)) {
                    return "Invalid file name";
                }
                URL url = new URL(sUrl[0]);
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return "Server returned HTTP " + connection.getResponseCode()
                            + " " + connection.getResponseMessage();
                }
                int fileLength = connection.getContentLength();
                input = connection.getInputStream();
                // output becomes non-null only after the file is created, which is what the catch
                // uses to decide whether there is a partial file to remove.
                output = new FileOutputStream(outFile);
                byte data[] = new byte[4096];
                long total = 0;
                int count;
                while ((count = input.read(data)) != -1) {
                    if (isCancelled()) {
                        input.close();
                        return null;
                    }
                    total += count;
                    if (fileLength > 0)
                        publishProgress((int) (total * 100 / fileLength));
                    output.write(data, 0, count);
                }
            } catch (Exception e) {
                // a download cut off part-way leaves no partial video to be taken as downloaded
                if (output != null)
                    outFile.delete();
                return e.toString();
            } finally {
                try {
                    if (output != null)
                        output.close();
                    if (input != null)
                        input.close();
                } catch (IOException ignored) {
                }
                // Disconnect happens after the streams are closed, on every exit path including
                // the early returns.
                if (connection != null)
                    connection.disconnect();
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                    getClass().getName());
            wakeLock.acquire();
            // The dialog opens here on the UI thread, so progressCircle exists before the first
            // onProgressUpdate.
            showVideoDownloadDialog();

        }

        @Override
        protected void onCancelled() {
            // onPostExecute is skipped after a cancel, so the CPU lock is released here
            wakeLock.release();
        }

        @Override
        protected void onPostExecute(String result) {
            wakeLock.release();
            downloadDialog.dismiss();
            if (result != null) {
                Toast.makeText(context, "Download error: " + result, Toast.LENGTH_LONG).show();
            } else {
                // On success the share method runs again; this time the file exists, so it sends
                // the intent instead of looping back into a download.
                if (pendingAction == 2) {
                    shareVideo();
                } else if (pendingAction == 1) {
                    shareVideoToWhatsapp();
                } else {
                    Toast.makeText(context, "Video download Sucessfully", Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            progressCircle.setMax(100);
            progressCircle.setProgress(progress[0]);
        }


    }




    /**
     * On Android 6.0 and later the download only starts when write permission is already granted;
     * otherwise a permission request with code 111 is shown and nothing is started from this
     * method.
     */
    public void checkStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//Android 6.0 and above
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // The request dialog is asynchronous, so this call returns without downloading;
                // the user has to tap again after granting.
                ActivityCompat.requestPermissions(VideoViewActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 111);
            } else {
                downloadVideo();
            }
        } else {
            downloadVideo();
        }
    }

    /**
     * Opens the progress dialog first, then POSTs songId to the song lookup service; every failure
     * path below dismisses that dialog and shows the same toast.
     */
    public void requestSong() {
        showSongDownloadDialog();
        // Log.e with a null message throws, so songId must be present in the launching intent.
        Log.e("MP3SONG", songId);
        Request<String> stringRequest = new StringRequest(Request.Method.POST, ServerSettings.base() + "/wedding_video_maker/service/get_mp3_byid", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("MP3SONG", response.toString());
                try {
                    // strip a UTF-8 byte order mark that was decoded as Latin-1 characters
                    JSONObject jObj = new JSONObject(response.toString().replace("\u00ef\u00bb\u00bf", ""));
                    // getString throws JSONException when a key is missing, so a response without
                    // status, message or mp3_url goes to the outer catch.
                    String status = jObj.getString("status");
                    String message = jObj.getString("message");
                    String path = jObj.getString("mp3_url");
                    // Only status "1" is treated as found; the download URL is the returned
                    // mp3_url prefix joined with the first data entry's mp3 name.
                    if (status.equals("1")) {
                        try {
                            JSONArray dataArray = jObj.getJSONArray("data");
                            // Only the first entry is used; an empty array throws here and is
                            // handled by the inner catch.
                            JSONObject songObj = dataArray.getJSONObject(0);
                            String mp3 = songObj.getString("mp3");
                            downloadSong(path + mp3);
                        } catch (Exception e) {
                            downloadDialog.dismiss();
                            Toast.makeText(VideoViewActivity.this, "Can't Find Song !!", Toast.LENGTH_SHORT).show();
                            Log.e("MP3SONG", e.toString());

                        }

                    } else {
                        downloadDialog.dismiss();
                        Toast.makeText(VideoViewActivity.this, "Can't Find Song !!", Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e("MP3SONG", e.toString());
                    downloadDialog.dismiss();
                    Toast.makeText(VideoViewActivity.this, "Can't Find Song !!", Toast.LENGTH_SHORT).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors and timeouts land here once the retry policy is used up.
                downloadDialog.dismiss();
                Toast.makeText(VideoViewActivity.this, "Can't Find Song !!", Toast.LENGTH_SHORT).show();
                Log.e("MP3SONG", "Error: " + error.getMessage());
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                // Sent as form parameters of the POST body; Volley calls this when it builds the
                // request.
                Map<String, String> params = new HashMap<String, String>();
                params.put("mp3_id", songId);
                return params;
            }

        };
        //Adding request to request queue
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000,
                1, 1.0f));
        // The retry policy gives a 10000 ms timeout and one retry; with a 1.0 multiplier the retry
        // waits up to 20000 ms. A new request queue is created for every call.
        Volley.newRequestQueue(this).add(stringRequest);
    }


    /**
     * Shares the downloaded file through the system chooser; if the file is absent it starts the
     * download instead, and VideoDownloadTask calls this again when pendingAction is 2.
     */
    public void shareVideo() {

        File videoFile = new File(StoragePaths.rootDir.getPath() + "/" + getString(R.string.app_name), videoName);
        if (videoFile.exists()) {

            String shareText = "More Video Download this app \n https://play.google.com/store/apps/details?id=" + getPackageName();
            final Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            shareIntent.setType("video/mp4");
            // getUriForFile needs this authority to match a FileProvider declared by the app whose
            // paths cover the folder, or it throws IllegalArgumentException.
            Uri videoContentUri = FileProvider.getUriForFile(
                    VideoViewActivity.this,
                    "com.lyricalweddingvideo.weddingvideostatusmaker.provider",
                    new File(StoragePaths.rootDir.getPath() + "/" + getString(R.string.app_name), videoName));
            shareIntent.putExtra(Intent.EXTRA_STREAM, videoContentUri);
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
            try {
                startActivity(shareIntent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getApplicationContext(), "Sorry."
                        , Toast.LENGTH_SHORT).show();
            }
        } else {
            // Falls through to the permission check and download; the share resumes from
            // onPostExecute when the download finishes.
            checkStoragePermission();
        }
    }


    /**
     * Same flow as shareVideo, but pinned to one package; it is resumed after a download when
     * pendingAction is 1.
     */
    public void shareVideoToWhatsapp() {
        File videoFile = new File(StoragePaths.rootDir.getPath() + "/" + getString(R.string.app_name), videoName);
        // Create the new Intent using the 'Send' action.
        if (videoFile.exists()) {
            String shareText = "More Video Download this app \n https://play.google.com/store/apps/details?id=" + getPackageName();
            final Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            shareIntent.setType("video/mp4");
            // Setting the package skips the chooser; when that app is not installed startActivity
            // throws ActivityNotFoundException, handled below.
            shareIntent.setPackage("com.whatsapp");
            Uri videoContentUri = FileProvider.getUriForFile(
                    VideoViewActivity.this,
                    "com.lyricalweddingvideo.weddingvideostatusmaker.provider",
                    new File(StoragePaths.rootDir.getPath() + "/" + getString(R.string.app_name), videoName));
            shareIntent.putExtra(Intent.EXTRA_STREAM, videoContentUri);
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);

            try {
                startActivity(shareIntent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getApplicationContext(), "Whatsapp have not been installed."
                        , Toast.LENGTH_SHORT).show();
            }
        } else {
            // No local file yet, so the download path runs and onPostExecute comes back here when
            // it succeeds.
            checkStoragePermission();
        }

    }


    @Override
    public void onDestroy() {
        // Pauses playback if it is still running as the screen goes away.
        super.onDestroy();
        if (videoView.isPlaying() && videoView != null) {
            videoView.pause();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses when the activity leaves the foreground, so audio does not keep playing in the
        // background.
        if (videoView.isPlaying() && videoView != null) {
            videoView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Calls resume and start only when the view still reports it is playing.
        if (videoView.isPlaying() && videoView != null) {
            videoView.resume();
            videoView.start();
        }
    }


}
