/*
 * Runs the launch menu. It loads a native ad and a banner from AdMob or Facebook according to the
 * stored ads status, makes sure the sticker and app storage folders exist, and hooks each feature
 * tile to a click listener. Each tile plays its own bounce animation and acts only when that
 * animation ends, through an animation listener attached on click. The three inner listener
 * classes do this for the slideshow, video maker and template tiles. The GIF and creations tiles
 * use listener classes built with this activity.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeAdLayout;
import com.lyricalweddingvideo.weddingvideostatusmaker.R;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.TemplateView;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.stickers.StickerConfig;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.storage.StoragePaths;

import java.io.File;

public class MainActivity extends AppCompatActivity {

    RelativeLayout bannerContainer;
    NativeAdLayout nativeAdLayout;


    RelativeLayout nativeAdContainer;
    TemplateView templateView;

    /**
     * Created in onCreate before any ad load, since every load method reads its ad unit id from
     * it.
     */
    AdsPreferences adConfig;
    private final String logTag = MainActivity.class.getSimpleName();





    /**
     * Requests one Facebook native ad. Nothing is shown until onAdLoaded fires, and errors are
     * only logged.
     */
    private void loadFacebookNativeAd(){
        com.facebook.ads.NativeAd nativeAd= new com.facebook.ads.NativeAd(this,adConfig.getNullableValue(AdsPreferences.NATIVE_AD_KEY));
        com.facebook.ads.NativeAdListener nativeAdListener = new com.facebook.ads.NativeAdListener() {
            @Override
            public void onMediaDownloaded(com.facebook.ads.Ad ad) {
                // Native ad finished downloading all assets
                Log.e(logTag, "Native ad finished downloading all assets.");
            }

            @Override
            public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
                // Native ad failed to load
                Log.e(logTag, "Native ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {
                // Native ad is loaded and ready to be displayed
                nativeAdContainer.setVisibility(View.VISIBLE);
                nativeAdLayout.setVisibility(View.VISIBLE);
                Log.d(logTag, "Native ad is loaded and ready to be displayed!");
                // Inflate Native Ad into Container

                View adView = com.facebook.ads.NativeAdView.render(MainActivity.this,nativeAd);
                // Converts 250 dp to pixels, for example 500 px at density 2.0. The ad fills the
                // width at that height.
                int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 250, getResources().getDisplayMetrics());
                nativeAdLayout.addView(adView,new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, height));
            }

            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {
                // Native ad clicked
                Log.d(logTag, "Native ad clicked!");
            }

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {
                // Native ad impression
                Log.d(logTag, "Native ad impression logged!");
            }
        };

        // Request an ad
        nativeAd.loadAd(
                nativeAd.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build());
    }



    /**
     * Builds the app folder from StoragePaths.rootPath and the app_folder string, then image,
     * video and audio subfolders inside it. Each folder is created only if it does not already
     * exist, and mkdirs also creates any missing parent directories.
     */
    private void createAppFolders() {
        File appFolder = new File(StoragePaths.rootPath + File.separator + getResources().getString(R.string.app_folder));

        if (!appFolder.exists()) {
            appFolder.mkdirs();
        }

        // The parent File is joined into the path by its string form, so each subfolder sits
        // directly under appFolder.
        File appImageFolder = new File(appFolder + File.separator + getResources().getString(R.string.app_image_folder));

        File appVideoFolder = new File(appFolder + File.separator + getResources().getString(R.string.app_video_folder));

        File appAudioFolder = new File(appFolder + File.separator + getResources().getString(R.string.app_audio_folder));

        if (!appImageFolder.exists()) {
            appImageFolder.mkdirs();
        }

        if (!appVideoFolder.exists()) {
            appVideoFolder.mkdirs();
        }

        if (!appAudioFolder.exists()) {
            appAudioFolder.mkdirs();
        }
    }

    /**
     * Builds an Ad Manager banner of standard size in code and sets its unit id before the
     * request. The view is attached to bannerContainer after loading starts.
     */
    public void loadAdMobBanner(){
        com.google.android.gms.ads.admanager.AdManagerAdView  mAdView = new com.google.android.gms.ads.admanager.AdManagerAdView (this);
        mAdView.setAdSizes(com.google.android.gms.ads.AdSize.BANNER);
        mAdView.setAdUnitId(adConfig.getNullableValue(AdsPreferences.BANNER_KEY));

        com.google.android.gms.ads.admanager.AdManagerAdRequest adRequest = new com.google.android.gms.ads.admanager.AdManagerAdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        bannerContainer.addView(mAdView);
    }
    /**
     * The loaded native ad goes into templateView, and both it and its container become visible. A
     * failure only logs the error.
     */
    public void loadAdMobNativeAd(){

        com.google.android.gms.ads.AdLoader.Builder nativeAdBuilder = new com.google.android.gms.ads.AdLoader.Builder(this,adConfig.getNullableValue(AdsPreferences.GL_NATIVE_KEY));

        nativeAdBuilder.forNativeAd(new com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener(){

            @Override
            public void onNativeAdLoaded(com.google.android.gms.ads.nativead.NativeAd ad) {
                Log.e("NATIVE_ADS : ","Loaded");
                nativeAdContainer.setVisibility(View.VISIBLE);
                templateView.setVisibility(View.VISIBLE);
                templateView.setNativeAd(ad);

            }
        });
        nativeAdBuilder.withAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(com.google.android.gms.ads.LoadAdError adError) {
                Log.e("NATIVE_ADS : ","LoadAdError : "+adError.toString());
            }
            @Override
            public void onAdClicked() {

            }
        });
        // The loader is built after both listeners are set, so both apply to this request.
        nativeAdBuilder.build().loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
    }

    /**
     * The 50 dp Facebook banner is attached before its request is made.
     */
    public void loadFacebookBannerAd(){
        AdView adView = new AdView(this, adConfig.getNullableValue(AdsPreferences.FB_BANNER_KEY), AdSize.BANNER_HEIGHT_50);
        bannerContainer.addView(adView);
        // Request an ad
        adView.loadAd();
    }



    /**
     * Creates the three StickerConfig directories if they are absent. This runs in onCreate,
     * before any tile can be clicked.
     */
    public void createStickerFolders() {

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

    MyApplication application;
    ImageView backButton,videoMakerButton,templateButton,gifMakerButton,slideshowButton;
    LinearLayout creationsLayout;
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @SuppressLint("ResourceType")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_launch_page);

        adConfig = new AdsPreferences(this);

        bannerContainer = findViewById(R.id.banner_container);
        nativeAdLayout = findViewById(R.id.native_ad_container);
        templateView = findViewById(R.id.my_template);
        nativeAdContainer = findViewById(R.id.relative_native);

        // Ads status 0 selects AdMob, any other value Facebook Audience Network
        if(adConfig.getAdsStatus() == 0){
            loadAdMobNativeAd();
            loadAdMobBanner();
        }
        else {
            loadFacebookNativeAd();
            loadFacebookBannerAd();
        }

        // Loads six separate Animation objects from the same bounce resource. An Animation holds
        // one listener, and each tile's click replaces it, so a shared instance would let one
        // tile's listener run another tile's action.
        final Animation  bounceSlide = android.view.animation.AnimationUtils.loadAnimation(this, R.anim.bounce);
        final Animation  bounceVideo = android.view.animation.AnimationUtils.loadAnimation(this, R.anim.bounce);
        final Animation  bounceSticker = android.view.animation.AnimationUtils.loadAnimation(this, R.anim.bounce);
        final Animation  bounceTemplate = android.view.animation.AnimationUtils.loadAnimation(this, R.anim.bounce);
        final Animation  bounceGif = android.view.animation.AnimationUtils.loadAnimation(this, R.anim.bounce);
        final Animation bounceCreations = android.view.animation.AnimationUtils.loadAnimation(this, R.anim.bounce);



        // The toolbar back arrow goes through onBackPressed, which here only calls the base class,
        // so it behaves like the system back key.
        backButton=findViewById(R.id.toolbarBack);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });



        slideshowButton= findViewById(R.id.img_slideshow);
        videoMakerButton= findViewById(R.id.img_video_maker);
        templateButton= findViewById(R.id.img_template);
        gifMakerButton= findViewById(R.id.img_gif_maker);

        TextView mainTitle =  findViewById(R.id.maintext);
        // Applies the custom font to the screen title through FontApplier.
        com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.gridmodel.FontApplier.applyFont(getApplicationContext(),mainTitle);

        createStickerFolders();
        application=MyApplication.getInstance();

        TextView addAttrTextView = findViewById(R.id.adattrid);
        TextView adloadText = findViewById(R.id.adload);
         creationsLayout = findViewById(R.id.creations);








        // The listener is attached right after startAnimation, so it hears that bounce end.
        slideshowButton.setOnClickListener(new GalleryClickListener(bounceSlide));
        videoMakerButton.setOnClickListener(new VideoMakerClickListener(bounceVideo));
        templateButton.setOnClickListener(new TemplateClickListener(bounceTemplate));
        gifMakerButton.setOnClickListener(new MainActivityGifClickListener(this, bounceGif));
        creationsLayout.setOnClickListener(new MainActivityCreationsClickListener(this, bounceCreations));


        // Runs last in onCreate. A tile acts only after its bounce ends, so by then these folders
        // already exist.
        createAppFolders();
    }

    /** The slideshow tile: the session reset of the slideshow path, then the gallery. */
    class GalleryClickListener implements View.OnClickListener {
        /**
         * Gives the outer activity to the animation listener that receives this object.
         */
        final MainActivity activity = MainActivity.this;
        final Animation bounce;

        GalleryClickListener(Animation bounce) {
            this.bounce = bounce;
        }

        @Override
        public void onClick(View v) {
            // Each click sets the listener again, so a new MainMenuAnimationListener is created
            // per click and replaces the previous one.
            v.startAnimation(bounce);
            bounce.setAnimationListener(new MainMenuAnimationListener(this));
        }
    }

    /** The video maker tile: the session reset of the photo video path, then the gallery. */
    class VideoMakerClickListener implements View.OnClickListener {
        final MainActivity activity = MainActivity.this;
        final Animation bounce;

        VideoMakerClickListener(Animation bounce) {
            this.bounce = bounce;
        }

        @Override
        public void onClick(View v) {
            v.startAnimation(bounce);
            // GalleryLauncher receives this object, so it can reach the activity once the bounce
            // ends.
            bounce.setAnimationListener(new GalleryLauncher(this));
        }
    }

    /** The template tile: the session reset, then the template list. */
    class TemplateClickListener implements View.OnClickListener {
        final MainActivity activity = MainActivity.this;
        final Animation bounce;

        TemplateClickListener(Animation bounce) {
            this.bounce = bounce;
        }

        @Override
        public void onClick(View v) {
            v.startAnimation(bounce);
            // TemplateAnimationListener receives this object and runs its action once the bounce
            // finishes.
            bounce.setAnimationListener(new TemplateAnimationListener(this));
        }
    }



}
