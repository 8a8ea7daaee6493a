/*
 * Activity that lists saved creations. loadVideos scans StoragePaths.videoDir, newest first,
 * collecting .gif paths and .mp4 files with a readable duration into the static videoPaths list.
 * onCreate then interleaves "ad" markers and gives the combined list to CreationsAdapter in a
 * two-column grid, so loadVideos must run before that list is built. A banner from AdMob or
 * Facebook goes into the banner container, chosen by AdsPreferences.getAdsStatus().
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.creations;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.lyricalweddingvideo.weddingvideostatusmaker.R;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.AdsPreferences;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.storage.StoragePaths;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

@SuppressLint({ "WrongConstant" })
public class New_Gallery extends AppCompatActivity
{
    Point thumbSize;
    CardView adCard;
    private RecyclerView recyclerView;
    // The adapter's data: "ad" marker strings mixed with absolute file paths.
    private ArrayList<String> items;
    ImageView noImagesView;
    private NetworkInfo networkInfo;
    TextView emptyText;
    // Static, so it is shared by every instance and outlives the activity; each loadVideos call
    // replaces it.
    public static ArrayList<String> videoPaths;
    DisplayMetrics displayMetrics;
    AdsPreferences adsPreferences;
    RelativeLayout bannerContainer;
    ImageView backArrow;
    
    static {
        New_Gallery.videoPaths = new ArrayList<String>();
    }
    
    public New_Gallery() {
        this.items = new ArrayList<String>();
    }
    
    // Standard-size Ad Manager banner whose unit id comes from AdsPreferences; the view is added
    // to the container after its load request is issued.
    public void loadAdMobBanner() {
        final com.google.android.gms.ads.admanager.AdManagerAdView adView = new com.google.android.gms.ads.admanager.AdManagerAdView(this);
        adView.setAdSizes(com.google.android.gms.ads.AdSize.BANNER);
        adView.setAdUnitId(this.adsPreferences.getNullableValue(AdsPreferences.ADMOB_BANNER));
        adView.loadAd(new com.google.android.gms.ads.admanager.AdManagerAdRequest.Builder().build());
        this.bannerContainer.addView(adView);
    }
    
    // Facebook banner of fixed 50dp height, added to the container before its load starts.
    public void loadFacebookBanner() {
        final AdView adView = new AdView(this, this.adsPreferences.getNullableValue(AdsPreferences.FB_BANNER), AdSize.BANNER_HEIGHT_50);
        this.bannerContainer.addView(adView);
        adView.loadAd();
    }
    
    public void loadVideos() {
        // removeAll with itself empties the old list, so any holder of the previous reference also
        // sees it empty; a fresh list is then assigned.
        this.videoPaths.removeAll(this.videoPaths);
        this.videoPaths = new ArrayList<String>();
        // listFiles gives null when the directory is missing or unreadable, and that case shows
        // the same toast as an empty folder.
        final File[] listFiles = StoragePaths.videoDir.listFiles();
        if (listFiles != null && listFiles.length > 0) {
            for (int i = 0; i < listFiles.length; ++i) {
                // Newest files first
                Arrays.sort(listFiles, new Comparator<Object>() {
                    @Override
                    public int compare(final Object first, final Object second) {
                        if (((File)first).lastModified() > ((File)second).lastModified()) {
                            return -1;
                        }
                        if (((File)first).lastModified() < ((File)second).lastModified()) {
                            return 1;
                        }
                        return 0;
                    }
                });
                // A substring match, not a suffix check: any path containing ".gif" is listed
                // without reading metadata.
                if (listFiles[i].getAbsolutePath().contains(".gif")) {
                    this.videoPaths.add(listFiles[i].getAbsolutePath());
                }
                else {
                    // Paths with neither ".gif" nor ".mp4" are skipped.
                    if (!listFiles[i].getAbsolutePath().contains(".mp4")) {
                        continue;
                    }
                    // An .mp4 is listed only if its duration is non-null and parses as a long. A
                    // NumberFormatException is an IllegalArgumentException, so a non-numeric value
                    // is caught below and the file is skipped.
                    try {
                        final MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                        // A failure to open the source is only logged, and the metadata read below
                        // still runs.
                        try {
                            mediaMetadataRetriever.setDataSource(listFiles[i].getAbsolutePath());
                        }
                        catch (RuntimeException ex) {
                            ex.printStackTrace();
                        }
                        catch (Exception ex2) {
                            ex2.printStackTrace();
                        }
                        final String duration = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                        mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
                        // Releases the retriever's native resources before the path is considered
                        // for listing.
                        mediaMetadataRetriever.release();
                        if (duration != null) {
                            Long.parseLong(duration);
                            final VideoItem videoItem = new VideoItem();
                            videoItem.path = listFiles[i].getAbsolutePath();
                            // The path is added only if the file still exists at this point.
                            if (new File(videoItem.path).exists()) {
                                this.videoPaths.add(videoItem.path);
                            }
                        }
                    }
                    catch (IllegalArgumentException ex3) {
                        ex3.printStackTrace();
                    }
                    catch (IOException ex4) {
                        ex4.printStackTrace();
                    }
                }
            }
        }
        else {
            Toast.makeText(this, "No Video Files Exist", Toast.LENGTH_SHORT).show();
        }
    }
    
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    
    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.setContentView(R.layout.creations_layout);
        this.adsPreferences = new AdsPreferences(this);
        this.bannerContainer = (RelativeLayout)this.findViewById(R.id.banner_container);
        // AdsStatus 0 selects the AdMob banner; any other value selects the Facebook banner.
        if (this.adsPreferences.getAdsStatus() == 0) {
            this.loadAdMobBanner();
        }
        else {
            this.loadFacebookBanner();
        }
        this.backArrow = (ImageView)this.findViewById(R.id.back_arrow);
        this.backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                New_Gallery.this.onBackPressed();
            }
        });
        // Orientation is left free on API 26 and later and locked to portrait below that.
        this.setRequestedOrientation((Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) ? ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        this.displayMetrics = this.getResources().getDisplayMetrics();
        this.noImagesView = (ImageView)this.findViewById(R.id.no_images);
        // The empty-state image is a square one third of the screen width, e.g. 360×360 px on a
        // 1080 px wide screen.
        this.noImagesView.getLayoutParams().width = this.displayMetrics.widthPixels / 3;
        this.noImagesView.getLayoutParams().height = this.displayMetrics.widthPixels / 3;
        this.adCard = (CardView)this.findViewById(R.id.ad_card);
        final TextView textView = (TextView)this.findViewById(R.id.adattrid);
        final TextView textView2 = (TextView)this.findViewById(R.id.adload);
        final FrameLayout frameLayout = (FrameLayout)this.findViewById(R.id.fl_adplaceholder);
        this.loadVideos();
        this.emptyText = (TextView)this.findViewById(R.id.textempty);
        this.thumbSize = new Point();
        this.thumbSize.set(200, 200);
        this.recyclerView = (RecyclerView)this.findViewById(R.id.recyclerView);
        // Empty-state views and the ad card start hidden; only the empty-state pair is shown
        // again, when the list is empty.
        this.emptyText.setVisibility(View.INVISIBLE);
        this.noImagesView.setVisibility(View.GONE);
        this.adCard.setVisibility(View.GONE);
        this.networkInfo = ((ConnectivityManager)this.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // Two-column grid for the thumbnails and ad slots.
        this.recyclerView.setLayoutManager(new GridLayoutManager(this.getApplicationContext(), 2));
        // An "ad" placeholder precedes every sixth entry
        for (int i = 0; i < New_Gallery.videoPaths.size(); ++i) {
            // Markers go before indices 0, 6, 12 and so on; e.g. 7 videos give ad, v0 to v5, ad,
            // v6, which is 9 entries.
            if (i % 6 == 0) {
                this.items.add("ad");
            }
            this.items.add(New_Gallery.videoPaths.get(i));
        }
        // Markers are added only alongside videos, so this is empty exactly when no videos were
        // found.
        if (this.items.size() == 0) {
            this.noImagesView.setVisibility(View.VISIBLE);
            this.emptyText.setVisibility(View.VISIBLE);
        }
        this.recyclerView.setAdapter(new CreationsAdapter(this, this.items));
    }
    
    @Override
    public boolean onOptionsItemSelected(final MenuItem menuItem) {
        // The toolbar's home button behaves like Back.
        if (menuItem.getItemId() == android.R.id.home) {
            this.onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }
    
    @Override
    public void onResume() {
        super.onResume();
    }
}
