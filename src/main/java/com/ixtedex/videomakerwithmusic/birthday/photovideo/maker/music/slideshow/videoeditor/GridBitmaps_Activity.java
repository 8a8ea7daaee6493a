/*
 * Lets the user reorder a list of photo paths, passed in the "values" intent extra, in a draggable
 * three-column grid under one of two arrangement modes, then hands the ordered list to a preview
 * screen. onCreate builds a GridItem list for each mode, restores the saved mode, shows a banner
 * ad and copies a bundled MP3 asset to a new timestamped file. onResume rebuilds the current
 * mode's path array, string list and adapter from its GridItem list, first applying any pending
 * edit held in the static EditorState fields. A drop in the grid writes the new order back into
 * the mode's GridItem list. prepareAndPreview reads the adapter order and routes it by
 * MyApplication.videoType: type 1 fills the application's selected images, and type 2 builds a
 * GridItem list sent as an extra. The next screen starts from an interstitial ad callback, and the
 * mode lives in a static field mirrored in default SharedPreferences under "arrange".
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.lyricalweddingvideo.weddingvideostatusmaker.R;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.InterstitialAdManager;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.InterstitialAdManager2;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoMakerNew.Birthday_Video_preview_activity;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoMakerNew.model.ImageData;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.gridmodel.FontApplier;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.gridmodel.GridItem;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.dynamicgrid.DynamicGridView;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.dynamicgrid.DynamicListAdapter;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.photo_editor.EditorState;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.storage.StoragePaths;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;

/**
 * State comes in per-mode sets: squareNames, squareItems and squareAdapter serve mode 0, and
 * scaledNames, scaledItems and scaledAdapter serve mode 1. Only the set named by the current
 * arrangeMode is refreshed at a time.
 */
public class GridBitmaps_Activity extends AppCompatActivity {


    /**
     * Set in onCreate to a file under StoragePaths.rootDirectory when external storage reports
     * MEDIA_MOUNTED, otherwise to a file in the app's private files directory.
     */
    public File tempPhotoFile;

    /**
     * Path arrays kept in grid order. prepareAndPreview and onActivityResult overwrite them index
     * by index from the adapter, so each array's length must match its adapter's item count.
     */
    public String[] squareNames, scaledNames;
    /**
     * onCreate adds the same GridItem object for each path to both lists. Until an entry is
     * replaced with a new GridItem, a change to an item's fields shows through both lists.
     */
    public ArrayList<GridItem> squareItems;
    public ArrayList<GridItem> scaledItems;
    /**
     * The one grid on screen; its adapter is swapped between scaledAdapter and squareAdapter when
     * the mode changes.
     */
    public DynamicGridView gridView;
    /**
     * Replaced with a new instance on every onResume in mode 1, so a reference held elsewhere goes
     * stale after a resume.
     */
    public ArrangedPhotoAdapter scaledAdapter;
    public SquarePhotoAdapter squareAdapter;
    // Saved under "arrange": 0 = square layout, 1 = original layout
    public static int arrangeMode = 1;
    ImageView backButton, squareImage, originalImage;
    TextView titleText, doneText;
    Button scaledButton, originalButton;
    LinearLayout squareLayout, originalLayout, sampleLayout;
    /**
     * Replaced in onCreate by the "values" string list extra. If that extra is absent, the
     * iterator call in onCreate throws a NullPointerException.
     */
    private ArrayList<String> values = new ArrayList<>();
    private ArrayList<String> squareList, scaledList;
    /**
     * Timestamped copy of the bundled song, written in onCreate. Its path is sent as
     * "audio_sample" when no song has been selected.
     */
    private File audioFile;
    /**
     * Assigned near the end of onCreate; prepareAndPreview uses it both for the selected-image
     * list and as the Toast context.
     */
    private MyApplication app;
    /**
     * getAdsStatus() returning 0 selects the Google Mobile Ads banner and InterstitialAdManager2.
     * Any other value selects the com.facebook.ads banner and InterstitialAdManager.
     */
    AdsPreferences adManager;
    RelativeLayout bannerContainer;

    /**
     * Copies in 1024-byte chunks until read returns -1 and neither closes nor flushes either
     * stream. Example: a 2500-byte input is written as 1024, 1024 and then 452 bytes.
     */
    public static void copyStream(InputStream input, OutputStream output) throws IOException {
        byte[] buffer = new byte[1024];
        int bytesRead;
        while ((bytesRead = input.read(buffer)) != -1) {
            output.write(buffer, 0, bytesRead);
        }
    }

    /**
     * Builds an AdManagerAdView with the standard banner size and the unit id stored under
     * BANNER_KEY. The load request is sent first and the view is attached to bannerContainer right
     * after, so it holds its place while the ad loads.
     */
    public void showAdMobBanner() {
        com.google.android.gms.ads.admanager.AdManagerAdView adView = new com.google.android.gms.ads.admanager.AdManagerAdView(GridBitmaps_Activity.this);
        adView.setAdSizes(com.google.android.gms.ads.AdSize.BANNER);
        adView.setAdUnitId(adManager.getNullableValue(AdsPreferences.BANNER_KEY));
        adView.loadAd(new com.google.android.gms.ads.admanager.AdManagerAdRequest.Builder().build());
        bannerContainer.addView(adView);
    }

    public void showFacebookBanner() {

        // Banner that is 50 dp tall, using the placement id stored under FB_BANNER_KEY; unlike the
        // other banner, it is attached before loadAd is called.
        AdView adView = new AdView(this, adManager.getNullableValue(AdsPreferences.FB_BANNER_KEY), AdSize.BANNER_HEIGHT_50);
        // Add the ad view to your activity layout
        bannerContainer.addView(adView);
        // Request an ad
        adView.loadAd();
    }

    /**
     * Clears the EditorState hand-off fields and leaves drag mode before reading the adapter, so a
     * later onResume finds no pending edit to apply. The adapter order is then copied into the
     * current mode's data, and the next screen is started from an interstitial ad callback.
     */
    @SuppressLint("WrongConstant")
    public void prepareAndPreview() {
        EditorState.squareEditName = "";
        EditorState.scaledEditName = "";
        EditorState.squareEditPath = "";
        EditorState.scaledEditPath = "";
        gridView.stopEditMode();

        // For videoType 1, the adapter order becomes the application's selected-image list, one
        // ImageData per path in grid order. The mode's GridItem list is emptied because this path
        // sends no items.
        if (MyApplication.videoType == 1) {
            if (arrangeMode == 1) {
                // Reading getItem(a) for each index of the array relies on the adapter holding
                // exactly as many items as the array. onResume rebuilds both together from the
                // same GridItem list.
                for (int a = 0; a < scaledNames.length; a++) {
                    scaledNames[a] = String.valueOf(scaledAdapter.getItem(a));
                }
                scaledItems.clear();
                app.clearSelectedImages();
                for (String a : scaledNames) {
                    ImageData imageData = new ImageData();
                    imageData.setImagePath(a);
                    app.addSelectedImage(imageData);
                }
            } else if (arrangeMode == 0) {
                for (int a = 0; a < squareNames.length; a++) {
                    squareNames[a] = String.valueOf(squareAdapter.getItem(a));
                }
                squareItems.clear();
                app.clearSelectedImages();
                for (String a : squareNames) {
                    ImageData imageData = new ImageData();
                    imageData.setImagePath(a);
                    app.addSelectedImage(imageData);
                }
            }
        } else if (MyApplication.videoType == 2) {
            if (arrangeMode == 0) {
                for (int a = 0; a < squareNames.length; a++) {
                    squareNames[a] = String.valueOf(squareAdapter.getItem(a));
                }
                squareItems.clear();
                for (int a = 0; a < squareNames.length; a++)

                {
                    squareItems.add(new GridItem(a, "", squareNames[a], false));

                }

            } else if (arrangeMode == 1) {
                for (int a = 0; a < scaledNames.length; a++) {
                    scaledNames[a] = String.valueOf(scaledAdapter.getItem(a));
                }
                scaledItems.clear();
                for (int a = 0; a < scaledNames.length; a++)

                {
                    scaledItems.add(new GridItem(a, "", scaledNames[a], false));

                }

            }
        }

        // Set before any ad is shown, so it is already in place when the next screen starts.
        EditorState.fromArrange = true;
        // Type 1 attaches no extras because the next screen is reached with the application's
        // selected images already filled. finish runs inside the ad callback, so this screen stays
        // open until the ad manager reports done.
        if (MyApplication.videoType == 1) {

            if (adManager.getAdsStatus() == 0) {
                InterstitialAdManager2.getInstance().showAd(GridBitmaps_Activity.this, new InterstitialAdManager2.InterstitialAdCallback() {
                    @Override
                    public void onAdDone() {
                        Intent intentOrder = new Intent(GridBitmaps_Activity.this, Birthday_Video_preview_activity.class);
                        startActivity(intentOrder);
                        finish();
                        Log.e("MP3SONGPLAY", "000");

                    }
                });
            } else {
                InterstitialAdManager.getInstance().showAd(new InterstitialAdManager.AdShowCallback() {
                    @Override
                    public void onAdDone() {
                        Intent intentOrder = new Intent(GridBitmaps_Activity.this, Birthday_Video_preview_activity.class);
                        startActivity(intentOrder);
                        finish();
                        Log.e("MP3SONGPLAY", "000");

                    }
                });
            }
        } else if (MyApplication.videoType == 2) {
            // Type 2 needs at least one item; an empty list only shows a Toast and starts nothing.
            // isSongSelected picks the audio: true sends temp.mp3 from StoragePaths.audioDirectory
            // and then resets the flag, false sends the copy made in onCreate.
            if (arrangeMode == 1) {
                if (scaledItems.size() >= 1) {
                    if (adManager.isSongSelected()) {
                        Log.e("MP3SONGPLAY", "1");
                        if (adManager.getAdsStatus() == 0) {

                            InterstitialAdManager2.getInstance().showAd(GridBitmaps_Activity.this, new InterstitialAdManager2.InterstitialAdCallback() {
                                @Override
                                public void onAdDone() {
                                    File sampleAudioFile = new File(StoragePaths.audioDirectory, "temp.mp3");
                                    Intent intent = new Intent(GridBitmaps_Activity.this, PreviewActivity.class);
                                    // An ArrayList matches the Serializable overload of putExtra,
                                    // so the GridItem list reaches the next screen by
                                    // serialization.
                                    intent.putExtra("values", scaledItems);
                                    intent.putExtra("audio_sample", sampleAudioFile.getAbsolutePath());
                                    startActivity(intent);
                                    finish();
                                    Log.e("MP3SONGPLAY", "SELECTED");
                                    // Reset only after the next screen has been started, so the
                                    // selected-song choice applies to this single hand-off.
                                    adManager.setSongSelected(false);
                                }
                            });

                        } else {
                            InterstitialAdManager.getInstance().showAd(new InterstitialAdManager.AdShowCallback() {
                                @Override
                                public void onAdDone() {
                                    File sampleAudioFile = new File(StoragePaths.audioDirectory, "temp.mp3");
                                    Intent intent = new Intent(GridBitmaps_Activity.this, PreviewActivity.class);
                                    intent.putExtra("values", scaledItems);
                                    intent.putExtra("audio_sample", sampleAudioFile.getAbsolutePath());
                                    startActivity(intent);
                                    finish();
                                    Log.e("MP3SONGPLAY", "SELECTED");
                                    adManager.setSongSelected(false);
                                }
                            });
                        }

                    } else {
                        Log.e("MP3SONGPLAY", "2");
                        if (adManager.getAdsStatus() == 0) {
                            InterstitialAdManager2.getInstance().showAd(GridBitmaps_Activity.this, new InterstitialAdManager2.InterstitialAdCallback() {
                                @Override
                                public void onAdDone() {
                                    Intent intent = new Intent(GridBitmaps_Activity.this, PreviewActivity.class);
                                    intent.putExtra("values", scaledItems);
                                    // audioFile keeps its path even when the write in onCreate
                                    // failed, so that path is sent either way.
                                    intent.putExtra("audio_sample", audioFile.getAbsolutePath());
                                    startActivity(intent);
                                    finish();
                                    Log.e("MP3SONGPLAY", "Copy");
                                }
                            });
                        } else {
                            InterstitialAdManager.getInstance().showAd(new InterstitialAdManager.AdShowCallback() {
                                @Override
                                public void onAdDone() {
                                    Intent intent = new Intent(GridBitmaps_Activity.this, PreviewActivity.class);
                                    intent.putExtra("values", scaledItems);
                                    intent.putExtra("audio_sample", audioFile.getAbsolutePath());
                                    startActivity(intent);
                                    finish();
                                    Log.e("MP3SONGPLAY", "Copy");
                                }
                            });
                        }
                    }
                } else {
                    // Uses the application object as the Toast context, which is set by the time
                    // onCreate returns.
                    Toast.makeText(app, "No Images to Create Video", Toast.LENGTH_SHORT).show();
                }
            } else if (arrangeMode == 0) {

                // Same branching as mode 1, but it reads and sends squareItems.
                if (squareItems.size() >= 1) {
                    if (adManager.isSongSelected()) {
                        Log.e("MP3SONGPLAY", "3");
                        if (adManager.getAdsStatus() == 0) {
                            InterstitialAdManager2.getInstance().showAd(GridBitmaps_Activity.this, new InterstitialAdManager2.InterstitialAdCallback() {
                                @Override
                                public void onAdDone() {
                                    File sampleAudioFile = new File(StoragePaths.audioDirectory, "temp.mp3");
                                    Intent intent = new Intent(GridBitmaps_Activity.this, PreviewActivity.class);
                                    intent.putExtra("values", squareItems);
                                    intent.putExtra("audio_sample", sampleAudioFile.getAbsolutePath());
                                    startActivity(intent);
                                    finish();
                                    Log.e("MP3SONGPLAY", "SELECTED");
                                    adManager.setSongSelected(false);
                                }
                            });
                        } else {
                            InterstitialAdManager.getInstance().showAd(new InterstitialAdManager.AdShowCallback() {
                                @Override
                                public void onAdDone() {
                                    File sampleAudioFile = new File(StoragePaths.audioDirectory, "temp.mp3");
                                    Intent intent = new Intent(GridBitmaps_Activity.this, PreviewActivity.class);
                                    intent.putExtra("values", squareItems);
                                    intent.putExtra("audio_sample", sampleAudioFile.getAbsolutePath());
                                    startActivity(intent);
                                    finish();
                                    Log.e("MP3SONGPLAY", "SELECTED");
                                    adManager.setSongSelected(false);
                                }
                            });
                        }

                    } else {
                        Log.e("MP3SONGPLAY", "4");
                        if (adManager.getAdsStatus() == 0) {
                            InterstitialAdManager2.getInstance().showAd(GridBitmaps_Activity.this, new InterstitialAdManager2.InterstitialAdCallback() {
                                @Override
                                public void onAdDone() {
                                    Intent intent = new Intent(GridBitmaps_Activity.this, PreviewActivity.class);
                                    intent.putExtra("values", squareItems);
                                    intent.putExtra("audio_sample", audioFile.getAbsolutePath());
                                    startActivity(intent);
                                    finish();
                                    Log.e("MP3SONGPLAY", "Copy");
                                }
                            });

                        } else {
                            InterstitialAdManager.getInstance().showAd(new InterstitialAdManager.AdShowCallback() {
                                @Override
                                public void onAdDone() {
                                    Intent intent = new Intent(GridBitmaps_Activity.this, PreviewActivity.class);
                                    intent.putExtra("values", squareItems);
                                    intent.putExtra("audio_sample", audioFile.getAbsolutePath());
                                    startActivity(intent);
                                    finish();
                                    Log.e("MP3SONGPLAY", "Copy");
                                }
                            });
                        }
                    }
                } else {
                    Toast.makeText(app, "No Images to Create Video", Toast.LENGTH_SHORT).show();
                }
            }
        }

    }

    /**
     * For request code 242 with RESULT_OK, copies the adapter order into the current mode's
     * GridItem list with fresh ids and cleared names, then calls onResume directly. That call
     * applies any EditorState edit at its recorded position and rebuilds the adapter. The
     * framework's own onResume follows and rebuilds again with the edit fields already cleared.
     * Other codes and non-OK results change nothing here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {

            case 242: {
                if (resultCode == RESULT_OK) {
                    if (arrangeMode == 1) {
                        for (int a = 0; a < scaledNames.length; a++) {
                            scaledNames[a] = String.valueOf(scaledAdapter.getItem(a));
                        }
                        scaledItems.clear();
                        for (int a = 0; a < scaledNames.length; a++)

                        {
                            scaledItems.add(new GridItem(a, "", scaledNames[a], false));

                        }
                        onResume();
                    } else if (arrangeMode == 0) {
                        for (int a = 0; a < squareNames.length; a++) {
                            squareNames[a] = String.valueOf(squareAdapter.getItem(a));
                        }
                        squareItems.clear();
                        for (int a = 0; a < squareNames.length; a++)

                        {
                            squareItems.add(new GridItem(a, "", squareNames[a], false));

                        }
                        onResume();
                    }


                }
            }
        }
    }

    /**
     * Does not call super. It leaves drag mode, empties the static edit hand-off fields so nothing
     * pending survives in shared state, then finishes.
     */
    @Override
    public void onBackPressed() {

        if (gridView.isEditMode())
            gridView.stopEditMode();
        EditorState.squareEditName = "";
        EditorState.scaledEditName = "";
        EditorState.squareEditPath = "";
        EditorState.scaledEditPath = "";
        finish();
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Fullscreen is requested before setContentView so the layout is measured without the
        // status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_grid);
        adManager = new AdsPreferences(GridBitmaps_Activity.this);
        bannerContainer = findViewById(R.id.banner_container);
        if (adManager.getAdsStatus() == 0)
            showAdMobBanner();
        else
            showFacebookBanner();
        tempPhotoFile = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ? new File(StoragePaths.rootDirectory, ".temp_photo.jpg") : new File(getFilesDir(), ".temp_photo.jpg");


        // Bounce animation loaded once and handed to the done-button listener.
        final android.view.animation.Animation clickAction = AnimationUtils.loadAnimation(GridBitmaps_Activity.this, R.anim.btn_bounce);

        gridView = findViewById(R.id.dynamic_grid);
        backButton = findViewById(R.id.toolbarBack);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onBackPressed();
            }
        });

        titleText = findViewById(R.id.toolbarText1);
        TextView customText = findViewById(R.id.custom_text);

        doneText = findViewById(R.id.toolbardone);
        originalButton = findViewById(R.id.original);
        scaledButton = findViewById(R.id.scaled);
        squareLayout = findViewById(R.id.square_layout);
        originalLayout = findViewById(R.id.original_layout);
        sampleLayout = findViewById(R.id.sample);
        squareImage = findViewById(R.id.image_sqr);
        originalImage = findViewById(R.id.image_org);
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        final SharedPreferences.Editor editor = sharedPref.edit();
        // Defaults to mode 1 when nothing is saved. A stored value other than 0 or 1 leaves the
        // buttons unstyled, creates no adapter, and makes onResume return without building one.
        arrangeMode = sharedPref.getInt("arrange", 1);
        // Both branches set the same white text and tint; they differ only in which layout gets
        // the border drawable.
        if (arrangeMode == 0) {
            originalLayout.setBackgroundResource(0);
            originalButton.setTextColor(Color.WHITE);
            originalImage.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
            squareImage.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
            scaledButton.setTextColor(Color.WHITE);

            squareLayout.setBackgroundResource(R.drawable.border);
        } else  if (arrangeMode == 1) {
            squareLayout.setBackgroundResource(0);
            originalLayout.setBackgroundResource(R.drawable.border);
            originalButton.setTextColor(Color.WHITE);
            originalImage.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
            squareImage.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
            scaledButton.setTextColor(Color.WHITE);

        }
        // The sample layout is shown only for videoType 2, the path that sends GridItems and audio
        // to the preview.
        if (MyApplication.videoType == 1) {
            sampleLayout.setVisibility(View.GONE);
        } else if (MyApplication.videoType == 2) {
            sampleLayout.setVisibility(View.VISIBLE);
        }
        // The listener receives this activity, the preferences editor and the click animation.
        doneText.setOnClickListener(new GridDoneClickListener(this, editor, clickAction));
        titleText.setText("Arrange Photos");

        FontApplier.applyFont(this, titleText);
        FontApplier.applyFont(this, originalButton);
        FontApplier.applyFont(this, scaledButton);
        FontApplier.applyFont(this, doneText);


        // Clears the edit hand-off fields so a stale edit from an earlier visit is not applied by
        // the first onResume.
        EditorState.squareEditName = "";
        EditorState.scaledEditName = "";
        EditorState.squareEditPath = "";
        EditorState.scaledEditPath = "";

        squareItems = new ArrayList<>();
        scaledItems = new ArrayList<>();
        Intent intent = getIntent();
        values = intent.getStringArrayListExtra("values");
        GridItem newItem;
        // One GridItem is made per path, in extra order, and added to both lists. A duplicate path
        // gets its own item, so it shows twice.
        Iterator iterator = values.iterator();
        while (iterator.hasNext()) {
            String path = (String) iterator.next();
            newItem = new GridItem();
            newItem.setPath(path);

            squareItems.add(newItem);
            scaledItems.add(newItem);

        }
        // Both drag callbacks are empty; the new order is picked up only when a drop occurs.
        gridView.setOnDragListener(new GridDragListener());

        // A long press is what starts drag mode; plain clicks do nothing.
        gridView.setOnItemLongClickListener(new GridItemLongClickListener());
        gridView.setOnItemClickListener(new GridItemClickListener());


        // Ends drag mode and rewrites the mode's list from the adapter. Example: if the adapter
        // now returns [c, a, b], the list becomes (0, c), (1, a), (2, b) with names cleared and
        // selected set to false.
        gridView.setOnDropListener(new DynamicGridView.OnDropListener() {
            @Override
            public void onActionDrop() {
                gridView.stopEditMode();
                // The dropped order becomes the mode's item list, so a later onResume keeps it.
                ArrayList<GridItem> items = arrangeMode == 0 ? squareItems : scaledItems;
                for (int a = 0; a < items.size(); a++) {
                    // Storing new GridItem objects also ends the sharing of item objects between
                    // squareItems and scaledItems for these positions.
                    items.set(a, new GridItem(a, "", String.valueOf(gridView.getAdapter().getItem(a)), false));
                }
            }
        });
        // Selects mode 1. The mode must be set before onResume runs, because onResume rebuilds
        // whichever adapter arrangeMode names. The setAdapter call just before uses the adapter
        // from the last rebuild, which may still be null, and onResume then replaces it.
        originalButton.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {

                arrangeMode = 1;
                gridView.setAdapter(scaledAdapter);
                onResume();
                squareLayout.setBackgroundResource(0);
                originalLayout.setBackgroundResource(R.drawable.border);
                originalButton.setTextColor(Color.WHITE);
                scaledButton.setTextColor(Color.WHITE);
                originalImage.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
                squareImage.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);

                // apply writes asynchronously, so the saved mode may reach storage after the click
                // returns.
                int preference = 1;
                editor.putInt("arrange", preference);
                editor.apply();
            }
        });

        // Despite its name, this button selects mode 0, the square layout. It follows the same
        // set-mode-then-onResume order as the other button.
        scaledButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                arrangeMode = 0;
                gridView.setAdapter(squareAdapter);
                onResume();
                squareLayout.setBackgroundResource(R.drawable.border);
                originalLayout.setBackgroundResource(0);
                scaledButton.setTextColor(Color.WHITE);
                originalButton.setTextColor(Color.WHITE);
                originalImage.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
                squareImage.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
                int preference = 0;
                editor.putInt("arrange", preference);
                editor.apply();

            }
        });

        // Arrays start as paths in intent order; onResume later rebuilds the current mode's array
        // from its list anyway.
        squareNames = new String[squareItems.size()];
        for (int a = 0; a < squareItems.size(); a++) {
            squareNames[a] = squareItems.get(a).path;
        }
        scaledNames = new String[scaledItems.size()];
        for (int a = 0; a < scaledItems.size(); a++) {
            scaledNames[a] = scaledItems.get(a).path;
        }
        // Only the current mode's adapter is created here. The other stays null until its button
        // is pressed and onResume builds it.
        if (arrangeMode == 0) {
            squareList = new ArrayList<>();
            squareList.clear();
            Collections.addAll(squareList, squareNames);
            squareAdapter = new SquarePhotoAdapter(this, squareList, 3, this);
            gridView.setAdapter(squareAdapter);
        } else if (arrangeMode == 1) {

            scaledList = new ArrayList<>();
            scaledList.clear();
            Collections.addAll(scaledList, scaledNames);
            scaledAdapter = new ArrangedPhotoAdapter(this, scaledList, 3, this);
            gridView.setAdapter(scaledAdapter);
        }


        // Copy the bundled default song to a new file in the app's audio folder
        InputStream input = null;
        try {

            // If opening the asset throws, input stays null. The assert below is checked only when
            // the runtime has assertions enabled.
            input = getAssets().open("ringtones/birthdayfive.mp3");

        } catch (IOException e) {
            e.printStackTrace();
        }

        assert input != null;

        BufferedInputStream bis = new BufferedInputStream(input);

        ByteArrayOutputStream byteArrayOutputStream
                = new ByteArrayOutputStream();
        // Reads the asset 50 bytes at a time and holds the whole song in memory before writing. An
        // IOException during a read is printed and the loop continues.
        byte[] buffer = new byte[50];
        int current = 0;
        while (true) {
            try {
                if (!((current = bis.read(buffer, 0, buffer.length)) != -1)) break;
                byteArrayOutputStream.write(buffer, 0, current);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // The millisecond timestamp (yyyyMMdd_HHmmssSSS, 18 characters) gives each onCreate its
        // own file name. FileOutputStream does not create missing folders, so the
        // Wedding_Videos/audios folder is made first.
        audioFile = new File(StoragePaths.rootDirectory.getPath() + File.separator + "Wedding_Videos" + File.separator + "audios" + File.separator + "myaudio_" + new SimpleDateFormat("yyyyMMdd_HHmmssSSS").format(new Date()) + ".mp3");
        // The mkdirs result is ignored: it returns false both when the folder already exists and
        // when creation fails. A real failure shows up as an IOException from the write below.
        audioFile.getParentFile().mkdirs();
        Log.e(" myaudio_ : Path ", audioFile.getAbsolutePath());
        try {
            // On an IOException the error is logged and the file may be missing or only partly
            // written.
            FileOutputStream fileOutputStream = new FileOutputStream(audioFile);
            fileOutputStream.write(byteArrayOutputStream.toByteArray());
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (IOException e) {
            Log.e(" myaudio_ : 1 ", e.toString());
            e.printStackTrace();
        }
        app = MyApplication.getInstance();
        // onResume runs after onCreate and reassigns this field to the list it rebuilds for the
        // current mode, so that later value is the one that stands.
        if (arrangeMode == 1) {
            MyApplication.arrangedImagePaths = squareList;
        } else if (arrangeMode == 0) {
            MyApplication.arrangedImagePaths = scaledList;
        } else
            return;

    }

    /**
     * Applies a pending single-item edit, then rebuilds the mode's path array, string list and a
     * new adapter from its GridItem list. An edit is pending when the mode's EditorState path is
     * non-empty. The item at the recorded position must lie within the list, and it keeps its id
     * and selected flag while taking the new name and path. Example: position 1 with path p swaps
     * only item 1's path and name.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (arrangeMode == 0) {

            if (!EditorState.squareEditPath.equals("")) {
                GridItem tmpItem = squareItems.get(EditorState.squareEditPosition);
                squareItems.set(EditorState.squareEditPosition, new GridItem(tmpItem.id, EditorState.squareEditName, EditorState.squareEditPath, tmpItem.selected));
                EditorState.squareEditName = "";
                // Emptying the fields makes each edit apply once; the next resume just rebuilds.
                EditorState.squareEditPath = "";
            }
            squareNames = new String[squareItems.size()];
            for (int a = 0; a < squareItems.size(); a++) {
                squareNames[a] = squareItems.get(a).path;
            }

            squareList = new ArrayList<>();
            squareList.clear();
            Collections.addAll(squareList, squareNames);
            squareAdapter = new SquarePhotoAdapter(this, squareList, 3, this);
            gridView.setAdapter(squareAdapter);
            // The field is given the same list object that was passed to the adapter constructor.
            MyApplication.arrangedImagePaths = squareList;
        } else if (arrangeMode == 1) {
            if (!EditorState.scaledEditPath.equals("")) {
                GridItem tmpItem = scaledItems.get(EditorState.scaledEditPosition);
                scaledItems.set(EditorState.scaledEditPosition, new GridItem(tmpItem.id, EditorState.scaledEditName, EditorState.scaledEditPath, tmpItem.selected));
                EditorState.scaledEditName = "";
                EditorState.scaledEditPath = "";
            }
            scaledNames = new String[scaledItems.size()];
            for (int a = 0; a < scaledItems.size(); a++) {
                scaledNames[a] = scaledItems.get(a).path;
            }

            scaledList = new ArrayList<>();
            scaledList.clear();
            Collections.addAll(scaledList, scaledNames);

            scaledAdapter = new ArrangedPhotoAdapter(this, scaledList, 3, this);
            gridView.setAdapter(scaledAdapter);
            // Same hand-off as mode 0, using the scaled list.
            MyApplication.arrangedImagePaths = scaledList;
        } else
            return;
    }

    /**
     * Only forwards to the superclass; no grid or ad work happens on start or stop.
     */
    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {

        super.onStop();
    }

    /**
     * Three-column DynamicListAdapter whose cells inflate item_grid and hand image loading and
     * click binding to GridItemHolder.
     */
    public class ArrangedPhotoAdapter extends DynamicListAdapter {
        public GridBitmaps_Activity activity;


        public ArrangedPhotoAdapter(Context context, ArrayList<String> dataSources, final int columnCount, GridBitmaps_Activity act) {
            super(context, dataSources, columnCount);
            activity = act;
            Display display = act.getWindowManager().getDefaultDisplay();
            int screenHeight = display.getHeight();
            int screenWidth = display.getWidth();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            final GridItemHolder holder;
            // A new cell inflates its layout and stores its holder in the view tag. A recycled
            // cell reuses that holder and skips inflation.
            if (convertView == null) {
                final LayoutInflater layoutInflater = LayoutInflater.from(getContext());
                convertView = layoutInflater.inflate(R.layout.item_grid, null);
                holder = new GridItemHolder(this, convertView);
                convertView.setTag(holder);
            } else {
                holder = (GridItemHolder) convertView.getTag();
            }

            // The data source holds path strings, so toString on the item returns the path itself.
            final String item = getItem(position).toString();
            holder.loadImage(item);
            // Clicks are rebound on every call because a recycled cell may now stand for a
            // different position.
            holder.bindClicks(position);


            return convertView;
        }


    }

    /** Mode 0 (square) grid: the same cells as mode 1, so the cell holder serves both. */
    public class SquarePhotoAdapter extends ArrangedPhotoAdapter {

        /**
         * Adds nothing of its own; cells, holder use and column handling all come from
         * ArrangedPhotoAdapter.
         */
        public SquarePhotoAdapter(Context context, ArrayList<String> dataSources, final int columnCount, GridBitmaps_Activity act) {
            super(context, dataSources, columnCount, act);
        }
    }

    /**
     * Both callbacks are empty; the order is read back only in the drop listener.
     */
    private class GridDragListener implements DynamicGridView.OnDragListener {
        GridDragListener() {
        }

        @Override
        public void onDragPositionsChanged(int from, int to) {

        }

        @Override
        public void onDragStarted(int position) {

        }
    }

    /**
     * Taps on a cell take no action here; any per-cell clicks are bound by GridItemHolder.
     */
    private class GridItemClickListener implements AdapterView.OnItemClickListener {
        GridItemClickListener() {
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {


        }
    }

    class GridItemLongClickListener implements AdapterView.OnItemLongClickListener {

        /**
         * Starts drag mode at the pressed cell and returns true, consuming the long press so no
         * normal item click follows it.
         */
        @Override
        public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
            gridView.startEditMode(position);
            return true;
        }
    }

}
