/*
 * Shows a four-column grid of device images for picking a photo, beside square previews of the
 * chosen animation's thumbnail and GIF, plus a banner ad. onCreate reads the launch extras, sizes
 * the previews and starts LoadImagesTask. That task queries MediaStore off the main thread to fill
 * recentList and allImagesList, then on the main thread builds galleryList and shows recentList in
 * the grid. The three tabs swap the grid's GalleryAdapter between those lists, and the directory
 * card slides a panel in and out. A result with request code 300 opens the crop screen (code 200)
 * once an interstitial reports done, and a successful crop with effectType "gif" opens the GIF
 * screen the same way.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoAnimations;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.lyricalweddingvideo.weddingvideostatusmaker.R;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.AdsPreferences;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.InterstitialAdManager;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.InterstitialAdManager2;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.storage.StoragePaths;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

@SuppressLint("WrongConstant")
public class Birthday_Photo_Picker_Activity extends AppCompatActivity {

    /**
     * Grid of image cells. LoadImagesTask sets its first adapter and each tab click replaces it.
     */
    RecyclerView galleryRecyclerView;

    /**
     * Tab that shows recentList in the grid.
     */
    private LinearLayout recentImages;

    /**
     * Tab that shows allImagesList in the grid.
     */
    private LinearLayout allImages;

    /**
     * Card whose click toggles directoryPanel.
     */
    private LinearLayout directoryCard;

    /**
     * Tab that shows galleryList in the grid.
     */
    private LinearLayout galleryImages;

    /**
     * Played when directoryPanel is hidden.
     */
    public Animation slideUp;

    /**
     * Played when directoryPanel is shown.
     */
    public Animation slideDown;

    /**
     * File ".temp.jpg" under StoragePaths.root; its absolute path is handed to the crop screen
     * after a code 300 result.
     */
    public File tempFile;

    /**
     * Its visibility is the open or closed state that all four click handlers read and update.
     */
    public RelativeLayout directoryPanel;

    /**
     * Hidden by the directory card and shown again by each tab.
     */
    public RelativeLayout recentLayout;

    /**
     * Set first in onCreate. Both the previews and every GalleryViewHolder size themselves from
     * widthPixels, so it must exist before any adapter binds.
     */
    DisplayMetrics displayMetrics;

    Intent launchIntent;

    /**
     * Launch extra forwarded unchanged to the GIF screen.
     */
    String path;

    /**
     * Launch extra forwarded unchanged to the GIF screen.
     */
    String stype;

    /**
     * Launch extra "pos". It indexes Birthday_Gif_Animation_Selection.displayItems and is
     * forwarded to the GIF screen.
     */
    int position;

    /**
     * Launch extra. Only the value "gif" lets a finished crop continue to the GIF screen.
     */
    String effectType;

    /**
     * Non-GIF image paths, newest first. doInBackground replaces this list; before that it is
     * empty.
     */
    ArrayList<String> recentList = new ArrayList<>();

    /**
     * The same paths as recentList in reverse, so oldest first.
     */
    ArrayList<String> allImagesList = new ArrayList<>();

    /**
     * Stays null until onPostExecute builds it from recentList.
     */
    ArrayList<String> galleryList;

    /**
     * Exactly one of the three indicators is made visible to mark the active tab.
     */
    View recentIndicator;

    View allImagesIndicator;

    View galleryIndicator;

    ImageView thumbImage;

    ImageView thumbGif;

    /**
     * Animation entry picked by position; supplies the two preview URLs.
     */
    MediaItem mediaItem;

    /**
     * getAdsStatus() == 0 selects the AdMob banner and InterstitialAdManager2; any other value
     * selects the Facebook banner and InterstitialAdManager.
     */
    AdsPreferences adsPreferences;
    /**
     * Both banner loaders add their view here, so it must be found before either is called.
     */
    RelativeLayout bannerContainer;


    /**
     * Wires the layout's back view to onBackPressed, which only defers to the superclass.
     */
    private void toolbar() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Birthday_Photo_Picker_Activity.this.onBackPressed();
            }
        });
    }


    /**
     * Builds an Ad Manager banner of standard size with the unit id from preferences, requests an
     * ad and attaches the view to bannerContainer.
     */
    public void loadAdMobBanner() {

        com.google.android.gms.ads.admanager.AdManagerAdView adView = new com.google.android.gms.ads.admanager.AdManagerAdView(this);
        adView.setAdSizes(com.google.android.gms.ads.AdSize.BANNER);
        adView.setAdUnitId(adsPreferences.getNullableValue(AdsPreferences.BANNER_KEY));
        com.google.android.gms.ads.admanager.AdManagerAdRequest adRequest = new com.google.android.gms.ads.admanager.AdManagerAdRequest.Builder().build();
        adView.loadAd(adRequest);
        bannerContainer.addView(adView);
    }

    /**
     * Builds a Facebook banner 50dp high with the unit id from preferences, attaches it, then
     * starts the load.
     */
    public void loadFacebookBanner() {
        AdView adView = new AdView(this, adsPreferences.getNullableValue(AdsPreferences.FB_BANNER_KEY), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        bannerContainer.addView(adView);
        adView.loadAd();
    }


    /**
     * Handles two request codes; every other result is only logged. Example: (300, RESULT_OK)
     * shows an ad, then starts the crop screen with code 200. When that returns (200, RESULT_OK)
     * and effectType is "gif", another ad shows and then the GIF screen starts.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        Log.e("onActivityResult :", "Result :" + requestCode + "-" + resultCode);
        // The crop screen opens only from onAdDone, so it waits until the ad has finished. It
        // receives the absolute path of tempFile.
        if (requestCode == 300 && resultCode == RESULT_OK) {
            // The same ad provider switch as the banner picks which interstitial manager runs;
            // both branches launch the same crop intent.
            if (adsPreferences.getAdsStatus() == 0) {
                InterstitialAdManager2.getInstance().showAd(this, new InterstitialAdManager2.InterstitialAdCallback() {
                    @Override
                    public void onAdDone() {
                        Intent intent = new Intent(Birthday_Photo_Picker_Activity.this, Birthday_Gif_Crop_Activity.class);
                        intent.putExtra("imageuri", Birthday_Photo_Picker_Activity.this.tempFile.getAbsolutePath());
                        Birthday_Photo_Picker_Activity.this.startActivityForResult(intent, 200);
                    }
                });
            } else {
                InterstitialAdManager.getInstance().showAd(new InterstitialAdManager.AdShowCallback() {
                    @Override
                    public void onAdDone() {
                        Intent intent = new Intent(Birthday_Photo_Picker_Activity.this, Birthday_Gif_Crop_Activity.class);
                        intent.putExtra("imageuri", Birthday_Photo_Picker_Activity.this.tempFile.getAbsolutePath());
                        Birthday_Photo_Picker_Activity.this.startActivityForResult(intent, 200);
                    }
                });
            }

        }
        // This runs when the crop screen finished with its crop (RESULT_OK), and only when
        // effectType is "gif". The launch extras are forwarded unchanged to the GIF screen.
        if (requestCode == 200 && resultCode == RESULT_OK) {
            // A crop that finishes with any other effectType ends here, leaving this picker on
            // screen.
            if (this.effectType.equals("gif")) {
                // Both branches build the same intent. Only the interstitial manager differs.
                if (adsPreferences.getAdsStatus() == 0) {
                    InterstitialAdManager2.getInstance().showAd(this, new InterstitialAdManager2.InterstitialAdCallback() {
                        @Override
                        public void onAdDone() {
                            Intent intent = new Intent(Birthday_Photo_Picker_Activity.this, Birthday_Photo_Gif_Activity.class);
                            // Keys match the ones onCreate read, so the GIF screen receives the
                            // same launch data.
                            intent.putExtra("path", Birthday_Photo_Picker_Activity.this.path);
                            intent.putExtra("stype", Birthday_Photo_Picker_Activity.this.stype);
                            intent.putExtra("pos", Birthday_Photo_Picker_Activity.this.position);
                            intent.putExtra("effectType", Birthday_Photo_Picker_Activity.this.effectType);
                            Birthday_Photo_Picker_Activity.this.startActivity(intent);
                        }
                    });

                } else {
                    InterstitialAdManager.getInstance().showAd(new InterstitialAdManager.AdShowCallback() {
                        @Override
                        public void onAdDone() {
                            Intent intent = new Intent(Birthday_Photo_Picker_Activity.this, Birthday_Photo_Gif_Activity.class);
                            intent.putExtra("path", Birthday_Photo_Picker_Activity.this.path);
                            intent.putExtra("stype", Birthday_Photo_Picker_Activity.this.stype);
                            intent.putExtra("pos", Birthday_Photo_Picker_Activity.this.position);
                            intent.putExtra("effectType", Birthday_Photo_Picker_Activity.this.effectType);
                            Birthday_Photo_Picker_Activity.this.startActivity(intent);
                        }
                    });

                }

            }

        }

    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    @SuppressLint({"StringFormatMatches"})
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Read before any sizing below, which depends on widthPixels.
        displayMetrics = getResources().getDisplayMetrics();
        // FLAG_FULLSCREEN hides the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.acitivity_photo_picker);


        // Banner choice happens once per creation, based on the stored ads status.
        adsPreferences = new AdsPreferences(this);
        bannerContainer = findViewById(R.id.banner_container);
        if (adsPreferences.getAdsStatus() == 0) {
            loadAdMobBanner();
        } else {
            loadFacebookBanner();
        }


        // Only the path is formed here; nothing in this class creates or writes the file.
        this.tempFile = new File(StoragePaths.root.getPath(), ".temp.jpg");


        toolbar();
        this.recentIndicator = findViewById(R.id.v1);
        this.allImagesIndicator = findViewById(R.id.v2);
        this.galleryIndicator = findViewById(R.id.v3);
        this.galleryRecyclerView = (RecyclerView) findViewById(R.id.gallery_recyclerview);
        // Four columns match the widthPixels / 4 cell size set in GalleryViewHolder.
        this.galleryRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        // execute() runs onPreExecute at once, so the spinner is up before the rest of onCreate.
        // The grid gets its adapter only when onPostExecute runs later on the main thread.
        new LoadImagesTask().execute(new Object[0]);

        this.launchIntent = getIntent();
        // The launcher must supply path, stype, effectType and pos, and pos must be a valid index
        // into displayItems.
        this.path = this.launchIntent.getExtras().getString("path");
        this.stype = this.launchIntent.getExtras().getString("stype");
        this.effectType = this.launchIntent.getExtras().getString("effectType");
        this.position = this.launchIntent.getExtras().getInt("pos");
        this.mediaItem = Birthday_Gif_Animation_Selection.displayItems.get(this.position);
        this.thumbImage = (ImageView) findViewById(R.id.thumb_image);
        this.thumbGif = (ImageView) findViewById(R.id.thumb_gif);
        // Both previews are square at half the screen width, e.g. widthPixels 1080 gives 540 x
        // 540.
        this.thumbImage.getLayoutParams().width = this.displayMetrics.widthPixels / 2;
        this.thumbImage.getLayoutParams().height = this.displayMetrics.widthPixels / 2;
        this.thumbGif.getLayoutParams().width = this.displayMetrics.widthPixels / 2;
        this.thumbGif.getLayoutParams().height = this.displayMetrics.widthPixels / 2;
        // Glide loads with the application context and shows placeholder2 until the image arrives.
        Glide.with(getApplicationContext()).load(this.mediaItem.getThumbUrl()).placeholder(R.drawable.placeholder2).into(this.thumbImage);
        Glide.with(getApplicationContext()).load(this.mediaItem.getGifUrl()).placeholder(R.drawable.placeholder2).into(this.thumbGif);
        AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.directoryCard = findViewById(R.id.directory_cardview);
        this.recentImages = findViewById(R.id.recent_images);
        this.allImages = findViewById(R.id.allimages_images);
        this.galleryImages = findViewById(R.id.gallery_images);
        // Arrow icon that points down while the panel is closed and up while it is open.
        final ImageView imageView = findViewById(R.id.imageButt);
        TextView textView = findViewById(R.id.textView);
        ListView listView = findViewById(R.id.gridview);
        this.directoryPanel = findViewById(R.id.gridview1);
        this.recentLayout = findViewById(R.id.recent_layout);
        this.slideDown = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
        this.slideUp = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
        // This toggles the directory panel and hides the recent layout. The arrow icon follows the
        // panel state.
        this.directoryCard.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Birthday_Photo_Picker_Activity.this.recentLayout.setVisibility(View.GONE);
                Birthday_Photo_Picker_Activity.this.galleryIndicator.setVisibility(View.VISIBLE);
                Birthday_Photo_Picker_Activity.this.recentIndicator.setVisibility(View.INVISIBLE);
                Birthday_Photo_Picker_Activity.this.allImagesIndicator.setVisibility(View.INVISIBLE);
                // Open panel: slide up, hide and point the arrow down. Closed panel: slide down,
                // show and point it up.
                if (Birthday_Photo_Picker_Activity.this.directoryPanel.getVisibility() == View.VISIBLE) {
                    Birthday_Photo_Picker_Activity.this.directoryPanel.startAnimation(Birthday_Photo_Picker_Activity.this.slideUp);
                    Birthday_Photo_Picker_Activity.this.directoryPanel.setVisibility(View.INVISIBLE);
                    imageView.setImageResource(R.drawable.ic_arrow_drop_down_black_24dp);
                    return;
                }
                Birthday_Photo_Picker_Activity.this.directoryPanel.startAnimation(Birthday_Photo_Picker_Activity.this.slideDown);
                Birthday_Photo_Picker_Activity.this.directoryPanel.setVisibility(View.VISIBLE);
                imageView.setImageResource(R.drawable.ic_arrow_drop_up_black_24dp);
            }
        });
        // Each tab marks its indicator, shows recentLayout and closes an open panel. It then
        // rebuilds the grid with a new adapter over its own list.
        this.recentImages.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Birthday_Photo_Picker_Activity.this.galleryIndicator.setVisibility(View.INVISIBLE);
                Birthday_Photo_Picker_Activity.this.recentIndicator.setVisibility(View.VISIBLE);
                Birthday_Photo_Picker_Activity.this.allImagesIndicator.setVisibility(View.INVISIBLE);
                Birthday_Photo_Picker_Activity.this.recentLayout.setVisibility(View.VISIBLE);
                if (Birthday_Photo_Picker_Activity.this.directoryPanel.getVisibility() == View.VISIBLE) {
                    Birthday_Photo_Picker_Activity.this.directoryPanel.startAnimation(Birthday_Photo_Picker_Activity.this.slideUp);
                    Birthday_Photo_Picker_Activity.this.directoryPanel.setVisibility(View.INVISIBLE);
                    imageView.setImageResource(R.drawable.ic_arrow_drop_down_black_24dp);
                }
                // A new adapter restarts the grid from its first cell, which is the camera tile.
                Birthday_Photo_Picker_Activity.this.galleryRecyclerView.setAdapter(Birthday_Photo_Picker_Activity.this.new GalleryAdapter(Birthday_Photo_Picker_Activity.this.recentList));
            }
        });
        this.allImages.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Birthday_Photo_Picker_Activity.this.galleryIndicator.setVisibility(View.INVISIBLE);
                Birthday_Photo_Picker_Activity.this.recentIndicator.setVisibility(View.INVISIBLE);
                Birthday_Photo_Picker_Activity.this.allImagesIndicator.setVisibility(View.VISIBLE);
                Birthday_Photo_Picker_Activity.this.recentLayout.setVisibility(View.VISIBLE);
                if (Birthday_Photo_Picker_Activity.this.directoryPanel.getVisibility() == View.VISIBLE) {
                    Birthday_Photo_Picker_Activity.this.directoryPanel.startAnimation(Birthday_Photo_Picker_Activity.this.slideUp);
                    Birthday_Photo_Picker_Activity.this.directoryPanel.setVisibility(View.INVISIBLE);
                    imageView.setImageResource(R.drawable.ic_arrow_drop_down_black_24dp);
                }
                Birthday_Photo_Picker_Activity.this.galleryRecyclerView.setAdapter(Birthday_Photo_Picker_Activity.this.new GalleryAdapter(Birthday_Photo_Picker_Activity.this.allImagesList));
            }
        });
        this.galleryImages.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Birthday_Photo_Picker_Activity.this.galleryIndicator.setVisibility(View.VISIBLE);
                Birthday_Photo_Picker_Activity.this.recentIndicator.setVisibility(View.INVISIBLE);
                Birthday_Photo_Picker_Activity.this.allImagesIndicator.setVisibility(View.INVISIBLE);
                Birthday_Photo_Picker_Activity.this.recentLayout.setVisibility(View.VISIBLE);
                if (Birthday_Photo_Picker_Activity.this.directoryPanel.getVisibility() == View.VISIBLE) {
                    Birthday_Photo_Picker_Activity.this.directoryPanel.startAnimation(Birthday_Photo_Picker_Activity.this.slideUp);
                    Birthday_Photo_Picker_Activity.this.directoryPanel.setVisibility(View.INVISIBLE);
                    imageView.setImageResource(R.drawable.ic_arrow_drop_down_black_24dp);
                }
                // galleryList is assigned in onPostExecute, right after the progress dialog is
                // dismissed.
                Birthday_Photo_Picker_Activity.this.galleryRecyclerView.setAdapter(Birthday_Photo_Picker_Activity.this.new GalleryAdapter(Birthday_Photo_Picker_Activity.this.galleryList));
            }
        });
    }

    /**
     * Calls onBackPressed for the home item and still passes every item to the superclass.
     */
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar's up button.
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    public void onStart() {
        super.onStart();
    }

    /**
     * Adapts a list of image paths to the grid, with one extra leading cell. Example: three paths
     * give four cells, and cell 2 shows imagePaths.get(1).
     */
    public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.GalleryViewHolder> {
        final Birthday_Photo_Picker_Activity activity = Birthday_Photo_Picker_Activity.this;

        /**
         * Built from the application context and used for every item inflation.
         */
        private LayoutInflater inflater = LayoutInflater.from(getApplicationContext());

        ArrayList<String> imagePaths;

        class GalleryViewHolder extends RecyclerView.ViewHolder {

            public final CardView card;

            public final ImageView thumbnail;

            /**
             * Sizes each thumbnail square at a quarter of the screen width, e.g. 270 px on a 1080
             * px screen, and center-crops it to fill the cell.
             */
            GalleryViewHolder(View view) {
                super(view);
                this.thumbnail = (ImageView) view.findViewById(R.id.imageView1);
                this.card = (CardView) view.findViewById(R.id.gallery_card);
                this.thumbnail.getLayoutParams().width = displayMetrics.widthPixels / 4;
                this.thumbnail.getLayoutParams().height = displayMetrics.widthPixels / 4;
                this.thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
        }

        public GalleryAdapter(ArrayList<String> imagePaths) {
            this.imagePaths = imagePaths;
        }

        @SuppressLint({"RecyclerView"})
        public void onBindViewHolder(GalleryViewHolder galleryViewHolder, int position) {
            // The first cell is the camera tile; images start at index 1.
            if (position == 0) {
                galleryViewHolder.thumbnail.setImageResource(R.drawable.add_camera);
                galleryViewHolder.card.setCardBackgroundColor(Color.BLUE);
            } else {
                galleryViewHolder.card.setCardBackgroundColor(Color.WHITE);
                Glide.with(Birthday_Photo_Picker_Activity.this.getApplicationContext()).load(this.imagePaths.get(position - 1)).placeholder(R.drawable.placeholder2).into(galleryViewHolder.thumbnail);
            }
            // The listener receives this adapter and the bound position, where 0 is the camera
            // tile.
            galleryViewHolder.thumbnail.setOnClickListener(new PickImageClickListener(this, position));
        }

        public GalleryViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return new GalleryViewHolder(this.inflater.inflate(R.layout.gallery_item, null));
        }

        public int getItemCount() {
            // One more than the list size because of the leading camera cell.
            return this.imagePaths.size() + 1;
        }
    }

    /**
     * Loads the image lists in three phases: a blocking spinner on the main thread, a MediaStore
     * query in the background, then grid setup and galleryList building back on the main thread.
     */
    public class LoadImagesTask extends AsyncTask {

        ProgressDialog progressDialog;

        @SuppressLint({"WrongThread"})
        public Object doInBackground(Object... params) {
            try {
                // Column 1 is "_data", the file path; rows come newest first by "datetaken".
                Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id", "_data", "bucket_display_name", "datetaken", "mime_type"}, null, null, "datetaken DESC");
                // Fresh lists, so a rerun does not append to earlier results.
                Birthday_Photo_Picker_Activity.this.recentList = new ArrayList<>();
                Birthday_Photo_Picker_Activity.this.allImagesList = new ArrayList<>();
                while (cursor.moveToNext()) {
                    String imagePath = cursor.getString(1);
                    // This is a case-sensitive substring test, so "/x/a.gif" and "/x/a.gif.jpg"
                    // are both skipped while "/x/a.GIF" is kept.
                    if (!imagePath.contains(".gif")) {
                        Birthday_Photo_Picker_Activity.this.recentList.add(imagePath);
                    }
                }
                cursor.close();
                // Copy then reverse, e.g. recentList [c, b, a] (newest first) gives allImagesList
                // [a, b, c].
                Birthday_Photo_Picker_Activity.this.allImagesList = new ArrayList<>(Birthday_Photo_Picker_Activity.this.recentList);
                Collections.reverse(Birthday_Photo_Picker_Activity.this.allImagesList);

            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        /**
         * Runs on the main thread after the scan, which makes it the place where the views can
         * change.
         */
        public void onPostExecute(Object result) {
            super.onPostExecute(result);
            this.progressDialog.dismiss();
            // recentList becomes the first grid content, matching the recent tab.
            Birthday_Photo_Picker_Activity.this.galleryRecyclerView.setAdapter(Birthday_Photo_Picker_Activity.this.new GalleryAdapter(Birthday_Photo_Picker_Activity.this.recentList));


            // Camera (DCIM) photos first, then all other images.
            Birthday_Photo_Picker_Activity.this.galleryList = new ArrayList<>();
            // Both passes walk recentList, which has the same length as allImagesList, so each
            // group keeps its newest-first order. Example: [/DCIM/a, /Pictures/b, /DCIM/c] gives
            // [/DCIM/a, /DCIM/c, /Pictures/b]. "DCIM" may appear anywhere in the path.
            for (int i = 0; i < Birthday_Photo_Picker_Activity.this.allImagesList.size(); i++) {
                String imagePath = Birthday_Photo_Picker_Activity.this.recentList.get(i);
                if (imagePath.contains("DCIM")) {
                    Birthday_Photo_Picker_Activity.this.galleryList.add(imagePath);
                }
            }
            // Second pass adds every path the first pass skipped, so galleryList holds the same
            // paths as recentList.
            for (int i = 0; i < Birthday_Photo_Picker_Activity.this.allImagesList.size(); i++) {
                String imagePath = Birthday_Photo_Picker_Activity.this.recentList.get(i);
                if (!imagePath.contains("DCIM")) {
                    Birthday_Photo_Picker_Activity.this.galleryList.add(imagePath);
                }
            }

        }

        /**
         * Runs on the calling thread before doInBackground and shows the spinner that
         * onPostExecute dismisses.
         */
        public void onPreExecute() {
            super.onPreExecute();
            this.progressDialog = new ProgressDialog(Birthday_Photo_Picker_Activity.this);
            // Blocking touches keeps the grid from being used before the lists exist.
            this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            this.progressDialog.setMessage("Please Wait...");
            // With back press and outside taps disabled, only onPostExecute can close the dialog.
            this.progressDialog.setCanceledOnTouchOutside(false);
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
        }
    }
}
