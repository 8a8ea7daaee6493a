/*
 * Renders the final video from the editor's images, showing progress and ads while FFmpeg runs.
 * onCreate reads the mask video path and color code from the intent extras and measures the mask
 * video's length. It then prepares folders and two timestamped output paths and starts CommandTask
 * on the thread pool two seconds later. The task saves the editor's two bitmaps as PNGs and runs a
 * first, synchronous FFmpeg pass into tempVideoPath. If the editor's text layer has children, a
 * second pass through ffmpegManager overlays the second image into finalVideoPath. Either result
 * is then announced by notification, copied to the saved videos folder and opened on the share
 * screen.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoStatusMaker;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.lyricalweddingvideo.weddingvideostatusmaker.R;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.TemplateView;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.AdsPreferences;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.MainActivity;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.MyApplication;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoMakerNew.view.FreshDownloadView;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.stickers.StickerConfig;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.storage.ExecuteCallback;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.storage.FfmpegListener;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.storage.StoragePaths;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressLint({"SdCardPath", "NewApi", "WrongConstant"})
public class Activity_Progress extends AppCompatActivity {

    // Output of the second pass, a timestamped file under StickerConfig.videoDir set in onCreate.
    // Being static, each new onCreate replaces it for every instance, and the success callback
    // reads it when the pass ends.
    public static String finalVideoPath;
    // Output of the first pass under StickerConfig.dummyVideoDir and input of the second pass, or
    // the shared result when no second pass runs.
    public static String tempVideoPath;
    // Fetched in onCreate and fetched again in runFfmpegCommand if it is null by then.
    public static com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.storage.AppSetup ffmpegManager;
    // Set by saveMaskImage only after its output stream opens, so a failed open leaves the
    // previous value in the first FFmpeg command.
    public static String maskImagePath;
    public static String overlayImagePath;
    public static int progressPercent;
    public ProgressBar progressBar;
    DisplayMetrics screenMetrics;
    TextView progressText;
    // Whole seconds of the mask video, truncated (12500 ms gives 12). It stays 0 if reading fails,
    // and parseProgress divides by it.
    long durationSeconds;
    File appFolder;
    File tempImageFolder;
    File tempImageFile;
    String maskVideoPath;
    // Intent extra "colorcode"; only "0" to "11" pick a second-pass command, and any other value
    // leaves ffmpegArgs as it was.
    String colorCode;
    AdsPreferences adConfig;
    RelativeLayout bannerContainer;
    NativeAdLayout nativeAdContainer;
    TemplateView templateView;
    RelativeLayout nativeContainer;
    ImageView backButton;
    public String[] ffmpegArgs;
    public FreshDownloadView downloadView;
    private android.app.Notification.Builder notificationBuilder;
    private android.app.NotificationManager notificationManager;
    // Channel id used by both notification builders and by the channel created on Android O and
    // later.
    private String channelId = "Birthday";
    // Returned by parseProgress for output lines without "time=", so the bar does not fall back to
    // 0 between progress lines.
    int lastProgress = 0;
    // Matches FFmpeg's "time=HH:MM:SS.cc" field, for example "time=00:00:06.00"; the unescaped dot
    // accepts any character before the hundredths.
    String timeRegex = "\\btime=\\b\\d\\d:\\d\\d:\\d\\d.\\d\\d";
    private final String logTag = MainActivity.class.getSimpleName();

    // Chosen when the ads status is not 0. The containers stay as the layout left them until
    // onAdLoaded runs, and on error only a log line is written.
    private void loadFacebookNativeAd() {
        NativeAd nativeAd = new NativeAd(this, adConfig.getNullableValue(AdsPreferences.NATIVE_AD_KEY));
        NativeAdListener nativeAdListener = new NativeAdListener() {

            @Override
            public void onAdClicked(Ad ad) {
                Log.d(logTag, "Native ad clicked!");
            }

            @Override
            public void onAdLoaded(Ad ad) {
                nativeContainer.setVisibility(View.VISIBLE);
                nativeAdContainer.setVisibility(View.VISIBLE);
                Log.d(logTag, "Native ad is loaded and ready to be displayed!");

                View adView = NativeAdView.render(Activity_Progress.this, nativeAd);

                // Convert dp to pixels
                int heightDp = 250;
                // At a display density of 2.0, the 250 dp height gives 500 px.
                int heightPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightDp, getResources().getDisplayMetrics());

                nativeAdContainer.addView(adView, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, heightPx));

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e(logTag, "Native ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d(logTag, "Native ad impression logged!");
            }

            @Override
            public void onMediaDownloaded(Ad ad) {
                Log.e(logTag, "Native ad finished downloading all assets.");

            }
        };

        nativeAd.loadAd(nativeAd.buildLoadAdConfig()
                .withAdListener(nativeAdListener)
                .build());
    }

    // MediaPlayer.create returns null when the file cannot be opened, so getDuration then throws.
    // The catch leaves durationSeconds at 0, and the player is released only on the normal path.
    private void readVideoDuration() {
        try {
            MediaPlayer mediaPlayer = MediaPlayer.create(this, Uri.parse(maskVideoPath));
            int milli = mediaPlayer.getDuration();
            durationSeconds = TimeUnit.MILLISECONDS.toSeconds(milli);
            mediaPlayer.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // The back button calls this too, so both leave the screen the same way while the task
        // keeps running.
        super.onBackPressed();
    }

    // Passes an anonymous listener that overrides no methods, so initialization reports nothing
    // back to this screen.
    private void initFfmpegManager() {
        ffmpegManager.initialize(new FfmpegListener() {
        });
    }


    // Chosen when the ads status is 0. The view is added to bannerContainer right after loadAd
    // starts, so it takes space before the ad arrives.
    public void loadAdMobBanner() {
        com.google.android.gms.ads.admanager.AdManagerAdView mAdView = new com.google.android.gms.ads.admanager.AdManagerAdView(this);
        mAdView.setAdSizes(com.google.android.gms.ads.AdSize.BANNER);
        mAdView.setAdUnitId(adConfig.getNullableValue(AdsPreferences.BANNER_KEY));
        // Create an ad request.
        com.google.android.gms.ads.admanager.AdManagerAdRequest.Builder adRequestBuilder = new com.google.android.gms.ads.admanager.AdManagerAdRequest.Builder();
        com.google.android.gms.ads.admanager.AdManagerAdRequest adRequest = adRequestBuilder.build();
        // Start loading the ad in the background.
        mAdView.loadAd(adRequest);
        bannerContainer.addView(mAdView);
    }

    // The native containers are made visible only in the success callback; on failure the error is
    // only logged.
    public void loadAdMobNativeAd() {
        com.google.android.gms.ads.AdLoader.Builder adLoaderBuilder = new com.google.android.gms.ads.AdLoader.Builder(this, adConfig.getNullableValue(AdsPreferences.GL_NATIVE_KEY));
        adLoaderBuilder.forNativeAd(new com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(com.google.android.gms.ads.nativead.NativeAd nativeAd) {
                Log.e("NATIVE_ADS : ", "Loaded");
                nativeContainer.setVisibility(View.VISIBLE);
                templateView.setVisibility(View.VISIBLE);
                templateView.setNativeAd(nativeAd);
            }
        });
        adLoaderBuilder.withAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(com.google.android.gms.ads.LoadAdError loadAdError) {

                Log.e("NATIVE_ADS : ", "LoadAdError : " + loadAdError.toString());
            }

            @Override
            public void onAdClicked() {
            }
        });
        adLoaderBuilder.build().loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
    }

    // Adds the banner view before starting the load, as the AdMob path does.
    public void loadFacebookBannerAd() {
        AdView adView = new AdView(this, adConfig.getNullableValue(AdsPreferences.FB_BANNER_KEY), AdSize.BANNER_HEIGHT_50);
        bannerContainer.addView(adView);
        adView.loadAd();
    }

    // Relies on notificationManager from onCreate. The fixed id 1001 replaces any earlier
    // notification, and request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent with the
    // newest "videoUrl" extra.
    public void showVideoCreatedNotification(String path) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            android.app.NotificationChannel channel = new android.app.NotificationChannel(channelId, getResources().getString(R.string.app_name), android.app.NotificationManager.IMPORTANCE_DEFAULT);
            android.app.NotificationManager channelManager = getSystemService(android.app.NotificationManager.class);
            // Creating a channel whose id already exists changes nothing, so calling this once per
            // finished video is harmless.
            channelManager.createNotificationChannel(channel);
        }
        MyApplication.mediaType = 1;
        Intent notificationIntent = new Intent(this, com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.ShareVideoActivity.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        notificationIntent.putExtra("videoUrl", path);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationBuilder = new android.app.Notification.Builder(this, channelId);
        } else {
            notificationBuilder = new android.app.Notification.Builder(this);
        }
        notificationBuilder.setContentIntent(pendingIntent)
                .setSmallIcon(R.drawable.birth_video_icon)
                .setAutoCancel(true)
                .setContentTitle(getResources().getString(R.string.app_name))
                .setContentText("Video Created successfully");
        notificationManager.notify(1001, notificationBuilder.build());
    }

    // Copies the whole source in a single transferTo from position 0. FileOutputStream truncates
    // dst first, so an existing file at that path is overwritten. If either file cannot be opened,
    // nothing is copied.
    public void copyFile(File src, File dst) {
        FileInputStream inputStream = null;
        FileOutputStream outputStream = null;

        try {
            inputStream = new FileInputStream(src);
            outputStream = new FileOutputStream(dst);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // Only the input can be open here, because the output is opened second; it is closed
            // before returning.
            try {
                if (inputStream != null)
                    inputStream.close();
            } catch (IOException ignored) {
            }
            return;
        }
        FileChannel inChannel = inputStream.getChannel();
        try {
            inChannel.transferTo(0, inChannel.size(), outputStream.getChannel());
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            inputStream.close();
            outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // Called from CommandTask's worker thread for the second pass. Success runs the same notify,
    // copy and share steps as the single-pass branch, but with finalVideoPath. Failure shows a
    // toast and closes the screen.
    public void runFfmpegCommand(String[] args) {

        if (ffmpegManager == null) {
            ffmpegManager = com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.storage.AppSetup.getInstance(this);
        }

        ffmpegManager.execute(args, new ExecuteCallback() {

            @Override
            @SuppressLint("WrongConstant")
            public void onSuccess(String output) {
                Log.e("FFmpeg", output);
                MyApplication.mediaType = 1;
                showVideoCreatedNotification(finalVideoPath);
                File mediaStorageDir = StoragePaths.savedVideosDir;
                // The copy gets its own millisecond timestamp, so repeated runs add files rather
                // than overwrite.
                copyFile(new File(finalVideoPath), new File(mediaStorageDir, "video_" + System.currentTimeMillis() + ".mp4"));
                Intent intent = new Intent(Activity_Progress.this, com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.ShareVideoActivity.class);
                intent.putExtra("videoUrl", finalVideoPath);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }

            @Override
            public void onFinish() {
                Log.e("FFmpeg", "onFinish");
            }

            @Override
            public void onProgress(String output) {
                // With durationSeconds 12, a line containing time=00:00:06.00 gives 50, shown as
                // "Finalizing Video 50%".
                progressPercent = parseProgress(output);
                // Values above 100 are dropped, which happens when the output runs longer than the
                // measured mask video or when durationSeconds is 0.
                if (progressPercent <= 100) {
                    downloadView.updateProgress(progressPercent);
                    progressBar.setProgress(progressPercent);
                    progressText.setText("Finalizing Video " + progressPercent + "%");
                }
            }

            @Override
            public void onFailure(String output) {
                Toast.makeText(Activity_Progress.this, "Video creation Failed...!", Toast.LENGTH_LONG).show();
                finish();
            }

            @Override
            public void onStart() {
            }
        });

    }

    // Converts each time= match to seconds and then to a percent of durationSeconds; the last
    // match in the string wins. The sum is a float, so dividing by a duration of 0 gives infinity,
    // which the int cast turns into Integer.MAX_VALUE.
    public int parseProgress(String output) {
        int durationInSec = (int) durationSeconds;
        Matcher m = Pattern.compile(timeRegex).matcher(output);
        int progress = 0;
        // This check comes after the matcher is built. A line that has "time=" but no full match,
        // such as time=N/A, returns 0 and resets lastProgress to 0.
        if (TextUtils.isEmpty(output) || !output.contains("time=")) {
            return lastProgress;
        }
        while (m.find()) {
            String match = m.group();
            String[] arr = match.substring(match.lastIndexOf('=') + 1).split(":");
            // For 00:01:30.50 and a 120 s video: (0*3600 + 1*60 + 30.5) * 100 / 120 = 75.4,
            // truncated to 75.
            progress = (int) (((Float.valueOf(arr[0]) * 3600.0f) + (Float.valueOf(arr[1]) * 60.0f) + Float.valueOf(arr[2])) * 100.0f / durationInSec);
        }
        lastProgress = progress;
        return progress;
    }


    public void executeFfmpegCommand(String[] args) {
        // Runs synchronously on the CommandTask worker thread. 0 means success and 255 means the
        // run was cancelled; any other code is a failure whose output is printed to the log, and
        // the user is told and taken back to the editor.
        int returnCode = FFmpeg.execute(args);
        if (returnCode == Config.RETURN_CODE_SUCCESS) {
            Log.i("mobile-ffmpeg", "Command execution completed successfully.");
            // Clears the temp subfolder under the app folder. temp.png and temp1.png are written
            // to img_temp, so they are not removed here.
            deleteTempImages(StoragePaths.rootDir.getPath() + "/Wedding_Videos/Wedding Video Status/temp");
            MediaScannerConnection.scanFile(getApplicationContext(), new String[]{new File(maskVideoPath).getAbsolutePath()}, new String[]{"3gp"}, null);
            // Static view owned by Birthday_Image_Edit_Activity, which must still be set; its
            // child count alone decides whether a second pass runs.
            int count = Birthday_Image_Edit_Activity.textLayer.getChildCount();

            if (count == 0) {
                // Without text, the first-pass output is also copied to StickerConfig.videoDir
                // under a new timestamped name.
                copyFile(new File(tempVideoPath), new File(StickerConfig.videoDir, "video_" + System.currentTimeMillis() + ".mp4"));
            }
            Log.e("Clide_Count", "" + count);

            if (count > 0) {
                // The cases differ only in the enable window. Each scales the overlay PNG to
                // 480x800, places it 1 px from the top-left corner and shows it between the two
                // times in seconds. For example, "1" shows it from 2.8 s to 6 s.
                switch (colorCode) {
                    case "0":
                        ffmpegArgs = new String[]{"-i", tempVideoPath, "-i", overlayImagePath, "-filter_complex", "[1]scale=480:800[b];[0][b]overlay=01:01:enable='between(t,5.5,8)'", "-c:v", "libx264", "-preset", "ultrafast", finalVideoPath};
                        break;
                    case "1":
                        ffmpegArgs = new String[]{"-i", tempVideoPath, "-i", overlayImagePath, "-filter_complex", "[1]scale=480:800[b];[0][b]overlay=01:01:enable='between(t,2.8,6)'", "-c:v", "libx264", "-preset", "ultrafast", finalVideoPath};
                        break;
                    case "2":
                        ffmpegArgs = new String[]{"-i", tempVideoPath, "-i", overlayImagePath, "-filter_complex", "[1]scale=480:800[b];[0][b]overlay=01:01:enable='between(t,3.3,12)'", "-c:v", "libx264", "-preset", "ultrafast", finalVideoPath};
                        break;
                    case "3":
                        ffmpegArgs = new String[]{"-i", tempVideoPath, "-i", overlayImagePath, "-filter_complex", "[1]scale=480:800[b];[0][b]overlay=01:01:enable='between(t,0,11)'", "-c:v", "libx264", "-preset", "ultrafast", finalVideoPath};
                        break;
                    case "4":
                        ffmpegArgs = new String[]{"-i", tempVideoPath, "-i", overlayImagePath, "-filter_complex", "[1]scale=480:800[b];[0][b]overlay=01:01:enable='between(t,3.3,9)'", "-c:v", "libx264", "-preset", "ultrafast", finalVideoPath};
                        break;
                    case "5":
                        ffmpegArgs = new String[]{"-i", tempVideoPath, "-i", overlayImagePath, "-filter_complex", "[1]scale=480:800[b];[0][b]overlay=01:01:enable='between(t,5.3,11)'", "-c:v", "libx264", "-preset", "ultrafast", finalVideoPath};
                        break;
                    case "6":
                        ffmpegArgs = new String[]{"-i", tempVideoPath, "-i", overlayImagePath, "-filter_complex", "[1]scale=480:800[b];[0][b]overlay=01:01:enable='between(t,6,9)'", "-c:v", "libx264", "-preset", "ultrafast", finalVideoPath};
                        break;
                    case "7":
                        ffmpegArgs = new String[]{"-i", tempVideoPath, "-i", overlayImagePath, "-filter_complex", "[1]scale=480:800[b];[0][b]overlay=01:01:enable='between(t,3.7,8)'", "-c:v", "libx264", "-preset", "ultrafast", finalVideoPath};
                        break;
                    case "8":
                        ffmpegArgs = new String[]{"-i", tempVideoPath, "-i", overlayImagePath, "-filter_complex", "[1]scale=480:800[b];[0][b]overlay=01:01:enable='between(t,7.9,12)'", "-c:v", "libx264", "-preset", "ultrafast", finalVideoPath};
                        break;
                    case "9":
                        ffmpegArgs = new String[]{"-i", tempVideoPath, "-i", overlayImagePath, "-filter_complex", "[1]scale=480:800[b];[0][b]overlay=01:01:enable='between(t,5,8)'", "-c:v", "libx264", "-preset", "ultrafast", finalVideoPath};
                        break;
                    case "10":
                        ffmpegArgs = new String[]{"-i", tempVideoPath, "-i", overlayImagePath, "-filter_complex", "[1]scale=480:800[b];[0][b]overlay=01:01:enable='between(t,2.3,5)'", "-c:v", "libx264", "-preset", "ultrafast", finalVideoPath};
                        break;
                    case "11":
                        ffmpegArgs = new String[]{"-i", tempVideoPath, "-i", overlayImagePath, "-filter_complex", "[1]scale=480:800[b];[0][b]overlay=01:01:enable='between(t,3.3,11)'", "-c:v", "libx264", "-preset", "ultrafast", finalVideoPath};
                        break;
                }
                // Continues on the same worker thread; completion is reported through the
                // ExecuteCallback in runFfmpegCommand.
                runFfmpegCommand(ffmpegArgs);

            } else {
                // No text layer: the first-pass file is the result, so it gets the notification,
                // the saved copy and the share screen.
                MyApplication.mediaType = 1;
                showVideoCreatedNotification(tempVideoPath);
                File mediaStorageDir = StoragePaths.savedVideosDir;
                copyFile(new File(tempVideoPath), new File(mediaStorageDir, "video_" + System.currentTimeMillis() + ".mp4"));
                Intent intent = new Intent(Activity_Progress.this, com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.ShareVideoActivity.class);
                intent.putExtra("videoUrl", tempVideoPath);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        } else if (returnCode == Config.RETURN_CODE_CANCEL) {
            // On cancel the screen stays open with no toast.
            Log.i("mobile-ffmpeg", "Command execution cancelled by user.");
        } else {
            Log.i("mobile-ffmpeg", String.format("Command execution failed with rc=%d and the output below.", returnCode));
            Config.printLastCommandOutput(Log.INFO);
            // This method runs on the worker thread, so the toast and finish are posted to the UI
            // thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(Activity_Progress.this, "Video creation Failed...!", Toast.LENGTH_LONG).show();
                    finish();
                }
            });
        }
    }

    // Only files directly in the folder whose names end exactly in ".jpg" or ".png" are removed.
    // listFiles returns null when the path is not a readable directory, and delete results are not
    // checked.
    public void deleteTempImages(String tempDirPath) {

        File tempDir = new File(tempDirPath);

        if (tempDir.exists()) {

            File[] files = tempDir.listFiles();

            if (files != null) {
                for (File file : files) {
                    if (file.getName().endsWith(".jpg") || file.getName().endsWith(".png")) {
                        file.delete();
                    }
                }
            }
        }
    }

    // Writes the bitmap to img_temp/temp.png, replacing the last one, and stores its path for the
    // first FFmpeg command. PNG is lossless, so the quality value 100 has no effect.
    public void saveMaskImage(Bitmap finalBitmap) {
        tempImageFile = null;
        tempImageFile = new File(tempImageFolder, "temp.png");
        try {
            FileOutputStream out = new FileOutputStream(tempImageFile);
            maskImagePath = tempImageFile.getAbsolutePath();
            finalBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
            MediaScannerConnection.scanFile(this, new String[]{tempImageFile.getAbsolutePath()}, new String[]{"image/*"}, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // Same steps as saveMaskImage, but for temp1.png and overlayImagePath, which the second pass
    // overlays. Both methods reuse tempImageFile, so after CommandTask it points to temp1.png.
    public void saveOverlayImage(Bitmap finalBitmap) {
        tempImageFile = null;
        tempImageFile = new File(tempImageFolder, "temp1.png");
        try {
            FileOutputStream out = new FileOutputStream(tempImageFile);
            overlayImagePath = tempImageFile.getAbsolutePath();
            finalBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
            MediaScannerConnection.scanFile(this, new String[]{tempImageFile.getAbsolutePath()}, new String[]{"image/*"}, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // The intent must carry extras with "mask_video_path" and "colorcode". readVideoDuration runs
    // only after maskVideoPath is set, and the output paths are fixed before the delayed task
    // reads them.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.anim_activity_progress);

        adConfig = new AdsPreferences(this);
        bannerContainer = findViewById(R.id.banner_container);
        nativeAdContainer = findViewById(R.id.native_ad_container);
        templateView = findViewById(R.id.my_template);
        nativeContainer = findViewById(R.id.relative_native);

        // Status 0 uses the AdMob banner and native ads; any other value uses the Facebook ones.
        if (adConfig.getAdsStatus() == 0) {
            loadAdMobNativeAd();
            loadAdMobBanner();
        } else {
            loadFacebookNativeAd();
            loadFacebookBannerAd();
        }
        // Uses the application context, so the manager does not hold this activity.
        ffmpegManager = com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.storage.AppSetup.getInstance(getApplicationContext());
        initFfmpegManager();

        if (!StickerConfig.videoDir.exists()) {
            StickerConfig.videoDir.mkdirs();
        }
        downloadView = findViewById(R.id.freshDownloadView1);
        progressBar = findViewById(R.id.progressBar2);
        backButton = findViewById(R.id.back);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        maskVideoPath = getIntent().getExtras().getString("mask_video_path");

        colorCode = getIntent().getExtras().getString("colorcode");

        // Kept for showVideoCreatedNotification, which posts through it after a pass succeeds.
        notificationManager = (android.app.NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationBuilder = new android.app.Notification.Builder(this, channelId);
        } else {
            notificationBuilder = new android.app.Notification.Builder(this);
        }
        notificationBuilder.setContentTitle("Creating Video")
                .setContentText("Making in progress")
                .setSmallIcon(R.drawable.birth_video_icon);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        progressText = findViewById(R.id.tv1);

        screenMetrics = getResources().getDisplayMetrics();

        readVideoDuration();

        appFolder = new File(StoragePaths.rootDir, "Wedding_Videos" + File.separator + "Wedding Video Status");

        if (!appFolder.exists()) {
            // mkdir creates only the last folder, so Wedding_Videos must already exist under
            // StoragePaths.rootDir for this to succeed.
            appFolder.mkdir();
        }

        tempImageFolder = new File(appFolder, "img_temp");

        if (!tempImageFolder.exists()) {
            tempImageFolder.mkdir();
        }

        // The two paths call currentTimeMillis separately, so their timestamps may differ by a
        // millisecond.
        tempVideoPath = StickerConfig.dummyVideoDir.getAbsolutePath() + "/Video_" + System.currentTimeMillis() + ".mp4";
        finalVideoPath = StickerConfig.videoDir.getAbsolutePath() + "/finalVideo_" + System.currentTimeMillis() + ".mp4";

        // The no-argument Handler posts to the main looper here. After 2 s the task starts on the
        // shared thread pool, not the serial default executor.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                new CommandTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }, 2000);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    // Does all its work in doInBackground. The empty pre- and post-execute hooks leave every UI
    // update to the FFmpeg callbacks and runOnUiThread.
    @SuppressLint("StaticFieldLeak")
    public class CommandTask extends AsyncTask<Integer, Integer, List<String>> {

        CommandTask() {
        }

        @Override
        public void onPreExecute() {
        }

        @Override
        public List<String> doInBackground(Integer... params) {
            // Reads the editor's static bitmaps; both must be set before the two-second delay
            // ends.
            saveMaskImage(Birthday_Image_Edit_Activity.sourceBitmap);
            saveOverlayImage(Birthday_Image_Edit_Activity.overlayBitmap);
            // Arguments are joined with '&' and split again, so no path may contain '&'. Both
            // inputs are scaled to 480x800 with aspect 3:5, the given color is keyed out of the
            // video with similarity 0.4 and blend 0.3, and the video is laid over the image. Only
            // [out] is mapped, so the output has no audio stream.
            String command = "-i&" + maskVideoPath +
                    "&-i&" + maskImagePath +
                    "&-filter_complex&[0:v]scale=480x800,setdar=3:5,colorkey=0x00d900:0.4:0.3[ckout];" +
                    "[1:v]scale=480x800,setdar=3:5[bg];" +
                    "[bg][ckout]overlay[out]&-map&[out]&" +
                    tempVideoPath;

            String[] args = command.split("&");

            Log.e("Tempate_cteation", "First : " + maskVideoPath + "\nSecond : " + maskImagePath + "\nOutput : " + tempVideoPath);

            if (args.length != 0) {
                executeFfmpegCommand(args);
                return null;
            }
            Toast.makeText(getApplicationContext(), "Command Empty", Toast.LENGTH_SHORT).show();
            return null;

        }

        @Override
        public void onPostExecute(List<String> result) {
        }
    }
}
