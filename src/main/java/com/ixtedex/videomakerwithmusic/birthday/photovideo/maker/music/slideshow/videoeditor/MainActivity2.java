/*
 * Runs the app's home screen. In onCreate it sets a fullscreen layout, picks one native-ad source
 * from a stored status flag, wires four bouncing menu tiles and makes sure the sticker and storage
 * folders exist. Each tile click starts that tile's own bounce animation and then attaches a fresh
 * listener built by the tile's next() method, so the tile classes differ only in which animation
 * listener they return. The ad loaders run asynchronously. Their success callbacks reveal the ad
 * area views found in onCreate and fill either the template view or the native ad container.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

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
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.storage.StoragePaths;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.stickers.StickerConfig;

import java.io.File;
import java.util.ArrayList;

public class MainActivity2 extends AppCompatActivity {

    public static String sharedPath;
    ArrayList<String> allPath = new ArrayList();
    /**
     * Log tag for the Facebook ad callbacks; the AdMob callbacks use a literal tag instead.
     */
    private final String TAG = MainActivity2.class.getSimpleName();
    TemplateView myTemplate;
    MyApplication application;
    RelativeLayout relativeNative;
    ImageView creationsTile, slideshowTile, photoVideoTile, gifTile;
    AdsPreferences adManager;
    NativeAdLayout nativeAdContainer;


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @SuppressLint({"ResourceType"})
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Hides the status bar for this screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_new_design2);
        // Created before the ad branch below, which reads the ad-source status and the ad unit
        // keys from it.
        adManager = new AdsPreferences(this);
        RelativeLayout relativeLayout = findViewById(R.id.banner_container);
        // The ad views are looked up before either loader starts because the load callbacks make
        // relativeNative and one of these two containers visible.
        nativeAdContainer = (NativeAdLayout) findViewById(R.id.native_ad_container);
        myTemplate = (TemplateView) findViewById(R.id.my_template);
        relativeNative = findViewById(R.id.relative_native);

        // Status 0 selects AdMob and any other value selects Facebook, so only one network is
        // requested each time this screen is created.
        if (adManager.getAdsStatus() == 0) {
            loadAdmobNativeAd();
        } else {
            loadFacebookNativeAd();
        }


        // Each tile gets its own Animation instance, so setting a listener on one tile's bounce
        // never replaces the listener pending on another tile's bounce.
        final Animation slideshowBounce = AnimationUtils.loadAnimation(this, R.anim.bounce);

        final Animation photoVideoBounce = AnimationUtils.loadAnimation(this, R.anim.bounce);
        final Animation creationsBounce = AnimationUtils.loadAnimation(this, R.anim.bounce);
        final Animation gifBounce = AnimationUtils.loadAnimation(this, R.anim.bounce);

        slideshowTile = findViewById(R.id.shadow2);
        photoVideoTile = findViewById(R.id.shadow1);
        gifTile = findViewById(R.id.shadow3);
        creationsTile = findViewById(R.id.shadow4);
        // The listener is set after startAnimation on every click, so only the most recent
        // listener is attached.
        creationsTile.setOnClickListener(new CreationsClickListener(creationsBounce));
        // Folder creation runs on the main thread during onCreate: sticker folders here, then the
        // app's storage folders as the last step.
        createStickerDirs();
        application = MyApplication.getInstance();
        TextView attributaion = (TextView) findViewById(R.id.adattrid);
        TextView adload = (TextView) findViewById(R.id.adload);


        slideshowTile.setOnClickListener(new SlideshowClickListener(slideshowBounce));
        photoVideoTile.setOnClickListener(new ResetClickListener(photoVideoBounce));
        gifTile.setOnClickListener(new GifClickListener(gifBounce));


        createStorageDirs();
    }

    /** A menu tile: its bounce, then the path of the listener that next() gives the animation. */
    abstract class TileClickListener implements View.OnClickListener {
        /**
         * Kept so that the listeners built in next(), which receive this click listener, can reach
         * the activity.
         */
        final MainActivity2 activity = MainActivity2.this;
        final Animation bounce;

        TileClickListener(Animation bounce) {
            this.bounce = bounce;
        }

        /**
         * Called on every click, so each click attaches a newly built listener rather than reusing
         * an earlier one.
         */
        abstract Animation.AnimationListener next();

        @Override
        public void onClick(View v) {
            // Starting the bounce first and setting its listener right after keeps both steps in
            // the same click, with the listener chosen by the subclass.
            v.startAnimation(bounce);
            bounce.setAnimationListener(next());
        }
    }

    /** Photo video maker tile. */
    class ResetClickListener extends TileClickListener {
        ResetClickListener(Animation bounce) {
            super(bounce);
        }

        Animation.AnimationListener next() {
            return new ResetAnimationListener(this);
        }
    }

    /** Photo slideshow tile. */
    class SlideshowClickListener extends ResetClickListener {
        SlideshowClickListener(Animation bounce) {
            super(bounce);
        }

        Animation.AnimationListener next() {
            return new SlideshowAnimationListener(this);
        }
    }

    /** GIF maker tile. */
    class GifClickListener extends TileClickListener {
        GifClickListener(Animation bounce) {
            super(bounce);
        }

        Animation.AnimationListener next() {
            return new HomeResetAnimationListener(this);
        }
    }

    /** My creations tile. */
    class CreationsClickListener extends TileClickListener {
        CreationsClickListener(Animation bounce) {
            super(bounce);
        }

        Animation.AnimationListener next() {
            return new CreationsAnimationListener(this);
        }
    }


    private void loadFacebookNativeAd() {
        // Instantiate a NativeAd object.
        NativeAd nativeAd = new NativeAd(this, adManager.getNullableValue(AdsPreferences.NATIVE_AD_KEY));


        // Every callback only logs except onAdLoaded, which reveals the ad area and renders the
        // ad; on an error nothing is made visible.
        NativeAdListener nativeAdListener = new NativeAdListener() {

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
                relativeNative.setVisibility(View.VISIBLE);
                nativeAdContainer.setVisibility(View.VISIBLE);
                Log.d(TAG, "Native ad is loaded and ready to be displayed!");
                // Inflate Native Ad into Container
                inflateAd(nativeAd);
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
        };

        // Request an ad
        nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());


    }

    /**
     * Runs from onAdLoaded, after the container has been made visible, and appends the rendered
     * view to nativeAdContainer.
     */
    private void inflateAd(NativeAd nativeAd) {

        // Render the ad with a fixed height of 250dp and add it to the container.
        View adView = NativeAdView.render(MainActivity2.this, nativeAd);
        // Converts 250dp to pixels with the display density; at density 2.75 that is 687.5, which
        // the int cast truncates to 687.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 250, getResources().getDisplayMetrics());
        // The ad view fills the container's width and gets the fixed pixel height computed above.
        nativeAdContainer.addView(adView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
    }

    private void createStorageDirs() {
        // The root folder is StoragePaths.rootPath joined with the app_folder string. Each folder
        // is created only when it does not exist yet, and mkdirs also builds any missing parent
        // folders.
        File rootPath = new File(StoragePaths.rootPath + File.separator + getResources().getString(R.string.app_folder));

        if (!rootPath.exists()) {
            rootPath.mkdirs();
        }

        // Image, video and the third subfolder all sit directly under the root folder, named by
        // string resources.
        File rootImagePath = new File(rootPath + File.separator + getResources().getString(R.string.app_image_folder));
        File rootVideoPath = new File(rootPath + File.separator + getResources().getString(R.string.app_video_folder));
        // This third folder takes its name from the app_audio_folder string resource.
        File rootThumbnailPath = new File(rootPath + File.separator + getResources().getString(R.string.app_audio_folder));

        if (!rootImagePath.exists()) {
            rootImagePath.mkdirs();
        }

        if (!rootVideoPath.exists()) {
            rootVideoPath.mkdirs();
        }

        if (!rootThumbnailPath.exists()) {
            rootThumbnailPath.mkdirs();
        }
    }


    public void loadAdmobNativeAd() {
        // The builder is bound to this activity and to the AdMob native unit key read from the
        // preferences.
        AdLoader.Builder builder = new AdLoader.Builder(
                this,
                adManager.getNullableValue(AdsPreferences.GL_NATIVE_KEY));


        // On success the ad is handed to the template view after it and relativeNative are shown;
        // a failed load is only logged, and clicks are ignored here.
        AdLoader adLoader = builder
                .forNativeAd(
                        new com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener() {
                            @Override
                            public void onNativeAdLoaded(com.google.android.gms.ads.nativead.NativeAd nativeAd) {
                                Log.e("NATIVE_ADS : "
                                        , "Loaded");
                                relativeNative.setVisibility(View.VISIBLE);
                                myTemplate.setVisibility(View.VISIBLE);
                                myTemplate.setNativeAd(nativeAd);
                            }
                        })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdClicked() {

                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        Log.e(
                                "NATIVE_ADS : ", "LoadAdError : " + adError.toString());
                    }
                })
                .build();

        // Starts the asynchronous request with a default AdRequest; results arrive through the
        // listeners registered above.
        adLoader.loadAd(new AdRequest.Builder().build());

    }

    public void createStickerDirs() {
        // The same check-then-create pattern for the three StickerConfig folders, in this order:
        // root, video, then dummy video.
        if (!StickerConfig.rootDir.exists()) {
            StickerConfig.rootDir.mkdirs();
        }
        if (!StickerConfig.videoDir.exists()) {
            StickerConfig.videoDir.mkdirs();
        }

        if (!StickerConfig.dummyVideoDir.exists()) {
            StickerConfig.dummyVideoDir.mkdirs();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
