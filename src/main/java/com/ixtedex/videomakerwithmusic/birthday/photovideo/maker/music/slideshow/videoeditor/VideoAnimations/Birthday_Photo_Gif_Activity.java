/*
 * Plays the image files of one download folder as a looping frame animation over a background
 * picture, lets the user place text and image stickers on top, and writes the frames, each drawn
 * over that background, into a GIF file. onCreate builds downloadDir from the intent extras
 * "stype" and "path", and loadFileList fills the sorted filePaths list. Both the preview
 * AnimationDrawable and saveGif read that list. Touch callbacks from the sticker views move the
 * border that marks the selected sticker, and swap the floating menu with the text options bar.
 * GifSaveTask runs saveGif on a worker thread behind loadingDialog, and saveGif reports progress
 * into that dialog's progressText. adConfig.getAdsStatus() picks Google ads when it is 0 and
 * Facebook ads otherwise, for the banner and for the native ad inside the loading dialog.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoAnimations;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.lyricalweddingvideo.weddingvideostatusmaker.R;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.TemplateView;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.AdsPreferences;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.MainActivity;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.MyApplication;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.ShareVideoActivity;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoStatusMaker.ColorSeekBar;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoStatusMaker.stickerview.AutoFitEditText;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoStatusMaker.stickerview.DpConverter;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoStatusMaker.stickerview.ImageStickerInfo;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoStatusMaker.stickerview.StickerTextStyle;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoStatusMaker.stickerview.StickerView2;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoStatusMaker.stickerview.TextStickerView;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.gridmodel.FontApplier;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.storage.StoragePaths;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.stickers.Sticker_Selection;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.stickers.StickerConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Implements both sticker touch listener interfaces, so every text or image sticker added here
 * reports its touches to this activity.
 */
@SuppressLint("WrongConstant")
public class Birthday_Photo_Gif_Activity extends AppCompatActivity implements View.OnClickListener, TextStickerView.TextStickerTouchListener, StickerView2.ImageStickerTouchListener {
    /**
     * scale and matrix are only assigned inside the layout callback of fitLayoutToRatio, so they
     * hold 0 and null until the first layout pass has run.
     */
    public float scale;
    public Matrix matrix;
    /**
     * Pixel size that fitLayoutToRatio gives the image layout. It is computed from the requested
     * ratio and the layout's measured size.
     */
    public int imageWidth;
    public int imageHeight;
    /**
     * Built once in onCreate. Its progress text and native ad views are looked up right after it
     * is built, so the ad callbacks can fill them before GifSaveTask ever shows the dialog.
     */
    public Dialog loadingDialog;
    public Animation fadeInAnim;
    public Animation fadeOutAnim;
    TextView progressText;
    FloatingActionButton addTextsButton;
    FloatingActionButton addStickersButton;
    FloatingActionMenu floatingMenu;
    SharedPreferences preferences;
    Intent intent;
    /**
     * Set in onCreate from the intent extras, before createStorageDirs and loadFileList run,
     * because both of them read it.
     */
    String downloadDir;
    DisplayMetrics displayMetrics;
    ImageView gifImageView;
    ImageView galleryImageView;
    RelativeLayout imageLayout;
    RelativeLayout textStickerLayout;
    TextView doneText;
    LinearLayout textOptionsLayout;
    LinearLayout fontLayout;
    LinearLayout colorLayout;
    RecyclerView fontsRecycler;
    LinearLayout colorsRecycler;
    ImageView backButton;
    AdsPreferences adConfig;
    RelativeLayout bannerContainer;
    NativeAdLayout nativeAdContainer;
    TemplateView templateView;
    RelativeLayout relativeNative;
    ColorSeekBar colorSeekBar;
    AnimationDrawable frameAnimation;
    ImageView colorIcon;
    ImageView fontIcon;
    TextView colorText;
    TextView fontText;
    /**
     * Fifteen asset names. FontAdapter reports this length as its item count, so each adapter
     * position indexes this array directly.
     */
    String fontFiles[] = {"f1.ttf", "f2.ttf", "f3.ttf", "f4.ttf", "f5.ttf", "f6.ttf", "f7.ttf", "f8.ttf", "f9.ttf", "f10.ttf", "f11.ttf", "f12.ttf", "f13.ttf", "f14.ttf", "f15.ttf"};
    private String sourcePath;
    private String styleType;
    private ArrayList<String> fileNames;
    /**
     * Absolute paths of every entry in downloadDir, sorted. The preview animation and saveGif both
     * take their frames from this list, in this order.
     */
    private ArrayList<String> filePaths;
    private File[] files;
    private final String logTag = MainActivity.class.getSimpleName();

    /**
     * Draws the view into a new ARGB_8888 bitmap of the view's current size. It returns null for a
     * null view, or when creation throws: Bitmap.createBitmap rejects a zero width or height,
     * which is the case before the view is laid out.
     */
    public Bitmap captureView(View view) {
        Bitmap b = null;
        if (view != null) {
            try {
                b = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas c = new Canvas(b);
                view.draw(c);
            } catch (Exception ex) {

            }
        }
        System.gc();
        return b;
    }

    /**
     * Runs on GifSaveTask's worker thread, so the progress text can only be changed through
     * runOnUiThread. Each path in filePaths becomes one frame, in list order. It returns the
     * absolute path of the written file, or null when the file cannot be opened.
     */
    public String saveGif(Bitmap backgroundBitmap) {
        GifEncoder gifEncoder = new GifEncoder(true);

        // The name carries the current time in milliseconds, so each save goes to a new file. The
        // exists check only matters if two saves fall in the same millisecond.
        File gifFile = new File(StoragePaths.gifDir, "video" + System.currentTimeMillis() + ".gif");
        if (gifFile.exists())
            gifFile.delete();
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(gifFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // No file to write into: no GIF, and GifSaveTask opens no share screen.
            return null;
        }

        try {
            gifEncoder.start(fileOutputStream, -1, -1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Paint pt = new Paint(Paint.ANTI_ALIAS_FLAG);
        pt.setDither(true);
        pt.setAntiAlias(true);
        // Integer step per frame, so the shown progress never reaches 100; with 7 frames the step
        // is 14 and the text runs 0, 14, ... 84. filePaths must be non-empty, because zero entries
        // makes this division throw.
        int progressStep = 100 / filePaths.size();
        int progress = 0;

        for (int i = 0; i < filePaths.size(); i++) {

            // A fresh square canvas of StorageConfig.maxSize for each frame. It is recycled once
            // the encoder has taken it, so only one frame bitmap is held at a time.
            Bitmap canvasBitmap = Bitmap.createBitmap(StorageConfig.maxSize,
                    StorageConfig.maxSize, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(canvasBitmap);
            Bitmap frame = BitmapFactory.decodeFile(filePaths.get(i));
            // The background is drawn first, at its own size from the top-left corner. The frame
            // is then stretched over the whole square, so only the frame's transparent pixels let
            // the background show. Swapping the two draws would hide the frame.
            canvas.drawBitmap(backgroundBitmap, 0, 0, pt);
            canvas.drawBitmap(frame, null, new Rect(0, 0,
                    StorageConfig.maxSize, StorageConfig.maxSize), null);
            try {
                // Every frame gets the same StorageConfig.frameDelay that onCreate gives each
                // preview frame, so the saved GIF runs at the preview's speed.
                gifEncoder.addFrame(fileOutputStream, canvasBitmap, StorageConfig.frameDelay);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (!canvasBitmap.isRecycled())
                    canvasBitmap.recycle();
                System.gc();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The anonymous Runnable can only capture an effectively final local, so the current
            // count is copied here. The value posted for frame i is i times progressStep, taken
            // before this frame's step is added, so the first frame shows 0%.
            int shownProgress = progress;
            runOnUiThread(new Runnable() {
                public void run() {
                    if (shownProgress <= 99) {
                        progressText.setText(" " + shownProgress + "%");
                    }
                }
            });
            progress = progress + progressStep;
        }
        try {
            gifEncoder.finish(fileOutputStream);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Closed only after finish has run, so everything the encoder writes at the end
            // reaches the file before the path is returned.
            fileOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return gifFile.getAbsolutePath();
    }

    /**
     * Selection is kept as border visibility. Every border is cleared first and then only the
     * touched sticker gets one, so at most one sticker is selected. An image sticker brings the
     * floating menu back, while a text sticker shows the text options bar in its place. The
     * visibility checks stop the fade animation from replaying when the bar is already in the
     * wanted state.
     */
    @Override
    public void onTouchDown(View view) {

        clearStickerBorders();
        if (view instanceof StickerView2) {
            StickerView2 stickerView = (StickerView2) view;
            stickerView.setBorderVisibility(true);
            if (textOptionsLayout.getVisibility() == View.VISIBLE) {
                textOptionsLayout.setVisibility(View.GONE);
                floatingMenu.startAnimation(fadeInAnim);
                floatingMenu.setVisibility(View.VISIBLE);
            }
        }
        if (view instanceof TextStickerView) {
            TextStickerView stickerView = (TextStickerView) view;
            stickerView.setBorderVisibility(true);
            if (textOptionsLayout.getVisibility() == View.GONE) {
                textOptionsLayout.setVisibility(View.VISIBLE);
                floatingMenu.startAnimation(fadeOutAnim);
                floatingMenu.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onStickerUpdated() {
    }

    @Override
    public void onTouchMove(View view) {

    }

    @Override
    public void onTouchUp(View view) {

    }

    @Override
    public void onScaleDown(View view) {

    }

    @Override
    public void onScaleMove(View view) {

    }

    @Override
    public void onScaleUp(View view) {

    }

    @Override
    public void onRotateDown(View view) {

    }

    @Override
    public void onRotateMove(View view) {

    }

    @Override
    public void onRotateUp(View view) {

    }

    /**
     * When a text sticker is removed, its options bar has nothing left to act on, so the bar is
     * hidden and the floating menu fades back in. This only happens if the bar is showing.
     */
    @Override
    public void onTextStickerRemoved() {

        if (textOptionsLayout.getVisibility() == View.VISIBLE) {
            textOptionsLayout.setVisibility(View.GONE);
            floatingMenu.startAnimation(fadeInAnim);
            floatingMenu.setVisibility(View.VISIBLE);
        }
    }

    // Crops the bitmap to the bounding box of its non-transparent pixels
    public Bitmap cropTransparent(Bitmap source) {
        int height = source.getHeight();
        int width = source.getWidth();

        int left = width;
        // right and bottom hold the largest opaque x and y. Starting them at -1, and left/top at
        // the far edge, makes the check below detect a fully transparent image.
        int right = -1;

        int top = height;
        int bottom = -1;
        for (int y = 0; y < source.getHeight(); y++) {
            for (int x = 0; x < source.getWidth(); x++) {
                // Shifting the packed ARGB value right by 24 and masking with 0xff gives the alpha
                // byte. Any alpha above 0 counts as visible. Example: in a 4x4 image whose only
                // visible pixels are at (1,1) and (2,3), the loop ends with left 1, right 2, top 1
                // and bottom 3, and the crop is 2 wide and 3 high, starting at (1,1).
                if (((source.getPixel(x, y) >> 24) & 0xff) > 0) {
                    if (x < left)
                        left = x;
                    if (x > right)
                        right = x;
                    if (y < top)
                        top = y;
                    if (y > bottom)
                        bottom = y;
                }
            }
        }
        // No visible pixel leaves right at -1 and left at the full width, so a fully transparent
        // image returns null instead of a bitmap.
        if (right < left || bottom < top)
            return null;
        return Bitmap.createBitmap(source, left, top, right - left + 1, bottom - top + 1);
    }

    /**
     * Borders are cleared first, so the sticker created from this dialog is the only one shown as
     * selected.
     */
    public void showTextDialog() {
        clearStickerBorders();
        final Dialog dialog = new Dialog(this);
        // requestFeature has to be called before any content view is set, or Android throws. That
        // is why it comes ahead of both setContentView calls.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        dialog.setContentView(R.layout.custom_dialog_text1);
        // A dim amount of 0 leaves the screen behind the dialog at full brightness.
        dialog.getWindow().getAttributes().dimAmount = 0.0f;
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setContentView(R.layout.custom_dialog_text1);
        dialog.setCancelable(false);
        final AutoFitEditText editText = (AutoFitEditText) dialog.findViewById(R.id.auto_fit_edit_text);
        CardView buttonCancel = (CardView) dialog.findViewById(R.id.btnCancelDialog);
        CardView buttonAdd = (CardView) dialog.findViewById(R.id.btnAddTextSDialog);
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // This is an AddTextClickListener rather than a plain listener, so the runnable posted
        // below gets a listener that carries the outer activity reference.
        buttonAdd.setOnClickListener(new AddTextClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                // The dialog closes in both cases. Blank or whitespace-only input adds nothing and
                // shows a toast, so the user has to open the dialog again.
                if (editText.getText().toString().trim().length() > 0) {
                    // Newlines are turned into spaces, so multi-line input becomes one line of
                    // text. The text is trimmed again where it is stored below.
                    String text = editText.getText().toString().replace("\n", " ");
                    StickerTextStyle sticker = new StickerTextStyle();
                    // Both this value and the next are half the layout's size minus dpToPx(100).
                    // For example, a 1080-pixel-wide layout with dpToPx(100) at 300 gives 540 -
                    // 300 = 240.
                    sticker.setScaleX(textStickerLayout.getWidth() / 2 - DpConverter.dpToPx(Birthday_Photo_Gif_Activity.this, 100));
                    sticker.setScaleY(textStickerLayout.getHeight() / 2 - DpConverter.dpToPx(Birthday_Photo_Gif_Activity.this, 100));
                    sticker.setShadowRadius(DpConverter.dpToPx(Birthday_Photo_Gif_Activity.this, 200));
                    sticker.setGravity(DpConverter.dpToPx(Birthday_Photo_Gif_Activity.this, 100));
                    sticker.setText(text.trim());
                    // New text starts with the first entry of fontFiles and in white.
                    sticker.setDescription("f1.ttf");
                    sticker.setTextColor(Color.parseColor("#ffffff"));
                    sticker.setOpacity(100);
                    sticker.setMarginLeft(Color.parseColor("#000000"));
                    sticker.setMarginTop(0);
                    sticker.setMarginRight(0);
                    sticker.setMarginBottom(0);
                    sticker.setBorderWidth(0);
                    sticker.setLabel("0");
                    sticker.setAlpha(0);
                    sticker.setRotation(0.0f);
                    sticker.setName("");
                    TextStickerView textStickerView = new TextStickerView(Birthday_Photo_Gif_Activity.this);
                    textStickerLayout.addView(textStickerView);
                    textStickerView.setTextInfo(sticker, false);
                    // Registering the activity routes this sticker's touches and removal to
                    // onTouchDown and onTextStickerRemoved.
                    textStickerView.setOnTouchCallbackListener(Birthday_Photo_Gif_Activity.this);
                    textStickerView.setBorderVisibility(true);
                    Handler handler = new Handler();
                    // Here `this` is the AddTextClickListener, not the activity. The runnable is
                    // posted 200 ms after the sticker is added.
                    handler.postDelayed(new AnimationStartRunnable(this), 200);
                } else {
                    Toast.makeText(Birthday_Photo_Gif_Activity.this, "Please enter text here.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // 420 is the request code used when the sticker picker is launched from the
            // add-stickers button. The picked file is decoded, cropped to its visible pixels, and
            // added as a sticker.
            if (requestCode == 420 && resultCode == RESULT_OK) {
                String filePath = data.getStringExtra("sticker_path");
                addStickerFromBitmap(cropTransparent(decodeBitmapFromPath(filePath)));
            }
        }
    }

    /**
     * Places a 140 dp square sticker at the centre of the sticker layout: each position is half
     * the layout size minus 70 dp, which is half of 140. It starts fully opaque (255) and
     * selected, because every other border is cleared first.
     */
    private void addStickerFromBitmap(Bitmap bitmap) {
        clearStickerBorders();
        ImageStickerInfo stickerInfo = new ImageStickerInfo();
        stickerInfo.setPosX(textStickerLayout.getWidth() / 2
                - DpConverter.dpToPx(Birthday_Photo_Gif_Activity.this, 70));
        stickerInfo.setPosY(textStickerLayout.getHeight() / 2
                - DpConverter.dpToPx(Birthday_Photo_Gif_Activity.this, 70));
        stickerInfo.setWidth(
                DpConverter.dpToPx(Birthday_Photo_Gif_Activity.this, 140));
        stickerInfo.setHeight(
                DpConverter.dpToPx(Birthday_Photo_Gif_Activity.this, 140));
        stickerInfo.setRotation(0f);
        stickerInfo.setResName("");
        stickerInfo.setBitmap(bitmap);
        stickerInfo.setColorType("colored");
        stickerInfo.setStickerType("STICKER");
        stickerInfo.setOpacity(255);
        stickerInfo.setColor(0);
        stickerInfo.setExtraText("");
        stickerInfo.setOffset("0,0");
        stickerInfo.setCategory("Sticker");
        StickerView2 stickerView = new StickerView2(this);
        stickerView.setComponentInfo(stickerInfo);
        textStickerLayout.addView(stickerView);
        stickerView.setOnTouchCallbackListener(this);
        stickerView.setBorderVisibility(true);
    }

    /**
     * Back works in two steps. If the text options bar is showing, it closes the bar and deselects
     * every sticker. Only a later press finishes the activity. The on-screen back button and the
     * toolbar home item both come here.
     */
    @Override
    public void onBackPressed() {

        if (textOptionsLayout.getVisibility() == View.VISIBLE) {
            textOptionsLayout.setVisibility(View.GONE);
            floatingMenu.startAnimation(fadeInAnim);
            floatingMenu.setVisibility(View.VISIBLE);
            clearStickerBorders();
        } else {
            finish();
        }
    }

    /**
     * Deselects every text and image sticker in the sticker layout. Because the color seek bar
     * only recolors text stickers that show a border, after this call no sticker takes a new
     * color.
     */
    public void clearStickerBorders() {
        int count = textStickerLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = textStickerLayout.getChildAt(i);
            if (view instanceof TextStickerView) {
                TextStickerView stickerView = (TextStickerView) view;
                stickerView.setBorderVisibility(false);
            }
            if (view instanceof StickerView2) {
                StickerView2 stickerView = (StickerView2) view;
                stickerView.setBorderVisibility(false);
            }
        }
    }

    /**
     * mkdirs also creates any missing parent folders. Creating downloadDir here means loadFileList
     * always finds a directory, but a newly created one is empty, which leaves filePaths empty.
     */
    private void createStorageDirs() {
        if (!StickerConfig.rootDir.exists())
            StickerConfig.rootDir.mkdirs();
        File file = new File(downloadDir);
        if (!file.exists())
            file.mkdirs();
    }

    /**
     * Builds an ad manager banner with the unit id stored under BANNER_KEY, starts the request,
     * and then adds the view to the banner container.
     */
    public void loadGoogleBanner() {
        com.google.android.gms.ads.admanager.AdManagerAdView adView = new com.google.android.gms.ads.admanager.AdManagerAdView(this);
        adView.setAdSizes(com.google.android.gms.ads.AdSize.BANNER);
        adView.setAdUnitId(adConfig.getNullableValue(AdsPreferences.BANNER_KEY));
        com.google.android.gms.ads.admanager.AdManagerAdRequest adRequest = new com.google.android.gms.ads.admanager.AdManagerAdRequest.Builder().build();
        adView.loadAd(adRequest);
        bannerContainer.addView(adView);
    }

    /**
     * The native ad goes into the template view inside the loading dialog. That view and its
     * wrapper are only made visible once an ad has loaded. A failure is only logged, so both keep
     * the visibility the layout gave them.
     */
    public void loadGoogleNativeAd() {
        com.google.android.gms.ads.AdLoader.Builder adLoader = new com.google.android.gms.ads.AdLoader.Builder(this,
                adConfig.getNullableValue(AdsPreferences.GL_NATIVE_KEY));
        adLoader.forNativeAd(new com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(com.google.android.gms.ads.nativead.NativeAd nativeAd) {
                Log.e("NATIVE_ADS : ", "Loaded");
                relativeNative.setVisibility(View.VISIBLE);
                templateView.setVisibility(View.VISIBLE);
                templateView.setNativeAd(nativeAd);
            }
        });

        adLoader.withAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(com.google.android.gms.ads.LoadAdError loadAdError) {
                Log.e("NATIVE_ADS : ", "LoadAdError : " + loadAdError.toString());
            }

            @Override
            public void onAdClicked() {
            }
        });
        adLoader.build().loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
    }

    /**
     * The Facebook banner is 50 dp high and uses the unit id stored under FB_BANNER_KEY. The view
     * is added to the container before the ad is requested.
     */
    public void loadFbBanner() {
        AdView adView = new AdView(this,
                adConfig.getNullableValue(AdsPreferences.FB_BANNER_KEY),
                AdSize.BANNER_HEIGHT_50);
        bannerContainer.addView(adView);
        adView.loadAd();
    }

    /**
     * Asks for a Facebook native ad with the id stored under NATIVE_AD_KEY. Only onAdLoaded
     * changes the screen, while the other callbacks only write to the log.
     */
    private void loadFbNativeAd() {
        //Native ad
        final NativeAd nativeAd = new NativeAd(this,
                adConfig.getNullableValue(AdsPreferences.NATIVE_AD_KEY));
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
                Log.e(logTag, "Native ad finished downloading all assets.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
                Log.e(logTag, "Native ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                relativeNative.setVisibility(View.VISIBLE);
                nativeAdContainer.setVisibility(View.VISIBLE);
                Log.d(logTag, "Native ad is loaded and ready to be displayed!");
                // Inflate Native Ad into Container
                View adView = NativeAdView.render(Birthday_Photo_Gif_Activity.this, nativeAd);
                // 250 dp converted to pixels for the current display density. The rendered ad
                // fills the container's width at this height.
                int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 250, getResources().getDisplayMetrics());
                nativeAdContainer.addView(adView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
                Log.d(logTag, "Native ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
                Log.d(logTag, "Native ad impression logged!");
            }
        };
        // Load ad into Native Ad Container
        // Set the Listener
        nativeAd.loadAd(
                nativeAd.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build());
    }

    /**
     * Decodes the file as ARGB_8888. Any exception, including a missing file or a null path, is
     * printed, and the method then returns null.
     */
    public Bitmap decodeBitmapFromPath(String path) {
        Bitmap b = null;
        try {
            File f = new File(path);
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inPreferredConfig = Bitmap.Config.ARGB_8888;
            FileInputStream fileInputStream = new FileInputStream(f);
            b = BitmapFactory.decodeStream(fileInputStream, null, o);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return b;
    }

    /**
     * Takes every entry of downloadDir, with no filter on file type. If the directory is missing,
     * both lists stay empty.
     */
    public void loadFileList() {
        fileNames = new ArrayList<>();
        filePaths = new ArrayList<>();
        File file = new File(downloadDir);
        if (file.isDirectory()) {
            files = file.listFiles();
            for (File image : files) {
                fileNames.add(image.getName());
                filePaths.add(image.getAbsolutePath());
            }
        }
        // The sort compares strings, so "10.png" comes before "2.png". Every path shares the same
        // directory prefix, so sorting the paths gives the same order as sorting the names.
        Collections.sort(fileNames);
        Collections.sort(filePaths);
    }

    /**
     * The layout has no size until it has been measured, so the work waits for the first global
     * layout. The layout is then sized to the w:h ratio inside its measured area and centred.
     * Example: w 1920 and h 1080 on a layout 1080 wide gives 1080 x 607.
     */
    public void fitLayoutToRatio(int w, int h, final RelativeLayout relativeLayout) {

        ViewTreeObserver vto = relativeLayout.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                int width = relativeLayout.getWidth();
                int height = relativeLayout.getHeight();
                // Removing the listener first keeps this to one run. Otherwise the setLayoutParams
                // below would start another layout pass and call this again.
                relativeLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                if (w > h) {
                    imageWidth = width;
                    imageHeight = (width * h) / w;
                } else if (w < h) {
                    // In portrait the height fills the layout and the width follows from the
                    // ratio. If that width is wider than the layout, the width is clamped and the
                    // height is taken from the width instead.
                    imageWidth = (w * height) / h;
                    imageHeight = height;

                    if (imageWidth > width) {
                        imageWidth = width;
                        imageHeight = (width * h) / w;
                    }
                } else {
                    // Equal sides use the layout's width for both, whatever its height is.
                    // onCreate always comes here, because it passes the screen width twice.
                    imageHeight = width;
                    imageWidth = width;
                }

                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(imageWidth, imageHeight);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                relativeLayout.setLayoutParams(layoutParams);
                // The ratio of the fitted width to the requested width. With onCreate's arguments,
                // this is the layout width divided by the screen width.
                scale = ((float) imageWidth / (float) w);
                matrix = new Matrix();
                matrix.setScale(scale, scale);
                float[] points = new float[9];
                // Entries 2 and 5 of the 3x3 values array are the matrix's x and y translation.
                matrix.getValues(points);
                matrix.postTranslate(-points[2], -points[5]);

                relativeLayout.invalidate();
            }
        });
    }

    /**
     * The order matters. adConfig must exist before either banner loads, downloadDir must be set
     * before the storage and file-list steps, and the loading dialog's views must be found before
     * the native ad request, because its callbacks write into them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.gif_activity_layout);
        adConfig = new AdsPreferences(this);
        bannerContainer = findViewById(R.id.banner_container);
        if (adConfig.getAdsStatus() == 0) {
            loadGoogleBanner();
        } else {
            loadFbBanner();
        }
        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        intent = getIntent();
        // getExtras() must not be null, since both strings are read from it straight away. Both
        // values become the last two folders of downloadDir.
        sourcePath = intent.getExtras().getString("path");
        styleType = intent.getExtras().getString("stype");
        downloadDir = StoragePaths.baseDir.getPath() + File.separator + "Wedding_Videos" + File.separator + ".Downloads" + File.separator + styleType + File.separator + sourcePath;
        imageLayout = findViewById(R.id.image_layout);
        textStickerLayout = findViewById(R.id.txt_stkr_rel);
        textStickerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearStickerBorders();

                if (textOptionsLayout.getVisibility() == View.VISIBLE) {
                    textOptionsLayout.setVisibility(View.GONE);
                    floatingMenu.startAnimation(fadeInAnim);
                    floatingMenu.setVisibility(View.VISIBLE);
                }
            }
        });
        textOptionsLayout = findViewById(R.id.text_options);
        fontLayout = findViewById(R.id.font);
        colorIcon = findViewById(R.id.coloricon);
        colorText = findViewById(R.id.colortext);
        fontIcon = findViewById(R.id.fonticon);
        fontText = findViewById(R.id.fonttext);
        fontLayout.setOnClickListener(this);
        colorLayout = findViewById(R.id.color);
        colorLayout.setOnClickListener(this);
        doneText = findViewById(R.id.done_main);
        FontApplier.applyFont(this, doneText);
        fontsRecycler = (RecyclerView) findViewById(R.id.fonts_recycler);
        fontsRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // A starting selected index of 1000 is beyond the 15 fonts, so no font is highlighted
        // until one is picked.
        fontsRecycler.setAdapter(new Birthday_Photo_Gif_Activity.FontAdapter(1000, Birthday_Photo_Gif_Activity.this, "Abc"));
        colorsRecycler = findViewById(R.id.colors_recycler);
        colorSeekBar = findViewById(R.id.preview_textcolor);
        colorSeekBar.setOnColorChangeListener(new ColorSeekBar.OnColorChangeListener() {
            @Override
            public void onColorChange(int progress, int max, int color) {
                int total = textStickerLayout.getChildCount();
                for (int i = 0; i < total; i++) {
                    View view = textStickerLayout.getChildAt(i);
                    if (view instanceof TextStickerView) {
                        TextStickerView textStickerView = (TextStickerView) view;

                        if (textStickerView.getBorderVisibility()) {
                            textStickerView.setTextColor(color);
                        }
                    }
                }
            }
        });

        loadingDialog = new Dialog(this);
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (loadingDialog.getWindow() != null) {
            loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        loadingDialog.setCancelable(false);
        loadingDialog.setContentView(R.layout.rocket_loading);
        progressText = loadingDialog.findViewById(R.id.prograsstext);
        nativeAdContainer = loadingDialog.findViewById(R.id.native_ad_container);
        templateView = loadingDialog.findViewById(R.id.my_template);
        relativeNative = loadingDialog.findViewById(R.id.relative_native);
        TextView attributeView = loadingDialog.findViewById(R.id.adattrid);
        TextView loadingView = loadingDialog.findViewById(R.id.adload);
        if (adConfig.getAdsStatus() == 0) {
            loadGoogleNativeAd();
        } else {
            loadFbNativeAd();
        }
        fadeInAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein);
        fadeOutAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadeout);
        floatingMenu = findViewById(R.id.menu);
        floatingMenu.startAnimation(fadeInAnim);
        floatingMenu.setVisibility(View.VISIBLE);
        addTextsButton = findViewById(R.id.add_texts);
        addStickersButton = findViewById(R.id.add_stickers);
        addTextsButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                floatingMenu.close(true);
                showTextDialog();
            }
        });
        addStickersButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                floatingMenu.close(true);
                startActivityForResult(new Intent(Birthday_Photo_Gif_Activity.this, Sticker_Selection.class), 420);
            }
        });
        // Opens the floating menu 1.5 s after creation and closes it again at 2.5 s, so it is
        // shown open for about one second.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                floatingMenu.open(true);
            }
        }, 1500);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                floatingMenu.close(true);
            }
        }, 2500);
        gifImageView = findViewById(R.id.gifImageView);
        galleryImageView = findViewById(R.id.gifImagegal);
        // The background image comes from the static field croppedBitmap of
        // Birthday_Gif_Crop_Activity, not from the intent.
        galleryImageView.setImageBitmap(Birthday_Gif_Crop_Activity.croppedBitmap);
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        final RelativeLayout mainlayout = findViewById(R.id.main_layout);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        final SharedPreferences.Editor editor = preferences.edit();
        createStorageDirs();
        loadFileList();
        frameAnimation = new AnimationDrawable();
        // Each frame is shown for StorageConfig.frameDelay milliseconds. saveGif passes the
        // same value to addFrame.
        for (int i = 0; i < filePaths.size(); i++) {
            Drawable drawable = Drawable.createFromPath(filePaths.get(i));
            frameAnimation.addFrame(drawable, StorageConfig.frameDelay);
        }
        // Not one-shot, so the preview keeps looping until the activity ends.
        frameAnimation.setOneShot(false);
        gifImageView.setImageDrawable(frameAnimation);
        frameAnimation.start();

        fitLayoutToRatio(displayMetrics.widthPixels, displayMetrics.widthPixels, imageLayout);
        final Animation animation = AnimationUtils.loadAnimation(Birthday_Photo_Gif_Activity.this, R.anim.btn_bounce);
        // A DoneClickListener, so the animation listener created inside the click gets the
        // listener that carries the outer activity reference. The listener is set after the bounce
        // animation has started.
        doneText.setOnClickListener(new DoneClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(animation);
                animation.setAnimationListener(new GifAnimationEndListener(this));
            }
        });
    }

    /** The "Add" button of the text dialog; AnimationStartRunnable reaches the screen through it. */
    abstract class AddTextClickListener implements View.OnClickListener {
        final Birthday_Photo_Gif_Activity outer = Birthday_Photo_Gif_Activity.this;
    }

    /** The Done button; GifAnimationEndListener reaches the screen through it. */
    abstract class DoneClickListener implements View.OnClickListener {
        final Birthday_Photo_Gif_Activity outer = Birthday_Photo_Gif_Activity.this;
    }

    /**
     * The toolbar home item goes through onBackPressed, so it gets the same two-step behavior as
     * the back key. Every other item is left to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        onBackPressed();
        return true;
    }

    /**
     * Switches between the font and color panels. Only one panel is visible at a time, and the tab
     * that was picked gets the selected icon and the primary text color.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.font) {
            colorsRecycler.setVisibility(View.GONE);
            fontsRecycler.setVisibility(View.VISIBLE);
            fontIcon.setImageResource(R.drawable.font_icon_selected);
            fontText.setTextColor(getResources().getColor(R.color.colorPrimary));
            colorIcon.setImageResource(R.drawable.color_icon);
            colorText.setTextColor(getResources().getColor(R.color.White));
        } else if (id == R.id.color) {
            fontsRecycler.setVisibility(View.GONE);
            colorsRecycler.setVisibility(View.VISIBLE);
            colorIcon.setImageResource(R.drawable.color_icon_selected);
            colorText.setTextColor(getResources().getColor(R.color.colorPrimary));
            fontIcon.setImageResource(R.drawable.font_icon);
            fontText.setTextColor(getResources().getColor(R.color.White));
        }
    }

    /**
     * Lists every font in fontFiles, with each item shown in its own typeface. The item at
     * selectedIndex gets the highlighted background.
     */
    class FontAdapter extends RecyclerView.Adapter<Birthday_Photo_Gif_Activity.FontAdapter.FontViewHolder> {

        public int selectedIndex = 0;
        private LayoutInflater inflater;
        private Context context;
        final Birthday_Photo_Gif_Activity activity = Birthday_Photo_Gif_Activity.this;

        public FontAdapter(int position, Context context, String text) {
            selectedIndex = position;
            this.context = context;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public Birthday_Photo_Gif_Activity.FontAdapter.FontViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.recycle_layout_text, null);
            return new Birthday_Photo_Gif_Activity.FontAdapter.FontViewHolder(view);
        }

        @Override
        public void onBindViewHolder(Birthday_Photo_Gif_Activity.FontAdapter.FontViewHolder holder, final int position) {

            // This first load, from "fonts/", is not inside the try, so every name in fontFiles
            // has to exist there. The second load below, from "font/", replaces the typeface when
            // that file exists. If it does not, the error is printed and the "fonts/" typeface
            // stays.
            holder.fontLabel.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/" + fontFiles[position]));
            holder.fontLabel.setOnClickListener(new FontItemClickListener(this, position));

            // Both branches set black text. Only the background tells the selected font apart from
            // the others.
            if (selectedIndex == position) {
                holder.fontLabel.setBackgroundResource(R.drawable.custombg_text);
                holder.fontLabel.setTextColor(Color.parseColor("#000000"));
            } else {
                holder.fontLabel.setBackgroundResource(R.drawable.custombg_text2);
                holder.fontLabel.setTextColor(Color.parseColor("#000000"));
            }

            try {
                holder.fontLabel.setTypeface(Typeface.createFromAsset(context.getAssets(), "font/" + fontFiles[position]));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public int getItemCount() {
            return fontFiles.length;
        }

        class FontViewHolder extends RecyclerView.ViewHolder {
            public final TextView fontLabel;

            FontViewHolder(View convertView) {
                super(convertView);

                fontLabel = (TextView) convertView.findViewById(R.id.effect_text);
            }
        }
    }

    /**
     * onPreExecute shows the loading dialog on the UI thread, doInBackground then runs saveGif on
     * a worker thread, and onPostExecute dismisses the dialog.
     */
    class GifSaveTask extends AsyncTask<String, Integer, String> {
        Bitmap bitmap;

        GifSaveTask(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        @Override
        public String doInBackground(String... params) {
            return saveGif(bitmap);
        }

        @Override
        public void onPostExecute(String path) {
            loadingDialog.dismiss();
            // A null path means no file could be opened, so the dialog simply closes. Otherwise
            // the static MyApplication.mediaType is set to 2 and the GIF path is passed to
            // ShareVideoActivity as "videoUrl".
            if (path != null) {
                MyApplication.mediaType = 2;
                Intent shareIntent = new Intent(getApplicationContext(), ShareVideoActivity.class);
                shareIntent.putExtra("videoUrl", path);
                startActivity(shareIntent);
            }
        }

        @Override
        public void onPreExecute() {
            loadingDialog.show();
        }
    }
}
