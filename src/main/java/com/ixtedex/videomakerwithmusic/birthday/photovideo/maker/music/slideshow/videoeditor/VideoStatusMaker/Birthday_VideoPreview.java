/*
 * Plays a looping preview of one downloaded template and lets the user pick a picture to carry
 * into editing. onCreate reads the folder name, color code and mask flag from the launching
 * intent, then builds the template folder path under StoragePaths.baseDir. It creates that folder,
 * lists its entries into filePaths and plays the first entry whose path contains "video_thumb".
 * The pulsing save button opens an image chooser. onActivityResult stores the chosen Uri in the
 * static selectedUri and passes the "image_mask" and "video_mask" paths, with colorCode and mask,
 * to Birthday_Image_Edit_Activity. filePaths is filled in onCreate before the button can be
 * pressed.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoStatusMaker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.lyricalweddingvideo.weddingvideostatusmaker.R;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.AdsPreferences;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.stickers.StickerConfig;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.storage.StoragePaths;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

@SuppressLint("WrongConstant")
public class Birthday_VideoPreview extends AppCompatActivity {

    /**
     * Public and static, so the chosen picture's Uri stays reachable from other classes after this
     * activity is gone; each successful pick overwrites it.
     */
    public static Uri selectedUri;
    /**
     * Passed to the image chooser and matched in onActivityResult, so results from any other
     * request are ignored.
     */
    public int requestCode = 19;
    ImageView backArrow;
    RelativeLayout bannerContainer;
    String videoDir;
    LinearLayout saveButton;
    VideoView videoView;
    /**
     * Filled from the launching intent's "path", "colorcode" and "mask" extras; colorCode and mask
     * go on unchanged to the edit screen.
     */
    String colorCode, fileName, mask;
    /**
     * Absolute paths of every entry in videoDir, in listing order; rebuilt by loadFileList and
     * searched by substring for the thumbnail video and the two mask files.
     */
    private ArrayList<String> filePaths;
    AdsPreferences ads;
    DisplayMetrics metrics;
    Intent intent;

    /**
     * Makes sure both the sticker root and this template's folder exist; mkdirs also creates
     * missing parents, and its result is not checked.
     */
    private void createDirectories() {

        if (!StickerConfig.rootDir.exists()) {
            StickerConfig.rootDir.mkdirs();
        }
        File dir = new File(videoDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /**
     * Builds an Ad Manager banner at the standard banner size with the unit id stored under
     * BANNER_KEY, requests an ad and adds the view to bannerContainer, which must already be set.
     */
    public void loadAdMobBanner() {

        com.google.android.gms.ads.admanager.AdManagerAdView mAdView = new com.google.android.gms.ads.admanager.AdManagerAdView(this);
        mAdView.setAdSizes(com.google.android.gms.ads.AdSize.BANNER);
        mAdView.setAdUnitId(ads.getNullableValue(AdsPreferences.BANNER_KEY));
        mAdView.loadAd(new com.google.android.gms.ads.admanager.AdManagerAdRequest.Builder().build());

        bannerContainer.addView(mAdView);

    }

    /**
     * Audience Network counterpart of loadAdMobBanner: a 50-high banner keyed by FB_BANNER_KEY,
     * added to the container before its ad is requested.
     */
    public void loadFacebookBanner() {

        AdView adView = new AdView(this,
                ads.getNullableValue(AdsPreferences.FB_BANNER_KEY),
                AdSize.BANNER_HEIGHT_50);
        bannerContainer.addView(adView);
        adView.loadAd();
    }

    public void loadFileList() {
        // define an ArrayList locally so that always it will loaded with new
        // contents
        ArrayList<String> fileNames = new ArrayList<>();
        // A fresh list on every call, so paths from an earlier listing never linger; if videoDir
        // is not a directory it stays empty and the later searches find nothing.
        filePaths = new ArrayList<>();
        File dir = new File(videoDir);
        // check whether its a directory
        if (dir.isDirectory()) {
            // get all the file listing
            File[] listFile = dir.listFiles();
            for (File file : listFile) {
                fileNames.add(file.getName());
                filePaths.add(file.getAbsolutePath());
            }
        }
        // sort the files in ascending order of the files names
        Collections.sort(fileNames);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Continues only for a successful pick with this activity's request code and non-null
        // data; a cancelled chooser does nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == this.requestCode && data != null) {
                selectedUri = null;
                selectedUri = data.getData();
                String maskImage = null;
                String maskVideo = null;
                // The first path containing "image_mask" wins; with none, maskImage stays null and
                // is sent as a null extra. Example: with ".../Cake/image_mask.png" and
                // ".../Cake/video_mask.mp4", maskImage takes the first and the next loop gives
                // maskVideo the second.
                for (int i = 0; i < filePaths.size(); i++) {
                    if (filePaths.get(i).contains("image_mask")) {
                        maskImage = filePaths.get(i);
                        break;
                    }
                }
                for (int i = 0; i < filePaths.size(); i++) {
                    if (filePaths.get(i).contains("video_mask")) {
                        maskVideo = filePaths.get(i);
                        break;
                    }
                }
                // The picked Uri is not added as an extra; it travels only through the static
                // selectedUri.
                Intent intent = new Intent(getApplicationContext(), Birthday_Image_Edit_Activity.class);
                intent.putExtra("mask_image_path", maskImage);
                intent.putExtra("mask_video_path", maskVideo);
                intent.putExtra("colorcode", colorCode);
                intent.putExtra("mask", mask);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.video_activity_layout);
        ads = new AdsPreferences(this);
        bannerContainer = findViewById(R.id.banner_container);
        // A status of 0 selects the Ad Manager banner; any other value selects the Audience
        // Network banner.
        if (ads.getAdsStatus() == 0) {
            loadAdMobBanner();
        } else {
            loadFacebookBanner();
        }
        intent = getIntent();

        backArrow = findViewById(R.id.back_arrow);

        Animation growAnimation = AnimationUtils.loadAnimation(getApplication(), R.anim.fab_show);
        // Declared final so the grow listener below can start it; growAnimation is captured the
        // same way as an effectively final local.
        final Animation shrinkAnimation = AnimationUtils.loadAnimation(getApplication(), R.anim.fab_show1);

        saveButton = findViewById(R.id.save_click);

        saveButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent,
                        "Select Picture"), requestCode);
            }

        });
        // Starts the cycle; each listener's onAnimationEnd then starts the other animation.
        saveButton.startAnimation(growAnimation);

        // the two animations start each other in turn so the button keeps pulsing
        growAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                saveButton.startAnimation(shrinkAnimation);
            }
        });
        shrinkAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                saveButton.startAnimation(growAnimation);
            }
        });
        videoView = findViewById(R.id.gifImageView);
        metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // getExtras() must be non-null. The selection screen sets "path" to the template folder
        // name and "mask" to "true".
        fileName = intent.getExtras().getString("path");
        colorCode = intent.getExtras().getString("colorcode");
        mask = intent.getExtras().getString("mask");
        // Same base path the selection screen uses as its download folder, plus the folder name.
        // Example: fileName "Cake" gives .../Wedding_Videos/Wedding Video
        // Status/.Downloads/Videos/Cake.
        videoDir = StoragePaths.baseDir.getPath() + File.separator + "Wedding_Videos" + File.separator + "Wedding Video Status" + File.separator + ".Downloads" + File.separator + "Videos" + File.separator + fileName;

        // Order matters: the folder is created before it is listed, and the listing must exist
        // before the thumbnail search below and before any chooser result.
        createDirectories();
        loadFileList();

        // Plays the first entry whose path contains "video_thumb"; if none matches, the view gets
        // no source.
        for (int i = 0; i < filePaths.size(); i++) {
            String name = filePaths.get(i);
            if (name.contains("video_thumb")) {
                videoView.setVideoPath(name);
                videoView.start();
                break;
            }
        }

        // Restarts the same MediaPlayer when it finishes, so the preview loops for as long as the
        // screen is shown.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.start();
            }
        });

        backArrow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            // The toolbar's home button behaves like the back arrow.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses only when the screen has gone off; a pause with the screen still on leaves
        // playback running, and onResume starts it again in either case.
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        boolean isScreenOn = pm.isScreenOn();
        if (!isScreenOn) {
            videoView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        videoView.start();
    }
}
