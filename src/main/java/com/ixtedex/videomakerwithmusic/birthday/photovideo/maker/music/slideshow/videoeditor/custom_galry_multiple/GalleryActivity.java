/*
 * Screen for picking photos. It shows a banner ad and a counter labelled with the number selected.
 * It also hands its gallery views to a GalleryController, together with the "max" extra (default
 * 12) and the "multi_selection" flag. Static fields carry state between this activity and the
 * listeners: selectedCount mirrors the last updateCounter value, and a finishFlag of -1 set by an
 * ad callback makes the next onResume close the screen.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.custom_galry_multiple;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.lyricalweddingvideo.weddingvideostatusmaker.R;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.AdsPreferences;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.gridmodel.FontApplier;

import it.sephiroth.android.library.widget.HListView;

public class GalleryActivity extends AppCompatActivity {
    /** Counts grid taps; GridItemClickListener raises it. */
    public static int clickCount;
    /**
     * Reset to 0 in onCreate. The ad-done listeners set it to -1 after starting the next screen,
     * and onResume then finishes this one.
     */
    public static int finishFlag;
    /**
     * Static, so it outlives the activity instance and holds the last count until the next
     * updateCounter call.
     */
    public static int selectedCount;
    private GalleryController controller;
    private TextView counterView;

    RelativeLayout bannerContainer;

    AdsPreferences prefs;

    /**
     * Adds a standard-size Ad Manager banner for the BANNER_KEY unit to the container. The view is
     * added at once, before the ad finishes loading.
     */
    public void loadAdMobBanner() {
        com.google.android.gms.ads.admanager.AdManagerAdView bannerView = new com.google.android.gms.ads.admanager.AdManagerAdView(this);
        bannerView.setAdSizes(com.google.android.gms.ads.AdSize.BANNER);
        bannerView.setAdUnitId(prefs.getNullableValue(AdsPreferences.BANNER_KEY));
        bannerView.loadAd(new com.google.android.gms.ads.admanager.AdManagerAdRequest.Builder().build());
        this.bannerContainer.addView(bannerView);

    }

    /**
     * Facebook banner, 50 dp high, for the FB_BANNER_KEY unit; it is added to the container first
     * and then loaded.
     */
    public void loadFacebookBanner() {
        AdView adView = new AdView(this,
                prefs.getNullableValue(AdsPreferences.FB_BANNER_KEY),
                AdSize.BANNER_HEIGHT_50);
        this.bannerContainer.addView(adView);
        adView.loadAd();
    }

    public void updateCounter(int count) {
        selectedCount = count;
        // Example: a count of 3 shows "Next (3)".
        this.counterView.setText("Next (" + String.valueOf(count) + ")");
    }

    public void onBackPressed() {

        super.onBackPressed();
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // Hides the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.grid_collage_gallery);
        prefs = new AdsPreferences(this);

        bannerContainer = findViewById(R.id.banner_container);
        // Only status 0 chooses AdMob; every other value, not just 1, falls through to Facebook.
        if(prefs.getAdsStatus() ==0) {
            loadAdMobBanner();
        }
        else {
            loadFacebookBanner();}

        ((ImageView) findViewById(R.id.image_tb)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
                finish();
            }
        });
        FontApplier.applyFont(this, (TextView) findViewById(R.id.toolbar_title));
        LinearLayout galleryLayout = (LinearLayout) findViewById(R.id.layoutGalleryPhoto);
        this.counterView = (TextView) findViewById(R.id.textview_photo_counter);
        FontApplier.applyFont(this, this.counterView);
        // Single selection is the default when the extra is missing.
        boolean multiSelection = getIntent().getBooleanExtra("multi_selection", false);
        // The cap is 12 when no "max" extra is given. The controller exists before
        // setMultiSelection is called on it.
        this.controller = new GalleryController(this, galleryLayout, (HListView) findViewById(R.id.hListView1), (RelativeLayout) findViewById(R.id.toolbar_grid), getIntent().getIntExtra("max", 12));
        this.controller.setMultiSelection(multiSelection);
        // Cleared here so that a -1 left in the static field by an earlier screen does not close
        // this one on its first onResume.
        finishFlag = 0;
    }

    public void onDestroy() {

        super.onDestroy();
    }

    public void onPause() {
        super.onPause();
    }

    public void onResume() {
        // The controller refreshes before the finish check, so the refresh also runs on a resume
        // that then closes the screen.
        this.controller.refresh();
        if (finishFlag == -1) {
            finish();
        }
        super.onResume();
    }
}
