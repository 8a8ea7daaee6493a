/*
 * Shows the finished video or image at full screen width, starts playback and lets the user share
 * the file, with one native ad above it. onCreate reads the "videoUrl" extra and picks the ad
 * network from the stored ads status: 0 uses AdMob through templateAd, any other value uses
 * Audience Network rendered into nativeAdContainer. It also records which audio belongs to the
 * output file, sizes and toggles the preview by MyApplication.mediaType, and empties the
 * FilterImages and audios working folders. onResume reads the extra again into currentVideoUrl and
 * restarts playback, onPause saves that value through PrefsUtil, and the share button scans the
 * file before opening a chooser.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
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
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.TemplateView;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.gridmodel.PrefsUtil;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.gridmodel.SessionState;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.storage.StoragePaths;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.universalvideoview.UniversalMediaController;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.universalvideoview.UniversalVideoView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Calendar;

@SuppressLint("WrongConstant")
public class ShareVideoActivity extends AppCompatActivity {
    Intent intent;
    RelativeLayout videoPreview;
    UniversalVideoView videoView;
    ImageView backButton;
    CardView imageCard;
    ImageView savedImage;
    private LinearLayout linear_Share;
    AdsPreferences adHelper;
    private DisplayMetrics displayMetrics;
    private String videoUrl;
    public String currentVideoUrl;
    private final String TAG = MainActivity.class.getSimpleName();

    /**
     * Deletes every entry directly under root/Wedding_Videos/audios and removes each one from the
     * media store as well. It does not recurse. If File.list() returns null, the loop throws, and
     * the try/catch around the call in onCreate absorbs it.
     */
    private void deleteAudioFiles() {
        String audioPath = StoragePaths.root.getPath() + File.separator + "Wedding_Videos" + File.separator + "audios" + File.separator;
        File file = new File(audioPath);
        if (file.isDirectory()) {
            String[] list = file.list();
            for (int i = 0; i < list.length; i++) {
                Log.e("Delete", "" + i);
                File audioFile = new File(file, list[i]);
                if (audioFile.exists()) {
                    audioFile.delete();
                    // The result of delete() is ignored, so the media store entry is removed
                    // whether or not the file delete succeeded.
                    PreviewActivity.deleteFromMediaStore(getContentResolver(), audioFile);
                }
            }
        }
    }


    NativeAdLayout nativeAdContainer;
    TemplateView templateAd;
    RelativeLayout nativeAdHolder;


    /**
     * Requests an Audience Network native ad with the unit id stored under NATIVE_AD_KEY. Only
     * onAdLoaded changes the UI; on error the failure is logged and the holder keeps whatever
     * visibility the layout gave it.
     */
    private void loadFacebookNativeAd() {
        final NativeAd nativeAd = new NativeAd(this, adHelper.getNullableValue(AdsPreferences.NATIVE_AD_KEY));
        nativeAd.loadAd(
                nativeAd.buildLoadAdConfig()
                        .withAdListener(new NativeAdListener() {

                            @Override
                            public void onMediaDownloaded(Ad ad) {
                                // Native ad finished downloading all assets
                                Log.e(TAG, "Native ad finished downloading all assets.");
                            }

                            @Override
                            public void onError(Ad ad, AdError adError) {
                                // Native ad failed to load
                                Log.e(TAG, "Native ad failed to load: " + adError.getErrorMessage());
                            }

                            @Override
                            public void onAdLoaded(Ad ad) {
                                // Native ad is loaded and ready to be displayed
                                nativeAdHolder.setVisibility(View.VISIBLE);
                                nativeAdContainer.setVisibility(View.VISIBLE);
                                Log.d(TAG, "Native ad is loaded and ready to be displayed!");
                                // Render native ad
                                View adView = NativeAdView.render(ShareVideoActivity.this, nativeAd);

                                // Converts 250dp to pixels as 250 × screen density, so on a
                                // density of 3.0 the ad is 750 px tall and fills the parent's
                                // width.
                                int height = (int) TypedValue.applyDimension(
                                        TypedValue.COMPLEX_UNIT_DIP, 250, getResources().getDisplayMetrics());

                                // Add the AdView to the ad view container.
                                nativeAdContainer.addView(adView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
                            }

                            @Override
                            public void onAdClicked(Ad ad) {
                                // Native ad clicked
                                Log.d(TAG, "Native ad clicked!");
                            }

                            @Override
                            public void onLoggingImpression(Ad ad) {
                                // Native ad impression
                                Log.d(TAG, "Native ad impression logged!");
                            }
                        })
                        .build());
    }

    /**
     * Loads an AdMob native ad with the unit id stored under GOOGLE_NATIVE_AD_KEY and hands it to
     * templateAd once loaded. A failed load is only logged and the holder stays hidden.
     */
    public void loadAdmobNativeAd() {
        AdLoader.Builder builder = new AdLoader.Builder(this, adHelper.getNullableValue(AdsPreferences.GOOGLE_NATIVE_AD_KEY));
        builder.forNativeAd(new com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(com.google.android.gms.ads.nativead.NativeAd nativeAd) {
                Log.e("NATIVE_ADS : ", "Loaded");
                nativeAdHolder.setVisibility(View.VISIBLE);
                templateAd.setVisibility(View.VISIBLE);
                templateAd.setNativeAd(nativeAd);
            }
        });
        builder.withAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.e("NATIVE_ADS : ", "LoadAdError : " + loadAdError.toString());
            }
        });
        builder.build().loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_share_video);
        adHelper = new AdsPreferences(this);

        nativeAdContainer = findViewById(R.id.native_ad_container);
        templateAd = findViewById(R.id.my_template);
        nativeAdHolder = findViewById(R.id.relative_native);

        // The status is the value SplashScreenActivity.fetchAdConfig stored from the server's
        // "ads_status". Exactly 0 selects AdMob, and every other value falls through to Audience
        // Network.
        if (adHelper.getAdsStatus() == 0) {
            loadAdmobNativeAd();
        } else {
            loadFacebookNativeAd();
        }

        intent = getIntent();
        // The launching intent must carry a "videoUrl" string extra. With no extras or no such
        // key, new File(null) throws here and the activity fails to start.
        videoUrl = intent.getExtras().getString("videoUrl");
        File artworkFile = new File(videoUrl);
//     saving saved audio data
        if (adHelper.isLocalSong()) {
            adHelper.saveValue(artworkFile.getName(), adHelper.getMp3Id());
            Log.e("MP3SONGPLAY", "ONLINE");
        } else {
            Log.e("MP3SONGPLAY", "LOCAL");
            copyTempAudio();
        }


        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        videoView = findViewById(R.id.videoView);
        videoPreview = findViewById(R.id.videopreview);
        displayMetrics = getResources().getDisplayMetrics();
        // Makes the preview square at the screen's pixel width, so a 1080 px wide screen gives a
        // 1080×1080 player.
        videoPreview.getLayoutParams().width = displayMetrics.widthPixels;
        videoPreview.getLayoutParams().height = displayMetrics.widthPixels;


        UniversalMediaController mediaController = (UniversalMediaController) findViewById(R.id.media_controller);
        videoView.setMediaController(mediaController);
        mediaController.show();


        imageCard = findViewById(R.id.image_card);
        savedImage = findViewById(R.id.saved_image);

        imageCard.getLayoutParams().width = displayMetrics.widthPixels;
        imageCard.getLayoutParams().height = displayMetrics.widthPixels;

        // Glide loads the same path into the image card, which is the view shown when mediaType is
        // 2.
        Glide.with(getApplicationContext()).load(videoUrl).into(savedImage);

        Log.e("Video_Url", videoUrl);
        Log.e("Video_Name", new File(videoUrl).getName());

        // A mediaType of 1 shows the video player and 2 shows the image card. Any other value
        // leaves both views as the layout declared them.
        if (MyApplication.mediaType == 1) {
            videoPreview.setVisibility(View.VISIBLE);
            imageCard.setVisibility(View.GONE);
        } else if (MyApplication.mediaType == 2) {
            videoPreview.setVisibility(View.GONE);
            imageCard.setVisibility(View.VISIBLE);
        }

        try {
            if (MyApplication.mediaType == 1) {
            } else if (MyApplication.mediaType == 2) {
            }
        } catch (Exception ignored) {
        }
        TextView adattrid = (TextView) findViewById(R.id.adattrid);
        TextView adload = (TextView) findViewById(R.id.adload);
        // Each cleanup has its own try, so a failure while clearing filter images does not stop
        // the audio folder from being cleared.
        try {
            deleteFilterImages();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            deleteAudioFiles();
        } catch (Exception e) {
            e.printStackTrace();
        }
        linear_Share = findViewById(R.id.linear_Share);
        linear_Share.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Shares currentVideoUrl rather than videoUrl. It is assigned in onResume, which
                // always runs before the user can tap.
                shareVideo("videoshare", currentVideoUrl);
            }
        });

    }

    /**
     * Resets the SessionState current url and name to empty, then deletes the files directly
     * inside root/Wedding_Videos/FilterImages. A missing folder makes this a no-op.
     */
    private void deleteFilterImages() {
        SessionState.currentUrl = "";
        SessionState.currentName = "";
        String filterPath = StoragePaths.root.getPath() + File.separator + "Wedding_Videos" + File.separator + "FilterImages" + File.separator;
        if (new File(filterPath).exists()) {
            File file = new File(filterPath);
            if (file.isDirectory()) {
                String[] list = file.list();
                for (int i = 0; i < list.length; i++) {
                    Log.e("Delete", "" + i);
                    File imageFile = new File(file, list[i]);
                    if (imageFile.exists()) {
                        imageFile.delete();
                    }
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Persists the path under the key "videoUrl". It may be null if the intent had no such
        // extra.
        PrefsUtil.saveString(this, "videoUrl", currentVideoUrl);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The path is taken from the intent on every resume, so playback starts again from the
        // beginning after each pause. A null or empty extra skips playback entirely.
        Intent intent = getIntent();
        String stringExtra = intent.getStringExtra("videoUrl");
        this.currentVideoUrl = stringExtra;
        if (stringExtra != null && !stringExtra.equals("")) {
            videoView.setVideoURI(Uri.parse(currentVideoUrl));
            videoView.start();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Names the copy after the current millisecond count, so a count of 123456789 gives
     * 123456789.mp3 in audioDir. temp.mp3 is copied in 1 KB chunks, and then the video's file name
     * is mapped to that base name without the ".mp3". Any exception is logged and the mapping is
     * not saved.
     */
    public void copyTempAudio() {
        try {
            String audioName = String.valueOf(Calendar.getInstance().getTimeInMillis());
            StoragePaths.audioDir.mkdirs();
            File file = new File(StoragePaths.audioDir, "/" + audioName + ".mp3");
            // An existing file with this name can only come from an earlier copy made in the same
            // millisecond, and it is replaced.
            if (file.exists()) {
                StoragePaths.deleteFile(file);
            }
            FileInputStream fileInputStream = new FileInputStream(StoragePaths.tempDir + "/temp.mp3");
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            while (true) {
                int read = fileInputStream.read(buffer);
                // read() returns -1 at end of stream, so the first non-positive count ends the
                // copy and triggers the save.
                if (read > 0) {
                    fileOutputStream.write(buffer, 0, read);
                } else {
                    File videoFile = new File(videoUrl);

                    adHelper.saveValue(videoFile.getName(), audioName);
                    return;
                }
            }
        } catch (Exception e) {
            Log.e("Preview_Activity", e.toString());
        }
    }

    /**
     * Scans the path into the media store first, because the share intent needs the content Uri
     * that the scan callback supplies. The chooser is started only from that callback, and both
     * the subject and the title extras carry the scanned path.
     */
    public void shareVideo(String subject, String videoPath) {
        MediaScannerConnection.scanFile(this,
                new String[]{videoPath}, null, new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("video/*");
                        intent.putExtra(Intent.EXTRA_SUBJECT, path);
                        intent.putExtra(Intent.EXTRA_TITLE, path);
                        intent.putExtra(Intent.EXTRA_STREAM, uri);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                        startActivity(Intent.createChooser(intent, getString(R.string.str_share_this_video)));
                    }
                });
    }

}
