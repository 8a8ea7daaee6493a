/*
 * Shows video-creation progress while Create_video_audio_Service runs. It registers itself as
 * MyApplication's ProgressListener in onResume and removes itself in onStop, and onImageProgress
 * maps each reported percentage onto the first quarter of the progress ring and its label. It also
 * loads one native ad and one banner: both come from Google's ad SDK when the AdsPreferences
 * status is 0, and both from Facebook's ad SDK otherwise. Going back deletes the file at
 * MyApplication.currentVideoPath, cancels notification 1001 and clears the app's image selection.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoMakerNew;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.lyricalweddingvideo.weddingvideostatusmaker.R;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.TemplateView;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.AdsPreferences;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.MainActivity;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.MyApplication;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoMakerNew.service.Create_video_audio_Service;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoMakerNew.view.FreshDownloadView;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.storage.StoragePaths;

import java.io.File;

@SuppressLint("WrongConstant")
public class ProgressActivity extends AppCompatActivity implements ProgressListener {
    /**
     * Takes MainActivity's simple name, so this screen's log lines appear under that tag.
     */
    private final String logTag = MainActivity.class.getSimpleName();
    private MyApplication app;
    public FreshDownloadView downloadView;
    public TextView progressText;
    AdsPreferences adConfig;
    RelativeLayout bannerContainer;

    /**
     * The Facebook native view is added here when that ad loads.
     */
    NativeAdLayout nativeAdLayout;
    /**
     * Wraps both native ad views and stays as the layout sets it until one of the ad loaders makes
     * it visible.
     */
    RelativeLayout nativeAdContainer;
    /**
     * Shows the Google native ad when loadAdMobNativeAd succeeds.
     */
    TemplateView templateView;

    /**
     * Loads a native ad whose placement ID comes from the KEY_NATIVE preference. Only onAdLoaded
     * changes the screen; a failed load is just logged and leaves the container as it is.
     */
    private void loadFacebookNativeAd() {
        final NativeAd nativeAd = new NativeAd(this, adConfig.getNullableValue(AdsPreferences.KEY_NATIVE));

        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                Log.e(logTag, "Native ad finished downloading all assets.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e(logTag, "Native ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                nativeAdContainer.setVisibility(View.VISIBLE);
                nativeAdLayout.setVisibility(View.VISIBLE);

                Log.d(logTag, "Native ad is loaded and ready to be displayed!");
                // Create native UI using the ad metadata.
                View adView = NativeAdView.render(ProgressActivity.this, nativeAd);

                // NativeAdView.render output is given a fixed height of 250 dp, converted with the
                // display density. On a screen of density 3.0 this is 750 px, at full parent
                // width.
                int adHeightDp = 250;
                int adHeightPx = (int) TypedValue
                        .applyDimension(TypedValue.COMPLEX_UNIT_DIP, adHeightDp, ProgressActivity.this.getResources().getDisplayMetrics());

                nativeAdLayout.addView(adView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, adHeightPx));
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d(logTag, "Native ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d(logTag, "Native ad impression logged!");
            }
        };
        NativeAd.NativeLoadAdConfig loadAdConfig = nativeAd.buildLoadAdConfig()
                .withAdListener(nativeAdListener)
                .build();




        nativeAd.loadAd(loadAdConfig);

    }

    /**
     * Both views are used by onImageProgress, so this must run before any progress update arrives.
     */
    private void bindViews() {
        this.downloadView = (FreshDownloadView) findViewById(R.id.freshDownloadView1);
        this.progressText = (TextView) findViewById(R.id.tvProgress);
    }

    private void setupBackButton() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ProgressActivity.this.onBackPressed();
            }
        });

    }

    public void showAdMobBanner() {
        AdManagerAdView adView = new AdManagerAdView(this);
        adView.setAdSizes(com.google.android.gms.ads.AdSize.BANNER);
        adView.setAdUnitId(adConfig.getNullableValue(AdsPreferences.KEY_BANNER));
        adView.loadAd(new AdManagerAdRequest.Builder().build());
        bannerContainer.addView(adView);
    }

    /**
     * Loads one native ad with the unit ID from the GL_NATIVE_KEY preference. On success it
     * reveals the container and the template and binds the ad to the template; a failure is only
     * logged.
     */
    public void loadAdMobNativeAd() {
        AdLoader.Builder builder = new AdLoader.Builder(this, adConfig.getNullableValue(AdsPreferences.GL_NATIVE_KEY));
        builder.forNativeAd(new com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener() {

            public void onNativeAdLoaded(com.google.android.gms.ads.nativead.NativeAd unifiedNativeAd) {
                Log.e("NATIVE_ADS : ", "Loaded");
                nativeAdContainer.setVisibility(View.VISIBLE);
                templateView.setVisibility(View.VISIBLE);
                templateView.setNativeAd(unifiedNativeAd);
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

        AdRequest adRequest = new AdRequest.Builder().build();
        builder.build().loadAd(adRequest);
    }


    public void showFacebookBanner() {
        AdView adView = new AdView(this, adConfig.getNullableValue(AdsPreferences.KEY_FB_BANNER), AdSize.BANNER_HEIGHT_50);
        bannerContainer.addView(adView);
        adView.loadAd();
    }

    /**
     * The default back handling runs first, and then the cleanup continues. It deletes the file at
     * currentVideoPath, detaches the progress listener, finishes if the service is still running,
     * cancels notification 1001, and clears the app's selection and selectedImages.
     */
    public void onBackPressed() {
        super.onBackPressed();
        // currentVideoPath must be set by the time back is pressed, since toString is called on it
        // directly.
        StoragePaths.deleteFile(new File(MyApplication.currentVideoPath.toString()));
        app.setProgressListener(null);
        if (MyApplication.isServiceRunning(this, Create_video_audio_Service.class)) {
            finish();
        }
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // cancel removes only a notification this app posted with ID 1001; if no such notification
        // exists, nothing happens.
        notificationManager.cancel(1001);
        app.clearSelection();
        app.selectedImages.clear();
    }

    /**
     * The ad views and adConfig are looked up before either ad loader runs, because the loader
     * callbacks write to those fields.
     */
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.videomaker_activity_progress);

        adConfig = new AdsPreferences(this);

        nativeAdLayout = findViewById(R.id.native_ad_container);
        templateView = findViewById(R.id.my_template);
        nativeAdContainer = findViewById(R.id.relative_native);

        bannerContainer = findViewById(R.id.banner_container);
        // A status of 0 selects both Google ads; any other value selects both Facebook ads.
        if (adConfig.getAdsStatus() == 0) {
            loadAdMobNativeAd();
            showAdMobBanner();
        } else {
            loadFacebookNativeAd();
            showFacebookBanner();
        }

        this.app = MyApplication.getInstance();
        bindViews();
        setupBackButton();
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    public void onPause() {
        super.onPause();
    }

    /**
     * Registering on every resume and removing in onStop means progress callbacks reach this
     * screen only while it is visible.
     */
    protected void onResume() {
        super.onResume();
        this.app.setProgressListener(this);
    }

    /**
     * If the service is still working when the screen stops, the activity finishes instead of
     * staying in the back stack.
     */
    protected void onStop() {
        super.onStop();
        this.app.setProgressListener(null);
        if (MyApplication.isServiceRunning(this, Create_video_audio_Service.class)) {
            finish();
        }
    }

    /**
     * Status changes are ignored; only image progress updates the screen.
     */
    public void onStatusChanged(int status) {
    }

    /**
     * The UI work is posted with runOnUiThread, so it runs on the main thread whichever thread
     * calls this.
     */
    public void onImageProgress(final int progress) {
        runOnUiThread(new Runnable() {
            public void run() {
                // Scales 0 to 100 down to 0 to 25 and drops the fraction. Progress 50 gives 12.5,
                // shown as "Preparing Video 12%"; progress 8 gives 2, padded to "02%"; progress
                // 100 gives 25.
                int val = (int) ((((float) progress) * 25.0f) / 100.0f);
                TextView textView = ProgressActivity.this.progressText;
                StringBuilder sb = new StringBuilder();
                sb.append("Preparing Video ");
                sb.append(String.format("%02d%%", val));
                textView.setText(sb.toString());
                ProgressActivity.this.downloadView.updateProgress(val);
            }
        });
    }
}
