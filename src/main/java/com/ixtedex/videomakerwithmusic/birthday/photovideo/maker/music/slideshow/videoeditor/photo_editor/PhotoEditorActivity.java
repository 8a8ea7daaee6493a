/*
 * Loads one image named by the "edit_image" extra, lets the user rotate, flip, crop, tune and
 * filter it, and writes the shown result to a file. prepareTempImage first downsamples the source,
 * turns it upright from its EXIF tag and writes it to a temp file; loadScaledBitmap then reads
 * that file into currentBitmap. currentBitmap is the committed image: rotate, flip and crop
 * replace it. The slider previews and the chosen effect only change what galleryImage shows.
 * saveAndExit captures the displayed square through imageLayout's drawing cache and records the
 * saved path in EditorState, based on GridBitmaps_Activity.arrangeMode and editStatus.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.photo_editor;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.lyricalweddingvideo.weddingvideostatusmaker.R;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.AdsPreferences;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.InterstitialAdManager;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.InterstitialAdManager2;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.GridBitmaps_Activity;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.ProgressDialogHelper;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoMakerNew.crop.Crop_Activity;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.gridmodel.FontApplier;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.q2.ItemCategory;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.storage.StoragePaths;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;

/**
 * Also registered as the effect adapter's listener, so a tap on an effect thumbnail arrives in
 * onEffectSelected with its position.
 */
@SuppressLint({"WrongConstant"})
public class PhotoEditorActivity extends AppCompatActivity implements View.OnClickListener, EffectAdapter.OnEffectListener {
    // Its ads status picks the ad network: 0 selects the Google Mobile Ads classes and any other
    // value selects the Facebook ones, both for the banner in onCreate and for the interstitial in
    // ShowAdTask.
    AdsPreferences adManager;
    LinearLayout addEffectsButton;
    RelativeLayout brightnessLayout;
    LinearLayout contrastButton;
    LinearLayout brightnessButton;
    IndicatorSeekBar brightnessSeekBar;
    LinearLayout enhanceButton;
    LinearLayout flipImageButton;
    // set to 0 once the image was edited while arrange mode is 0
    private int editStatus = 1;
    RelativeLayout imageLayout;
    // Stays null when the Intent has no extras, and prepareTempImage is then called with null.
    private String editImagePath;
    // Set twice: onCreate picks a location first, then prepareTempImage replaces it with a file in
    // the external cache directory. That later path is what gets decoded into currentBitmap and
    // handed to Crop_Activity.
    private File tempPhotoFile;
    private SharedPreferences preferences;
    LinearLayout cropImageButton;
    LinearLayout cropRotateButton;
    ImageView backButton;
    RelativeLayout flipLayout;
    LinearLayout saturationButton;
    LinearLayout horFlipButton;
    private RelativeLayout enhanceLayout;
    RelativeLayout contrastLayout;
    LinearLayout tintButton;
    RelativeLayout saturationLayout;
    LinearLayout verFlipButton;
    private LinearLayout effectLayout;
    private RecyclerView effectRecycler;
    public EffectAdapter effectAdapter;
    // The same list instance is handed to effectAdapter, so clearing or filling it here only shows
    // after the adapter is notified.
    public ArrayList<Bitmap> effectBitmaps;
    // Filled once in onCreate and read only to size the square image area.
    public DisplayMetrics displayMetrics;
    TextView doneText;
    ImageView galleryImage;
    // Rotate, both flips and a crop result replace this bitmap. Slider previews and
    // ApplyEffectTask results are only set on galleryImage, so the next edit starts again from
    // this bitmap and drops them.
    public Bitmap currentBitmap;
    RelativeLayout bannerContainer;
    RelativeLayout tintLayout;
    IndicatorSeekBar tintSeekBar;
    IndicatorSeekBar contrastSeekBar;
    IndicatorSeekBar saturationSeekBar;
    // Shared by ApplyEffectTask and ShowAdTask, each of which creates a new dialog here in
    // onPreExecute. A later task therefore overwrites the reference to an earlier dialog.
    public ProgressDialogHelper progressDialog;
    private RelativeLayout bottomLayout;


    @Override
    @SuppressLint({"ClickableViewAccessibility", "NewApi"})
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.videomaker_photo_editor_layout);
        this.adManager = new AdsPreferences(this);
        this.bannerContainer = (RelativeLayout) findViewById(R.id.banner_container);
        // Only one banner is added to bannerContainer, chosen by the stored ads status.
        if (adManager.getAdsStatus() == 0) {
            showAdMobBanner();
        } else {
            showFacebookBanner();
        }
        // This first location depends on external storage being mounted, but prepareTempImage
        // later overwrites the field before it is read.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            this.tempPhotoFile = new File(StoragePaths.appDirectory.getPath(), ".temp_photo.jpg");
        } else {
            this.tempPhotoFile = new File(getFilesDir(), ".temp_photo.jpg");
        }
        this.preferences = PreferenceManager.getDefaultSharedPreferences(this);
        this.preferences.edit();
        this.doneText = (TextView) findViewById(R.id.done_main);
        this.doneText.setVisibility(View.VISIBLE);
        FontApplier.applyFont(this, this.doneText);
        this.backButton = (ImageView) findViewById(R.id.back);
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PhotoEditorActivity.this.onBackPressed();
            }
        });
        this.displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(this.displayMetrics);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            this.editImagePath = extras.getString("edit_image");
        }
        this.brightnessLayout = (RelativeLayout) findViewById(R.id.brightness_layout);
        this.contrastLayout = (RelativeLayout) findViewById(R.id.contrast_layout);
        this.saturationLayout = (RelativeLayout) findViewById(R.id.saturation_layout);
        this.tintLayout = (RelativeLayout) findViewById(R.id.tint_layout);
        this.brightnessSeekBar = (IndicatorSeekBar) findViewById(R.id.brightness_seekbar);
        this.contrastSeekBar = (IndicatorSeekBar) findViewById(R.id.contrast_seekbar);
        this.saturationSeekBar = (IndicatorSeekBar) findViewById(R.id.saturation_seekbar);
        this.tintSeekBar = (IndicatorSeekBar) findViewById(R.id.tint_seekbar);
        this.addEffectsButton = (LinearLayout) findViewById(R.id.add_effects);
        this.enhanceButton = (LinearLayout) findViewById(R.id.enhance);
        this.cropImageButton = (LinearLayout) findViewById(R.id.crop_image);
        this.cropRotateButton = (LinearLayout) findViewById(R.id.crop_rotate);
        this.flipImageButton = (LinearLayout) findViewById(R.id.flip_image);
        this.horFlipButton = (LinearLayout) findViewById(R.id.hor_flip);
        this.verFlipButton = (LinearLayout) findViewById(R.id.ver_flip);
        this.brightnessButton = (LinearLayout) findViewById(R.id.brightness);
        this.contrastButton = (LinearLayout) findViewById(R.id.contrast);
        this.saturationButton = (LinearLayout) findViewById(R.id.saturation);
        this.tintButton = (LinearLayout) findViewById(R.id.tint);
        this.brightnessButton.setOnClickListener(this);
        this.contrastButton.setOnClickListener(this);
        this.saturationButton.setOnClickListener(this);
        this.tintButton.setOnClickListener(this);
        this.addEffectsButton.setOnClickListener(this);
        this.horFlipButton.setOnClickListener(this);
        this.verFlipButton.setOnClickListener(this);
        this.cropImageButton.setOnClickListener(this);
        this.cropRotateButton.setOnClickListener(this);
        this.flipImageButton.setOnClickListener(this);
        this.enhanceButton.setOnClickListener(this);
        this.imageLayout = (RelativeLayout) findViewById(R.id.image_layout);
        this.enhanceLayout = (RelativeLayout) findViewById(R.id.enhance_layout);
        this.flipLayout = (RelativeLayout) findViewById(R.id.fliplayout);
        this.bottomLayout = (RelativeLayout) findViewById(R.id.bottomlayout);
        this.effectLayout = (LinearLayout) findViewById(R.id.effect_layout);
        this.effectRecycler = (RecyclerView) findViewById(R.id.effect_recycler);
        this.effectBitmaps = new ArrayList<>();

        // The task's onPostExecute runs on the main thread only after onCreate returns, so
        // effectAdapter, assigned a few lines below, is already set when it calls
        // notifyDataSetChanged.
        new LoadEffectsTask().execute(new Void[0]);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // The effects list is a sideways strip.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        this.effectRecycler.setLayoutManager(layoutManager);
        // The adapter gets the shared effectBitmaps list and reports taps back to this activity
        // through onEffectSelected.
        this.effectAdapter = new EffectAdapter(this, this.effectBitmaps, ItemCategory.EFFECTS, 0);
        this.effectRecycler.setAdapter(this.effectAdapter);
        this.galleryImage = (ImageView) findViewById(R.id.gal_img);
        this.doneText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping done does not save at once. It starts ShowAdTask, which shows a loading
                // dialog, waits and then tries an interstitial ad.
                new ShowAdTask().execute(new Void[0]);
            }
        });
        this.imageLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on its first call, so the square resize below runs
                // once and does not retrigger on the layout pass it causes.
                PhotoEditorActivity.this.imageLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // The image area becomes a square as wide as the shorter screen side. For example,
                // a 1080 x 2280 display gives a 1080 x 1080 area placed below the toolbar.
                int smallerSide = PhotoEditorActivity.this.smallerSide(PhotoEditorActivity.this.displayMetrics.widthPixels, PhotoEditorActivity.this.displayMetrics.heightPixels);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(smallerSide, smallerSide);
                layoutParams.addRule(RelativeLayout.BELOW, R.id.toolbar);
                PhotoEditorActivity.this.imageLayout.setLayoutParams(layoutParams);
            }
        });
        // Must run before the next line, because loadScaledBitmap reads the temp file this call
        // writes.
        prepareTempImage(this.editImagePath);

        // If the source could not be decoded, the temp file is empty and currentBitmap ends up
        // null. The brightness and contrast listeners check for that, and the saturation and tint
        // listeners catch the resulting exception.
        this.currentBitmap = loadScaledBitmap(this.tempPhotoFile.getAbsolutePath());
        // Modes 0 and 1 show the whole image letterboxed inside the square. Other modes keep the
        // layout's scale type.
        if (GridBitmaps_Activity.arrangeMode == 1 || GridBitmaps_Activity.arrangeMode == 0) {
            this.galleryImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        this.galleryImage.setImageBitmap(this.currentBitmap);
        this.brightnessSeekBar.setOnSeekChangeListener(new IndicatorSeekBar.OnSeekChangeListener() {
            @Override
            public void onStopTrackingTouch(IndicatorSeekBar indicatorSeekBar) {
            }

            @Override
            public void onProgressChanged(IndicatorSeekBar indicatorSeekBar, int progress, float progressFloat, boolean fromUser) {
                if (PhotoEditorActivity.this.currentBitmap != null) {
                    try {
                        // Each change rebuilds the preview from currentBitmap, not from the last
                        // preview. Brightness steps therefore never stack, and opening another
                        // slider discards this preview.
                        galleryImage.setImageBitmap(adjustBrightness(currentBitmap, brightnessSeekBar.getProgress()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onSectionChanged(IndicatorSeekBar indicatorSeekBar, int section, String sectionText, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar indicatorSeekBar, int section) {
            }
        });
        this.contrastSeekBar.setOnSeekChangeListener(new IndicatorSeekBar.OnSeekChangeListener() {
            @Override
            public void onStopTrackingTouch(IndicatorSeekBar indicatorSeekBar) {
            }

            @Override
            public void onProgressChanged(IndicatorSeekBar indicatorSeekBar, int progress, float progressFloat, boolean fromUser) {
                if (PhotoEditorActivity.this.currentBitmap != null) {
                    try {
                        // The integer progress is passed as the contrast value, so progress 0
                        // gives scale 1 and an unchanged image (see adjustContrast).
                        galleryImage.setImageBitmap(adjustContrast(currentBitmap, contrastSeekBar.getProgress()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onSectionChanged(IndicatorSeekBar indicatorSeekBar, int section, String sectionText, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar indicatorSeekBar, int section) {
            }
        });
        this.saturationSeekBar.setOnSeekChangeListener(new IndicatorSeekBar.OnSeekChangeListener() {
            @Override
            public void onStopTrackingTouch(IndicatorSeekBar indicatorSeekBar) {
            }

            @Override
            public void onProgressChanged(IndicatorSeekBar indicatorSeekBar, int progress, float progressFloat, boolean fromUser) {
                try {
                    // The progress is scaled by 256. Progress 256 gives saturation 1.0, the
                    // unchanged image, 128 gives 0.5, half the color, and 0 gives grayscale.
                    galleryImage.setImageBitmap(adjustSaturation(currentBitmap, progress / 256.0f));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSectionChanged(IndicatorSeekBar indicatorSeekBar, int section, String sectionText, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar indicatorSeekBar, int section) {
            }
        });
        this.tintSeekBar.setOnSeekChangeListener(new IndicatorSeekBar.OnSeekChangeListener() {
            @Override
            public void onStopTrackingTouch(IndicatorSeekBar indicatorSeekBar) {
            }

            @Override
            public void onProgressChanged(IndicatorSeekBar indicatorSeekBar, int progress, float progressFloat, boolean fromUser) {
                try {
                    // The raw progress is used as the hue rotation angle in degrees.
                    galleryImage.setImageBitmap(applyHueShift(currentBitmap, progress));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSectionChanged(IndicatorSeekBar indicatorSeekBar, int section, String sectionText, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar indicatorSeekBar, int section) {
            }
        });
    }


    // Decodes the file twice: first bounds only, to learn its size, then the pixels at a
    // power-of-two sample size chosen so that neither side drops under about 500 px. An
    // IOException, for example a missing file, returns null.
    private Bitmap loadScaledBitmap(String path) {
        int sampleSize = 1;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            FileInputStream boundsStream = new FileInputStream(path);
            BitmapFactory.decodeStream(boundsStream, null, options);
            boundsStream.close();
            int width = options.outWidth;
            int height = options.outHeight;
            // keep halving while both halved sides stay at least 500 px
            while (width / sampleSize / 2 >= 500 && height / sampleSize / 2 >= 500) {
                sampleSize *= 2;
            }
            // Worked example for 4000 x 3000: sample 1 passes (2000, 1500), sample 2 passes (1000,
            // 750), and at sample 4 the height test gives 375 < 500, so 4 is kept and the decode
            // is about 1000 x 750. An empty or undecodable file reports -1 sizes, so the loop
            // never runs.
            BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
            decodeOptions.inSampleSize = sampleSize;
            FileInputStream stream = new FileInputStream(path);
            Bitmap bitmap = BitmapFactory.decodeStream(stream, null, decodeOptions);
            stream.close();
            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    // Writes an upright, downsampled copy of the source to the temp file. It reads the size,
    // decodes with the longer side brought to roughly 1000 px or less, rotates by the EXIF
    // orientation, and writes the result as PNG. Any failure is printed and leaves the file empty
    // or unwritten instead of throwing.
    private void prepareTempImage(String path) {
        Bitmap rotatedBitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int widthTmp = options.outWidth;
        int heightTmp = options.outHeight;
        options.inJustDecodeBounds = false;
        // Worked example: a 4000 px long side gives 4000 / 1000 = 4, and 4000 / 4 = 1000 is not
        // over 1000, so 4 stays. A 2500 px side gives 2, but 2500 / 2 = 1250 is still over 1000,
        // so it becomes 3.
        if (Math.max(widthTmp, heightTmp) > 1000) {
            options.inSampleSize = Math.max(widthTmp, heightTmp) / 1000;
            if (Math.max(widthTmp, heightTmp) / options.inSampleSize > 1000) {
                options.inSampleSize++;
            }
        } else {
            options.inSampleSize = 1;
        }
        Bitmap bm = BitmapFactory.decodeFile(path, options);
        int rotate = 0;
        try {
            ExifInterface exif = new ExifInterface(path);
            // A missing tag defaults to normal, and every other value, including the mirrored
            // ones, means no rotation.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                rotate = 180;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                rotate = 90;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                rotate = 270;
            }
            // With rotate 0 this is the identity matrix, and createBitmap still yields the bitmap
            // that gets written.
            Matrix matrix = new Matrix();
            matrix.postRotate(rotate);
            try {
                // If decoding failed, bm is null and this call throws; the catch leaves
                // rotatedBitmap null, so nothing is compressed below.
                rotatedBitmap = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        } catch (IOException e22) {
            e22.printStackTrace();
        }
        FileOutputStream fos = null;
        // Overwrites the location chosen in onCreate, so the reload, the crop and any later call
        // all use this external cache file.
        this.tempPhotoFile = new File(getApplicationContext().getExternalCacheDir(), "temp_photo.jpg");
        try {
            // Opening the stream truncates any earlier temp file, so a failed decode leaves the
            // file empty rather than holding a previous image.
            FileOutputStream fos2 = new FileOutputStream(this.tempPhotoFile);
            if (rotatedBitmap != null) {
                try {
                    // Written as PNG, which is lossless, so the quality argument 100 has no
                    // effect.
                    rotatedBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos2);
                } catch (Throwable th) {
                    th.printStackTrace();
                    fos = fos2;
                }
            }
            fos2.flush();
            try {
                fos2.close();
            } catch (IOException e23) {
                e23.printStackTrace();
            }
        } catch (IOException e3) {
            e3.printStackTrace();
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e232) {
                    e232.printStackTrace();
                }
            }
        }
    }

    // Turns currentBitmap a quarter turn, swapping width and height; four presses restore the
    // original orientation. If currentBitmap is null, the exception is caught and nothing changes.
    private void rotateImage() {
        try {
            Matrix matrix = new Matrix();
            matrix.postRotate(90.0f);
            this.currentBitmap = Bitmap.createBitmap(this.currentBitmap, 0, 0, this.currentBitmap.getWidth(), this.currentBitmap.getHeight(), matrix, true);
            this.galleryImage.setImageBitmap(this.currentBitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Saves a bitmap as a new file in the hidden ".FilterImages" folder under the app directory,
    // creating the folders if needed. The file name carries the current epoch milliseconds. Every
    // branch, including a failed write, returns the file's absolute path, so callers cannot tell
    // from the result whether the write succeeded.
    private String saveFilterImage(Bitmap image) {
        String fullPath = StoragePaths.appDirectory.getPath() + File.separator + "PhotoVideoEditor" + File.separator + ".FilterImages" + File.separator;
        File dir = new File(fullPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(fullPath, "filterImage" + new Date().getTime() + ".jpg");
        // Both EditorState name fields get the new file name before anything is written, whatever
        // the arrange mode.
        EditorState.squareEditName = EditorState.scaledEditName = file.getName();
        try {
            FileOutputStream fos = new FileOutputStream(file);
            try {
                // PNG ignores the quality value, so 90 has no effect on the output.
                image.compress(Bitmap.CompressFormat.PNG, 90, fos);
                try {
                    fos.close();
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
            } catch (Exception e4) {
                e4.printStackTrace();
                try {
                    fos.close();
                } catch (IOException e32) {
                    e32.printStackTrace();
                }
                return file.getAbsolutePath();
            } catch (Throwable th) {
                try {
                    fos.close();
                } catch (IOException e5) {
                    e5.printStackTrace();
                }
                th.printStackTrace();
            }
            return file.getAbsolutePath();
        } catch (Exception e6) {
            e6.printStackTrace();
            return file.getAbsolutePath();
        }
    }

    // Builds a standard-size Ad Manager banner with the unit id stored under BANNER_KEY and adds
    // it to the banner container after starting the load.
    public void showAdMobBanner() {
        com.google.android.gms.ads.admanager.AdManagerAdView adView = new com.google.android.gms.ads.admanager.AdManagerAdView(this);
        adView.setAdSizes(com.google.android.gms.ads.AdSize.BANNER);
        adView.setAdUnitId(adManager.getNullableValue(AdsPreferences.BANNER_KEY));
        adView.loadAd(new com.google.android.gms.ads.admanager.AdManagerAdRequest.Builder().build());
        bannerContainer.addView(adView);
    }

    // Builds a 50 dp Facebook banner from the id stored under FB_BANNER_KEY; here the view is
    // added before its load starts.
    public void showFacebookBanner() {
        AdView adView = new AdView(this,
                adManager.getNullableValue(AdsPreferences.FB_BANNER_KEY), AdSize.BANNER_HEIGHT_50);
        bannerContainer.addView(adView);
        adView.loadAd();
    }


    // rotates each pixel's chroma by the given angle in degrees, keeping its luma
    public Bitmap applyHueShift(Bitmap bitmap, int hueShift) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[(width * height)];
        int R, G, B;
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // Degrees become radians, and the sine and cosine are stored times 256 so that the loop
        // can use integer math and divide by 256 afterwards.
        double angle = ((double) hueShift) * 3.14159d / 180.0d;
        int sinSpace = (int) (Math.sin(angle) * 256.0d);
        int cosSpace = (int) (Math.cos(angle) * 256.0d);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int index = (y * width) + x;
                int r = (pixels[index] >> 16) & 255;
                int g = (pixels[index] >> 8) & 255;
                int b = pixels[index] & 255;
                // The pixel is split into a luma value inty, weighted 30/59/11 percent, and
                // color-difference terms: intu for red and intv for blue. A gray pixel such as
                // (100,100,100) gives intu = intv = 0, so it stays gray at any angle.
                int intu = (((r * 70) - (g * 59)) - (b * 11)) / 100;
                int intw = (((r * -30) + (g * 41)) - (b * 11)) / 100;
                int intv = (((r * -30) - (g * 59)) + (b * 89)) / 100;
                int inty = ((r * 30) + (g * 59) + (b * 11)) / 100;
                // The red and blue differences are rotated by the angle, and the green difference
                // is derived from them. Worked example at angle 0 for pure red (255,0,0): intu =
                // 178, intv = -76, inty = 76, so rh = 178, bh = -76 and gh = -76. That gives R =
                // 254, G = 0, B = 0; integer truncation costs one step.
                int rh = ((sinSpace * intv) + (cosSpace * intu)) / 256;
                int bh = ((intv * cosSpace) - (intu * sinSpace)) / 256;
                int gh = ((rh * -51) - (bh * 19)) / 100;
                R = (rh + inty);
                if (R < 0) {
                    R = 0;
                } else if (R > 255) {
                    R = 255;
                }
                G = (gh + inty);
                if (G < 0) {
                    G = 0;
                } else if (G > 255) {
                    G = 255;
                }
                B = (inty + bh);
                if (B < 0) {
                    B = 0;
                } else if (B > 255) {
                    B = 255;
                }
                // Each channel was clamped to 0..255 above; OR-ing with -16777216 (0xFF000000)
                // makes every output pixel fully opaque, whatever the input alpha was.
                pixels[index] = (-16777216 | B) | (R << 16) | (G << 8);

            }
        }
        try {
            // A new bitmap is returned and the input is left unchanged. If creating it with the
            // source config throws, RGB_565 is used instead.
            bitmap = Bitmap.createBitmap(width, height, bitmap.getConfig());
        } catch (Exception e) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            e.printStackTrace();
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    // Runs the filter chosen by effect id on a snapshot of currentBitmap, taken when the task is
    // created, while a progress dialog is shown.
    @SuppressLint("StaticFieldLeak")
    private class ApplyEffectTask extends AsyncTask<Bitmap, Bitmap, Bitmap> {
        int effectId;
        Bitmap sourceBitmap;

        @Override
        public void onPreExecute() {
            progressDialog = new ProgressDialogHelper(PhotoEditorActivity.this);
            progressDialog.show();
            progressDialog.setMessage("Applying Effect...");
        }

        ApplyEffectTask(int effectId, Bitmap sourceBitmap) {
            this.effectId = effectId;
            this.sourceBitmap = sourceBitmap;
        }

        @Override
        public Bitmap doInBackground(Bitmap... params) {

            // Uses the values passed to the constructor; the execute() varargs are not read.
            return ImageFilter.applyFilter(effectId, sourceBitmap);

        }

        @Override
        public void onPostExecute(Bitmap result) {
            // The filtered bitmap is only displayed; currentBitmap is not replaced. A later
            // rotate, flip or slider move therefore starts again from the unfiltered image.
            // saveAndExit still captures the filtered view.
            galleryImage.setImageBitmap(result);
            // Skipped once the activity is finishing, so no dismiss is attempted on a closing
            // window.
            if (!isFinishing()) {
                progressDialog.dismiss();
            }
        }
    }


    // Captures what imageLayout currently draws, including unsaved previews and effects, and
    // closes the activity. Arrange mode 1 always saves and stores the path in scaledEditPath. Mode
    // 0 saves into squareEditPath only if an edit set editStatus to 0. Any other mode saves
    // nothing.
    public void saveAndExit() {
        this.imageLayout.setDrawingCacheEnabled(true);
        // The drawing cache must be enabled first, or getDrawingCache has nothing to return. The
        // capture is the square layout, not currentBitmap at its own resolution.
        Bitmap shownImage = this.imageLayout.getDrawingCache();
        if (GridBitmaps_Activity.arrangeMode == 1) {
            EditorState.scaledEditPath = saveFilterImage(shownImage);
        } else if (GridBitmaps_Activity.arrangeMode == 0) {
            if (this.editStatus == 0) {
                EditorState.squareEditPath = saveFilterImage(shownImage);
            } else {
                finish();
            }
        }
        finish();
    }

    // Adds the brightness value to red, green and blue through the matrix's offset column, leaving
    // alpha alone. Results are clamped to 0..255, so for brightness 50 a pixel (100,150,230)
    // becomes (150,200,255).
    public Bitmap adjustBrightness(Bitmap bitmap, float brightness) {
        ColorMatrix cm = new ColorMatrix(new float[]{1.0f, 0.0f, 0.0f, 0.0f, brightness, 0.0f, 1.0f, 0.0f, 0.0f, brightness, 0.0f, 0.0f, 1.0f, 0.0f, brightness, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f});
        ColorMatrix cm2 = new ColorMatrix();
        cm2.set(cm);
        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(cm2);
        Bitmap ret = null;
        try {
            // An OutOfMemoryError retries with RGB_565, which needs half the memory per pixel but
            // drops alpha.
            ret = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        } catch (OutOfMemoryError e) {
            ret = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.RGB_565);
            e.printStackTrace();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        Canvas canvas = new Canvas(ret);
        Paint paint = new Paint();
        paint.setColorFilter(filter);
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return ret;
    }

    // Scales each color channel about mid-gray. translate = (0.5 - 0.5 * scale) * 255 keeps 127.5
    // fixed, so value 0 leaves the image unchanged.
    public Bitmap adjustContrast(Bitmap srcBitmap, float value) {
        float scale = value + 1.f;
        // Worked example, value 1: scale 2 and translate -127.5. A channel of 100 becomes 72.5,
        // and 200 becomes 272.5, clamped to 255.
        float translate = (-.5f * scale + .5f) * 255.f;
        ColorMatrix cm = new ColorMatrix(new float[]{
                scale, 0, 0, 0, translate,
                0, scale, 0, 0, translate,
                0, 0, scale, 0, translate,
                0, 0, 0, 1, 0});
        Bitmap ret = null;
        try {
            ret = Bitmap.createBitmap(srcBitmap.getWidth(), srcBitmap.getHeight(), srcBitmap.getConfig());
        } catch (OutOfMemoryError e) {
            ret = Bitmap.createBitmap(srcBitmap.getWidth(), srcBitmap.getHeight(), Bitmap.Config.RGB_565);
            e.printStackTrace();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        Canvas canvas = new Canvas(ret);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(cm));
        canvas.drawBitmap(srcBitmap, 0, 0, paint);
        return ret;
    }

    // Used only to size the square image area to the shorter screen side.
    public int smallerSide(int a, int b) {
        return Math.min(a, b);
    }

    // Scaling x by -1 mirrors left to right. createBitmap returns a new bitmap and the input is
    // unchanged.
    public Bitmap flipHorizontal(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.setScale(-1.0f, 1.0f);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public Bitmap flipVertical(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.setRotate(180.0f);
        // A 180-degree turn equals scaling both axes by -1; mirroring x again leaves only the y
        // flip, so the net result mirrors top to bottom.
        matrix.postScale(-1.0f, 1.0f);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    // Always draws into a new ARGB_8888 bitmap, falling back to RGB_565 on OutOfMemoryError.
    // Saturation 1 leaves the colors unchanged and 0 turns the image gray.
    public Bitmap adjustSaturation(Bitmap bitmap, float saturation) {
        Bitmap ret = null;
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        try {
            ret = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            ret = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
            e.printStackTrace();
        }
        Canvas canvas = new Canvas(ret);
        Paint paint = new Paint();
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(saturation);
        paint.setColorFilter(new ColorMatrixColorFilter(cm));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return ret;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 444 is the request code used when the crop screen is started. Only the request code and
        // a non-null Intent are checked. The new image is read from the static
        // Crop_Activity.croppedBitmap, not from the Intent.
        if (requestCode == 444 && data != null) {
            this.currentBitmap = Crop_Activity.croppedBitmap;
            this.galleryImage.setImageBitmap(this.currentBitmap);
        }
    }

    @Override
    public void onBackPressed() {
        // Each press closes one open panel, checked in this order. The screen is left only when
        // none is visible.
        if (this.effectLayout.getVisibility() == View.VISIBLE) {
            this.effectLayout.setVisibility(View.INVISIBLE);
        } else if (this.flipLayout.getVisibility() == View.VISIBLE) {
            this.flipLayout.setVisibility(View.INVISIBLE);
            this.verFlipButton.setBackgroundResource(R.drawable.background_button_black1);
            this.horFlipButton.setBackgroundResource(R.drawable.background_button_black1);
            this.flipImageButton.setBackgroundResource(R.drawable.background_button_black1);
        } else if (this.effectLayout.getVisibility() == View.VISIBLE) {
            this.effectLayout.setVisibility(View.INVISIBLE);
            this.addEffectsButton.setBackgroundResource(R.drawable.background_button_black1);
        } else if (this.tintLayout.getVisibility() == View.VISIBLE) {
            this.tintLayout.setVisibility(View.INVISIBLE);
        } else if (this.saturationLayout.getVisibility() == View.VISIBLE) {
            this.saturationLayout.setVisibility(View.INVISIBLE);
        } else if (this.contrastLayout.getVisibility() == View.VISIBLE) {
            this.contrastLayout.setVisibility(View.INVISIBLE);
        } else if (this.brightnessLayout.getVisibility() == View.VISIBLE) {
            this.brightnessLayout.setVisibility(View.INVISIBLE);
        } else if (this.enhanceLayout.getVisibility() == View.VISIBLE) {
            this.enhanceLayout.setVisibility(View.INVISIBLE);
            this.enhanceButton.setBackgroundResource(R.drawable.background_button_black1);
            // Closing the enhance panel restores the bottom toolbar, which opening it hid.
            this.bottomLayout.setVisibility(View.VISIBLE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        // Each tool button resets the highlight of its sibling buttons, toggles or opens its own
        // panel and closes the panels that would overlap it. In arrange mode 0, the crop, rotate,
        // enhance, flip and effects buttons also set editStatus to 0, which saveAndExit checks.
        switch (view.getId()) {
            case R.id.add_effects:
                if (GridBitmaps_Activity.arrangeMode == 0) {
                    this.editStatus = 0;
                    this.galleryImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                }
                this.cropImageButton.setBackgroundResource(R.drawable.background_button_black1);
                this.cropRotateButton.setBackgroundResource(R.drawable.background_button_black1);
                this.enhanceButton.setBackgroundResource(R.drawable.background_button_black1);
                this.flipImageButton.setBackgroundResource(R.drawable.background_button_black1);
                // The effects strip toggles with each press, and any open flip panel is closed.
                // Both early returns leave the switch the same way.
                if (this.effectLayout.getVisibility() == View.VISIBLE) {
                    this.effectLayout.setVisibility(View.INVISIBLE);
                    this.addEffectsButton.setBackgroundResource(R.drawable.background_button_black1);
                } else {
                    this.effectLayout.setVisibility(View.VISIBLE);
                    this.addEffectsButton.setBackgroundResource(R.drawable.background_button_red);
                }
                if (this.flipLayout.getVisibility() == View.VISIBLE) {
                    this.flipLayout.setVisibility(View.INVISIBLE);
                    return;
                }
                return;
            // Brightness, contrast, saturation and tint act as one group: each toggles its own
            // slider panel and closes the other three and the effects strip, so at most one slider
            // shows at a time.
            case R.id.brightness:
                this.contrastButton.setBackgroundResource(R.drawable.background_button_black1);
                this.saturationButton.setBackgroundResource(R.drawable.background_button_black1);
                this.tintButton.setBackgroundResource(R.drawable.background_button_black1);
                if (this.brightnessLayout.getVisibility() == View.VISIBLE) {
                    this.brightnessLayout.setVisibility(View.INVISIBLE);
                    this.brightnessButton.setBackgroundResource(R.drawable.background_button_black1);
                } else {
                    this.brightnessLayout.setVisibility(View.VISIBLE);
                    this.brightnessButton.setBackgroundResource(R.drawable.background_button_red);
                }
                if (this.tintLayout.getVisibility() == View.VISIBLE) {
                    this.tintLayout.setVisibility(View.INVISIBLE);
                }
                if (this.saturationLayout.getVisibility() == View.VISIBLE) {
                    this.saturationLayout.setVisibility(View.INVISIBLE);
                }
                if (this.contrastLayout.getVisibility() == View.VISIBLE) {
                    this.contrastLayout.setVisibility(View.INVISIBLE);
                }
                if (this.effectLayout.getVisibility() == View.VISIBLE) {
                    this.effectLayout.setVisibility(View.INVISIBLE);
                    return;
                }
                return;
            case R.id.contrast:
                this.brightnessButton.setBackgroundResource(R.drawable.background_button_black1);
                this.saturationButton.setBackgroundResource(R.drawable.background_button_black1);
                this.tintButton.setBackgroundResource(R.drawable.background_button_black1);
                if (this.contrastLayout.getVisibility() == View.VISIBLE) {
                    this.contrastLayout.setVisibility(View.INVISIBLE);
                    this.contrastButton.setBackgroundResource(R.drawable.background_button_black1);
                } else {
                    this.contrastLayout.setVisibility(View.VISIBLE);
                    this.contrastButton.setBackgroundResource(R.drawable.background_button_red);
                }
                if (this.tintLayout.getVisibility() == View.VISIBLE) {
                    this.tintLayout.setVisibility(View.INVISIBLE);
                }
                if (this.saturationLayout.getVisibility() == View.VISIBLE) {
                    this.saturationLayout.setVisibility(View.INVISIBLE);
                }
                if (this.brightnessLayout.getVisibility() == View.VISIBLE) {
                    this.brightnessLayout.setVisibility(View.INVISIBLE);
                }
                if (this.effectLayout.getVisibility() == View.VISIBLE) {
                    this.effectLayout.setVisibility(View.INVISIBLE);
                    return;
                }
                return;
            case R.id.crop_image:
                if (GridBitmaps_Activity.arrangeMode == 0) {
                    this.editStatus = 0;
                }
                this.enhanceButton.setBackgroundResource(R.drawable.background_button_black1);
                this.addEffectsButton.setBackgroundResource(R.drawable.background_button_black1);
                this.flipImageButton.setBackgroundResource(R.drawable.background_button_black1);
                // The crop screen gets the temp file's path, not currentBitmap, so the crop starts
                // from the upright source image. Earlier rotations or flips are not carried into
                // it. The result comes back through onActivityResult.
                Intent intent = new Intent(this, Crop_Activity.class);
                intent.putExtra("imageuri", this.tempPhotoFile.getPath());
                startActivityForResult(intent, 444);
                return;
            case R.id.crop_rotate:
                if (GridBitmaps_Activity.arrangeMode == 0) {
                    this.editStatus = 0;
                    this.galleryImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                }
                this.cropRotateButton.setBackgroundResource(R.drawable.background_button_red);
                this.cropImageButton.setBackgroundResource(R.drawable.background_button_black1);
                this.enhanceButton.setBackgroundResource(R.drawable.background_button_black1);
                this.addEffectsButton.setBackgroundResource(R.drawable.background_button_black1);
                this.flipImageButton.setBackgroundResource(R.drawable.background_button_black1);
                if (this.enhanceLayout.getVisibility() == View.VISIBLE) {
                    this.enhanceLayout.setVisibility(View.INVISIBLE);
                }
                if (this.flipLayout.getVisibility() == View.VISIBLE) {
                    this.flipLayout.setVisibility(View.INVISIBLE);
                }
                if (this.effectLayout.getVisibility() == View.VISIBLE) {
                    this.effectLayout.setVisibility(View.INVISIBLE);
                }
                // Unlike the other panel buttons, this one edits at once: it closes every open
                // panel and commits a quarter turn to currentBitmap.
                rotateImage();
                return;
            case R.id.enhance:
                if (GridBitmaps_Activity.arrangeMode == 0) {
                    this.editStatus = 0;
                    this.galleryImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                }
                this.cropImageButton.setBackgroundResource(R.drawable.background_button_black1);
                this.cropRotateButton.setBackgroundResource(R.drawable.background_button_black1);
                this.addEffectsButton.setBackgroundResource(R.drawable.background_button_black1);
                this.flipImageButton.setBackgroundResource(R.drawable.background_button_black1);
                // The enhance panel only opens here and hides the bottom toolbar; a second press
                // does not close it, and back does that. A state other than INVISIBLE, such as
                // GONE, is not matched.
                if (this.enhanceLayout.getVisibility() == View.INVISIBLE) {
                    this.enhanceLayout.setVisibility(View.VISIBLE);
                    this.bottomLayout.setVisibility(View.INVISIBLE);
                    this.enhanceButton.setBackgroundResource(R.drawable.background_button_red);
                }
                if (this.flipLayout.getVisibility() == View.VISIBLE) {
                    this.flipLayout.setVisibility(View.INVISIBLE);
                }
                if (this.effectLayout.getVisibility() == View.VISIBLE) {
                    this.effectLayout.setVisibility(View.INVISIBLE);
                    return;
                }
                return;
            case R.id.flip_image:
                if (GridBitmaps_Activity.arrangeMode == 0) {
                    this.editStatus = 0;
                    this.galleryImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                }
                this.cropImageButton.setBackgroundResource(R.drawable.background_button_black1);
                this.cropRotateButton.setBackgroundResource(R.drawable.background_button_black1);
                this.addEffectsButton.setBackgroundResource(R.drawable.background_button_black1);
                this.enhanceButton.setBackgroundResource(R.drawable.background_button_black1);
                // Toggles the panel holding the horizontal and vertical flip buttons; those
                // buttons do the actual flipping.
                if (this.flipLayout.getVisibility() == View.INVISIBLE) {
                    this.flipLayout.setVisibility(View.VISIBLE);
                    this.flipImageButton.setBackgroundResource(R.drawable.background_button_red);
                } else {
                    this.flipLayout.setVisibility(View.INVISIBLE);
                    this.flipImageButton.setBackgroundResource(R.drawable.background_button_black1);
                }
                if (this.effectLayout.getVisibility() == View.VISIBLE) {
                    this.effectLayout.setVisibility(View.INVISIBLE);
                    return;
                }
                return;
            case R.id.hor_flip:
                this.verFlipButton.setBackgroundResource(R.drawable.background_button_black);
                this.horFlipButton.setBackgroundResource(R.drawable.background_button_red);
                try {
                    // Flips are committed to currentBitmap, so two horizontal flips give back the
                    // original. On an exception the old bitmap is kept and shown again.
                    this.currentBitmap = flipHorizontal(this.currentBitmap);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                this.galleryImage.setImageBitmap(this.currentBitmap);
                return;
            case R.id.saturation:
                this.brightnessButton.setBackgroundResource(R.drawable.background_button_black1);
                this.contrastButton.setBackgroundResource(R.drawable.background_button_black1);
                this.tintButton.setBackgroundResource(R.drawable.background_button_black1);
                if (this.saturationLayout.getVisibility() == View.VISIBLE) {
                    this.saturationLayout.setVisibility(View.INVISIBLE);
                    this.saturationButton.setBackgroundResource(R.drawable.background_button_black1);
                } else {
                    this.saturationLayout.setVisibility(View.VISIBLE);
                    this.saturationButton.setBackgroundResource(R.drawable.background_button_red);
                }
                if (this.tintLayout.getVisibility() == View.VISIBLE) {
                    this.tintLayout.setVisibility(View.INVISIBLE);
                }
                if (this.brightnessLayout.getVisibility() == View.VISIBLE) {
                    this.brightnessLayout.setVisibility(View.INVISIBLE);
                }
                if (this.contrastLayout.getVisibility() == View.VISIBLE) {
                    this.contrastLayout.setVisibility(View.INVISIBLE);
                }
                if (this.effectLayout.getVisibility() == View.VISIBLE) {
                    this.effectLayout.setVisibility(View.INVISIBLE);
                    return;
                }
                return;
            case R.id.tint:
                this.brightnessButton.setBackgroundResource(R.drawable.background_button_black1);
                this.contrastButton.setBackgroundResource(R.drawable.background_button_black1);
                this.saturationButton.setBackgroundResource(R.drawable.background_button_black1);
                if (this.tintLayout.getVisibility() == View.VISIBLE) {
                    this.tintLayout.setVisibility(View.INVISIBLE);
                    this.tintButton.setBackgroundResource(R.drawable.background_button_black1);
                } else {
                    this.tintLayout.setVisibility(View.VISIBLE);
                    this.tintButton.setBackgroundResource(R.drawable.background_button_red);
                }
                if (this.brightnessLayout.getVisibility() == View.VISIBLE) {
                    this.brightnessLayout.setVisibility(View.INVISIBLE);
                }
                if (this.saturationLayout.getVisibility() == View.VISIBLE) {
                    this.saturationLayout.setVisibility(View.INVISIBLE);
                }
                if (this.contrastLayout.getVisibility() == View.VISIBLE) {
                    this.contrastLayout.setVisibility(View.INVISIBLE);
                }
                if (this.effectLayout.getVisibility() == View.VISIBLE) {
                    this.effectLayout.setVisibility(View.INVISIBLE);
                    return;
                }
                return;
            case R.id.ver_flip:
                this.horFlipButton.setBackgroundResource(R.drawable.background_button_black1);
                this.verFlipButton.setBackgroundResource(R.drawable.background_button_red);
                try {
                    // Same commit rule as the horizontal flip, mirroring top to bottom.
                    this.currentBitmap = flipVertical(this.currentBitmap);
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
                this.galleryImage.setImageBitmap(this.currentBitmap);
                return;
            default:
                return;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    // Clears the shared thumbnail list on a worker thread, then queues a RefreshEffectsRunnable on
    // the main thread. When the task ends, the adapter is told to redraw.
    @SuppressLint("StaticFieldLeak")
    public class LoadEffectsTask extends AsyncTask<Void, Void, Void> {
        final PhotoEditorActivity activity = PhotoEditorActivity.this;


        @Override
        public Void doInBackground(Void... voids) {
            effectBitmaps.clear();
            // Posted with runOnUiThread because the runnable is run on the main thread, not on
            // this worker thread.
            runOnUiThread(new RefreshEffectsRunnable(this));
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Runs on the main thread after the background step has queued its runnable.
            effectAdapter.notifyDataSetChanged();
        }

        @Override
        public void onPreExecute() {

        }
    }


    // Shows a "Loading..." dialog, waits 800 ms off the main thread, then asks the interstitial
    // manager matching the ads status to show an ad. The dialog is dismissed whether or not the ad
    // call throws.
    public class ShowAdTask extends AsyncTask<Void, Void, Void> {
        final PhotoEditorActivity activity = PhotoEditorActivity.this;
        @Override
        public Void doInBackground(Void... voids) {
            try {
                // An interrupt only ends the wait early; the ad step still runs.
                Thread.sleep(800);
                return null;
            } catch (InterruptedException e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            try {
                // Status 0 uses InterstitialAdManager2 with this activity and an AdClosedCallback;
                // any other status uses InterstitialAdManager with an AdCallback. Each callback is
                // given this task.
                if (adManager.getAdsStatus() == 0) {
                    InterstitialAdManager2.getInstance().showAd(PhotoEditorActivity.this, new AdClosedCallback(this));
                } else {
                    InterstitialAdManager.getInstance().showAd(new AdCallback(this));
                }
            } catch (Exception e) {
                // a failing ad is ignored
            }
            // Outside the try, so the loading dialog closes even when showing the ad failed.
            progressDialog.dismiss();
        }

        @Override
        public void onPreExecute() {
            progressDialog = new ProgressDialogHelper(PhotoEditorActivity.this);
            progressDialog.show();
            progressDialog.setMessage("Loading...");
        }
    }

    // The adapter position is used directly as the effect id. Each tap starts a new task on the
    // current committed bitmap, so effects replace one another instead of stacking. The Void
    // return type allows only null.
    @Override
    public Void onEffectSelected(int pos) {
        new ApplyEffectTask(pos, currentBitmap).execute();
        return null;
    }
}
