/*
 * Runs the slideshow preview and editing screen. It starts Create_Images_Service to render frames
 * into app.videoImages, and a PlaybackController runnable, reposted on the main handler, shows one
 * rendered frame per tick in previewImage while a looping MediaPlayer plays the chosen track. The
 * play seek bar counts 30 steps for each image after the first, and its secondary progress is the
 * number of frames rendered, so playback and seeking stop at frames that do not exist yet. onClick
 * switches the panels for themes, frames, images, music, stickers, text and duration; text and
 * image stickers are child views of stickerContainer, and a frame image sits over the preview.
 * Once frames reach 100 during a save, the frame and sticker overlay is captured into
 * MyApplication.frameBitmap and Create_video_audio_Service starts; its result comes back as a
 * local broadcast, which progressReceiver gets only between onResume and onPause.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoMakerNew;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.ServerSettings;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.signature.MediaStoreSignature;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.lyricalweddingvideo.weddingvideostatusmaker.R;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.InterstitialAdManager;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.InterstitialAdManager2;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.AdsPreferences;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Bubbleseekbar.BubbleSeekBar;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.ColorPickerSeekBar;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.MyApplication;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.ProgressDialogHelper;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoAnimations.ValueHolder;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoMakerNew.frames.FrameAdapter;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoMakerNew.frames.GridArrangeAdapter;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoMakerNew.frames.ItemCallback;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoMakerNew.frames.SelectedItemsAdapter;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoMakerNew.frames.ThemeAdapter;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoMakerNew.model.ImageData;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoMakerNew.service.Create_Images_Service;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoMakerNew.service.Create_video_audio_Service;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.gridmodel.FontApplier;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.r2.AudioTrack;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.storage.StoragePaths;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.stickers.Sticker_Selection;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.stickers.StickerConfig;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoStatusMaker.stickerview.DpConverter;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoStatusMaker.stickerview.ImageStickerInfo;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoStatusMaker.stickerview.StickerTextStyle;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoStatusMaker.stickerview.StickerView2;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoStatusMaker.stickerview.TextStickerView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the listener interfaces that the mode, font, sticker and progress components call
 * back into. Most sticker touch, rotate and scale callbacks are empty; the ones with bodies adjust
 * sticker selection and the bottom panels.
 */
@SuppressLint("WrongConstant")
public class Birthday_Video_preview_activity extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, PreviewModeAdapter.ModeSelectionListener, ProgressListener, FontAdapter.FontSelectionListener,
        TextStickerView.TextStickerTouchListener,
        StickerView2.ImageStickerTouchListener {
    /**
     * Static, so it points at the done button of the most recently created instance;
     * setupToolbarAndPreview assigns it.
     */
    public static TextView doneText;
    /**
     * Raw resource that prepareMusicFromRaw copies to temp.mp4. onMusicSelected sets it before
     * each copy, and the static block starts it at R.raw._1.
     */
    public static int musicResId;
    /**
     * Shared frame list that fetchFrameList fills and hands to FrameAdapter. Being static, it
     * outlives this activity, and each successful fetch replaces its contents.
     */
    public static ArrayList<ValueHolder> frameTemplates;
    AdsPreferences appPrefs;
    public MyApplication app;
    RelativeLayout bannerContainer;
    /**
     * The app's selected image list. setupToolbarAndPreview and the 102 and 103 results reread it
     * from app, and every seek-bar max is derived from its size.
     */
    public ArrayList<ImageData> selectedImages;
    private RelativeLayout captureLayout;
    AlertDialog loadingDialog;
    public View loaderView;
    private FrameAdapter frameAdapter;
    /**
     * Drag handler that setupRecyclerViews attaches to selectedImagesRecycler; the constructor
     * creates it, so it exists before that call.
     */
    private ItemTouchHelper.Callback reorderCallback;
    private RequestManager glideManager;
    public int selectedMenuId;
    public GridArrangeAdapter selectedImagesAdapter;
    private ImageView frameImageView;
    public View playPauseView;
    public ImageView previewImage;
    public LinearLayout editLayout;
    /**
     * Looping player for the current track. reinitMusic and playTempMusic release and replace it,
     * and it stays null when a file could not be opened.
     */
    public MediaPlayer musicPlayer;
    private RelativeLayout musicLayout;
    LinearLayout themeButton, frameButton, imagesButton, musicButton, stickerButton, durationButton, textButton;
    private RecyclerView frameRecycler;
    private RecyclerView selectedImagesRecycler;
    private RecyclerView themesRecycler;
    private RecyclerView imagesRecycler;
    private RecyclerView musicRecycler;
    private RelativeLayout scaleLayout;
    private LinearLayout sdcardMusicLayout, onlineMusicLayout;
    /**
     * Its max is (images − 1) × 30 frame steps and its secondary progress is the count of rendered
     * frames; for five images the max is 120.
     */
    public SeekBar playSeekBar;
    private BubbleSeekBar durationSeekBar;
    private SelectedItemsAdapter imagesAdapter;
    private ThemeAdapter themesAdapter;
    private LinearLayout titleLayout;
    /**
     * Seconds shown as the end time: (images − 1) × secondsPerImage once displayNextImage runs,
     * and (images − 1) × 30 in setupToolbarAndPreview.
     */
    private int durationSeconds;
    private TextView endTimeText;
    ImageView backButton;
    private TextView currentTimeText;
    LinearLayout textLayout;
    EditText textInput;
    RecyclerView textRecycler;
    ProgressDialogHelper progressDialog;
    RelativeLayout stickerContainer;
    TextView durationInfoText;
    DisplayMetrics displayMetrics;
    ArrayList<ImageView> musicPlayIcons;
    /**
     * Indexed by the font position passed to onFontSelected, so it holds 15 entries, one for each
     * entry of texts.
     */
    String[] fontFiles = {"f1.ttf", "f2.ttf", "f3.ttf", "f4.ttf", "f5.ttf", "f6.ttf", "f7.ttf", "f8.ttf", "f9.ttf", "f10.ttf"
            , "f11.ttf", "f12.ttf", "f13.ttf", "f14.ttf", "f15.ttf"};
    ColorPickerSeekBar textColorSeekBar;
    /**
     * SaveVideoTask sets it to 1 while a save waits for frames; onImageProgress starts the video
     * only in that state and then sets it back to 0.
     */
    public int progressState;
    /**
     * Seconds per image for each durationSeekBar position, indexes 0 to 6.
     */
    public Float[] speedOptions;
    /**
     * Fifteen sample strings for FontAdapter, the same length as fontFiles.
     */
    private String[] texts;
    /**
     * Created with the activity on the main thread, so the playback runnable posted to it runs on
     * the UI thread.
     */
    public Handler handler;
    /**
     * Index of the next rendered frame to show. Thirty steps make up one image, and the value
     * mirrors playSeekBar progress.
     */
    int currentIndex;
    public PlaybackController playbackController;
    /**
     * True while the user drags playSeekBar. It makes onProgressChanged show frames, and it stops
     * displayNextImage from moving the bar under the finger.
     */
    boolean seeking;
    /**
     * Copy of the selection, taken when the images button is pressed; hasSelectionChanged compares
     * against it when request 102 returns.
     */
    ArrayList<ImageData> previousImages;
    /**
     * Last settled durationSeekBar position; the speed label prints it.
     */
    public int speedIndex;
    /**
     * Seconds each image stays on screen. It sets the frame delay, the music seek position and the
     * shown times. setupToolbarAndPreview replaces the constructor value with the one stored in
     * app.
     */
    public float secondsPerImage;
    /**
     * True while a frame image is applied; startVideoCreation captures the overlay when it is set
     * or when stickers exist.
     */
    Boolean hasFrame;
    /**
     * Handles the result broadcast of video creation. It is registered in onResume and
     * unregistered in onPause, so a result sent while the screen is paused is not received here.
     */
    private BroadcastReceiver progressReceiver;

    /** This screen, as the named ad callbacks reach it. */
    class SharePreviewOwner {
        final Birthday_Video_preview_activity activity = Birthday_Video_preview_activity.this;
    }

    /**
     * Passes this screen to OnlineMusicOpener or OnlineMusicOpenerAlt, the callbacks that run
     * after the online-music ad.
     */
    class OnlineMusicOwner {
        final Birthday_Video_preview_activity activity = Birthday_Video_preview_activity.this;
    }

    class PreviewRefreshOwner {
        final Birthday_Video_preview_activity activity = Birthday_Video_preview_activity.this;
    }

    /**
     * Hands this screen to PreviewAnimationListener when the done button's bounce animation
     * starts.
     */
    class PreviewAnimationOwner {
        final Birthday_Video_preview_activity activity = Birthday_Video_preview_activity.this;
    }

    /**
     * Glide target that puts each loaded frame bitmap into previewImage; displayNextImage creates
     * a new one for every frame.
     */
    class FrameImageTarget extends SimpleTarget<Bitmap> {

        @Override
        public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
            previewImage.setImageBitmap(bitmap);
        }
    }

    /**
     * Touching a text sticker switches the bottom bar to the text panel and hides the other
     * panels. Touching an image sticker shows only that sticker's border, after every border has
     * been cleared.
     */
    @Override
    public void onTouchDown(View view) {
        clearStickerSelection();
        if (view instanceof TextStickerView) {
            textLayout.setVisibility(View.VISIBLE);
            textRecycler.setVisibility(View.VISIBLE);
            textButton.setBackgroundResource(R.drawable.background_button_red);
            themeButton.setBackgroundResource(R.drawable.background_button_black1);
            frameButton.setBackgroundResource(R.drawable.background_button_black1);
            imagesButton.setBackgroundResource(R.drawable.background_button_black1);
            musicButton.setBackgroundResource(R.drawable.background_button_black1);
            stickerButton.setBackgroundResource(R.drawable.background_button_black1);
            durationButton.setBackgroundResource(R.drawable.background_button_black1);
            themesRecycler.setVisibility(View.GONE);
            frameRecycler.setVisibility(View.GONE);
            titleLayout.setVisibility(View.GONE);
            musicRecycler.setVisibility(View.GONE);
            sdcardMusicLayout.setVisibility(View.GONE);
            onlineMusicLayout.setVisibility(View.GONE);
        }
        if (view instanceof StickerView2) {
            clearStickerSelection();
            ((StickerView2) view).setBorderVisibility(true);
        }
    }

    @Override
    public void onTouchMove(View view) {

    }

    @Override
    public void onTouchUp(View view) {

    }

    /**
     * Sets the defaults used before onCreate runs: speed index 3, 2.0 seconds per image, no frame,
     * not paused, and an empty snapshot of images.
     */
    public Birthday_Video_preview_activity() {
        this.progressState = 0;
        this.speedOptions = new Float[]{1.0f, 1.5f, 2.0f, 2.5f, 3.0f, 3.5f, 4.0f};
        this.reorderCallback = new ReorderCallback();
        this.texts = new String[]{"ABC", "ABC", "ABC", "ABC", "ABC", "ABC", "ABC", "ABC", "ABC", "ABC", "ABC", "ABC", "ABC", "ABC", "ABC"};
        this.handler = new Handler();
        this.currentIndex = 0;
        this.playbackController = new PlaybackController();
        this.seeking = false;
        this.previousImages = new ArrayList<>();
        this.speedIndex = 3;
        this.secondsPerImage = 2.0f;
        this.hasFrame = Boolean.FALSE;
        this.progressReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Dismisses the save progress dialog whether creation succeeded or failed.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    Log.e("progressBuilder", "Not Null");
                } else {
                    Log.e("progressBuilder", "Null");
                }

                // Reads the success extra. When it equals success, the output path is read from
                // the service's static outputPath and sharing follows an interstitial.
                if (intent.getStringExtra("success").equals("success")) {
                    Toast.makeText(Birthday_Video_preview_activity.this, "Video Created Successfully !!", Toast.LENGTH_SHORT).show();
                    final String path = Create_video_audio_Service.outputPath;
                    MyApplication.mediaType = 1;
                    // Ads status 0 goes through InterstitialAdManager2 and any other value through
                    // InterstitialAdManager; both callbacks carry the path, so the share step can
                    // use it after the ad.
                    if (appPrefs.getAdsStatus() == 0) {
                        InterstitialAdManager2.getInstance().showAd(Birthday_Video_preview_activity.this, new ShareVideoLauncher(new SharePreviewOwner(), path));
                    } else {
                        InterstitialAdManager.getInstance().showAd(new ShareAfterAdCallback(new SharePreviewOwner(), path));
                    }
                } else {
                    Toast.makeText(Birthday_Video_preview_activity.this, "Video can not Created!!", Toast.LENGTH_SHORT).show();
                }
                Log.d("ServiceCreate", "BroadcastReceiver");

            }
        };
    }


    static {
        // Defaults the raw track and creates the shared frame list once, when the class loads.
        musicResId = R.raw._1;
        frameTemplates = new ArrayList<>();
    }

    /**
     * Maps the frame index to milliseconds and wraps it by the track length: index 45 at 2.0 s per
     * image gives 45 / 30 × 2.0 × 1000 = 3000 ms. A zero duration makes the int modulo throw
     * ArithmeticException, which is caught and leaves the position unchanged.
     */
    private void seekMusicToFrame() {
        if (musicPlayer != null) {
            try {
                musicPlayer.seekTo((int) ((((float) (currentIndex)) / 30f) * secondsPerImage * 1000) % musicPlayer.getDuration());
            } catch (ArithmeticException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Wires the theme, selected-image, frame and music lists. The frame list gets its adapter only
     * when fetchFrameList's response arrives, and selectedImagesAdapter must exist before
     * bindClickListeners sets its callback.
     */
    private void setupRecyclerViews() {
        themesAdapter = new ThemeAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        // A one-row horizontal grid, so the themes scroll sideways.
        themesRecycler.setLayoutManager(new GridLayoutManager(this, 1, GridLayoutManager.HORIZONTAL, false));
        themesRecycler.setItemAnimator(new DefaultItemAnimator());
        themesRecycler.setHasFixedSize(true);
        themesRecycler.setAdapter(themesAdapter);

        selectedImagesAdapter = new GridArrangeAdapter(this);
        selectedImagesRecycler.setLayoutManager(layoutManager);
        selectedImagesRecycler.setItemAnimator(new DefaultItemAnimator());


        selectedImagesRecycler.setAdapter(selectedImagesAdapter);

        // Attaches drag reordering to the selected images; ReorderCallback swaps items and records
        // the lowest position moved.
        new ItemTouchHelper(reorderCallback).attachToRecyclerView(selectedImagesRecycler);
        frameRecycler.setLayoutManager(new GridLayoutManager(this, 1, GridLayoutManager.HORIZONTAL, false));
        frameRecycler.setItemAnimator(new DefaultItemAnimator());
        fetchFrameList();
        musicRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The music list is built from the StickerConfig thumbnails and titles in
        // PreviewMode.STICKERS, starting at position 0.
        musicRecycler.setAdapter(new PreviewModeAdapter(this, StickerConfig.thumbnailIds, StickerConfig.titles, PreviewMode.STICKERS, 0));
    }

    /**
     * Routes the toolbar buttons and the preview tap to onClick, and seek-bar events to this
     * activity. onCreate calls it after setupToolbarAndPreview because it uses
     * selectedImagesAdapter.
     */
    private void bindClickListeners() {
        findViewById(R.id.ibApplyTheme).setOnClickListener(this);
        findViewById(R.id.ibApplyFrame).setOnClickListener(this);
        findViewById(R.id.ibAddImages).setOnClickListener(this);
        findViewById(R.id.video_clicker).setOnClickListener(this);
        playSeekBar.setOnSeekBarChangeListener(this);
        findViewById(R.id.ibAddMusic).setOnClickListener(this);
        findViewById(R.id.ibAddSticker).setOnClickListener(this);
        findViewById(R.id.ibAddText).setOnClickListener(this);
        findViewById(R.id.ibAddDuration).setOnClickListener(this);
        findViewById(R.id.ivBack).setOnClickListener(this);
        findViewById(R.id.ibEditMode).setOnClickListener(this);
        selectedImagesAdapter.setCallback(new DurationUpdateListener());
    }

    /**
     * When the selected-images adapter calls back, recomputes the bar max from selectedImages as
     * (images − 1) × 30; four images give 90.
     */
    class DurationUpdateListener implements ItemCallback<Object> {
        @Override
        public void onItemClick(View view, Object data) {
            playSeekBar.setMax((selectedImages.size() - 1) * 30);
        }
    }

    /**
     * Adds a 140 dp square image sticker centred in stickerContainer: for a 1080 px wide container
     * at density 3, x = 540 − 210 = 330 px. Other stickers lose their borders first, and the new
     * one keeps its border shown, which marks it as selected.
     */
    private void addStickerFromBitmap(String path, String stickerType, Bitmap bitmap) {
        clearStickerSelection();
        ImageStickerInfo imageInfo = new ImageStickerInfo();
        imageInfo.setPosX(stickerContainer.getWidth() / 2 - DpConverter.dpToPx(this, 70));
        imageInfo.setPosY(stickerContainer.getHeight() / 2 - DpConverter.dpToPx(this, 70));
        imageInfo.setWidth(DpConverter.dpToPx(this, 140));
        imageInfo.setHeight(DpConverter.dpToPx(this, 140));
        imageInfo.setRotation(0.0f);
        imageInfo.setResName(path);
        imageInfo.setBitmap(bitmap);
        imageInfo.setColorType("colored");
        imageInfo.setStickerType("STICKER");
        imageInfo.setOpacity(255);
        imageInfo.setColor(0);
        imageInfo.setExtraText(stickerType);
        imageInfo.setOffset("0,0");
        final StickerView2 stickerView = new StickerView2(this);
        stickerView.setComponentInfo(imageInfo);
        if (Build.VERSION.SDK_INT >= 17) {
            // Generated ids exist from API 17, so older versions keep the default id.
            stickerView.setId(View.generateViewId());
        }
        stickerContainer.addView(stickerView);
        // Touch callbacks come back to onTouchDown, which handles selection.
        stickerView.setOnTouchCallbackListener(this);
        stickerView.setBorderVisibility(true);
    }

    /**
     * Finds the preview, seek-bar, panel and recycler views and sets up the text panel: a
     * horizontal FontAdapter over texts and a colour bar. It must run before
     * setupToolbarAndPreview, which reads the seek bar and the time views.
     */
    private void bindViews() {
        loaderView = findViewById(R.id.flLoader);
        previewImage = findViewById(R.id.previewImageView1);
        playSeekBar = findViewById(R.id.sbPlayTime);
        endTimeText = findViewById(R.id.tvEndTime);
        currentTimeText = findViewById(R.id.tvTime);
        editLayout = findViewById(R.id.llEdit);
        playPauseView = findViewById(R.id.ivPlayPause);
        frameImageView = findViewById(R.id.ivFrame);
        selectedImagesRecycler = findViewById(R.id.rvSelectedImages);
        imagesRecycler = findViewById(R.id.rvimages);
        themesRecycler = findViewById(R.id.rvThemes);
        frameRecycler = findViewById(R.id.rvFrame);
        musicRecycler = findViewById(R.id.rvmusic);
        musicLayout = findViewById(R.id.music_lay);

        textRecycler = findViewById(R.id.text_scroll);
        textLayout = (LinearLayout) findViewById(R.id.text_layout);
        textColorSeekBar = (ColorPickerSeekBar) findViewById(R.id.text_color);
        titleLayout = findViewById(R.id.title_layout);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        textRecycler.setLayoutManager(linearLayoutManager);
        textRecycler.setAdapter(new FontAdapter(this, this.texts, PreviewMode.TEXTS, 0));
        if (this.textColorSeekBar != null) {
            this.textColorSeekBar.setOnColorSeekbarChangeListener(new ColorPickerSeekBar.ColorChangeListener() {
                @Override
                public void onColorChanged(SeekBar seekBar, int color, boolean isProgress) {
                    // Only text stickers whose border is visible, the selected ones, take the new
                    // colour; each is invalidated so it redraws.
                    int childCount = stickerContainer.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        View childAt = stickerContainer.getChildAt(i);
                        if (childAt instanceof TextStickerView) {
                            TextStickerView textStickerView = (TextStickerView) childAt;
                            if (textStickerView.getBorderVisibility()) {
                                textStickerView.setTextColor(color);
                                childAt.invalidate();
                            }
                        }
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
        }
        // The images recycler gets a SelectedItemsAdapter in a horizontal list.
        this.imagesAdapter = new SelectedItemsAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        imagesRecycler.setLayoutManager(layoutManager);
        imagesRecycler.setAdapter(imagesAdapter);
        imagesAdapter.notifyDataSetChanged();
    }

    /**
     * Posted with runOnUiThread after a track is stored in app, so the player is rebuilt from that
     * track and playback starts on the UI thread.
     */
    class StartVideoRunnable implements Runnable {
        // Runs when posted to the UI thread, not on construction.
        StartVideoRunnable() {
        }

        @Override
        public void run() {
            Log.e("Preview_Activity", "startVideo2");
            reinitMusic();
            playbackController.play();
        }
    }

    /**
     * Glide's disk-cache clear must not run on the main thread, so resetPreview runs it on this
     * separate thread.
     */
    class GlideClearThread extends Thread {
        @Override
        public void run() {
            Glide.get(Birthday_Video_preview_activity.this).clearDiskCache();
        }
    }

    /**
     * Restarts frame rendering with an empty frame list, minPosition back at 10000 and the
     * selected theme. The 102 result posts it one second after stopping the service.
     */
    class RestartImagesRunnable implements Runnable {
        @Override
        public void run() {
            MyApplication.imagesChanged = false;
            app.videoImages.clear();
            app.minPosition = 10000;
            Intent intent = new Intent(getApplicationContext(), Create_Images_Service.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            intent.putExtra("selected_theme", app.getSelectedTheme());
            startService(intent);
        }
    }

    /**
     * Save sequence: onPreExecute shows the dialog, the background step waits 800 ms, and
     * onPostExecute sets progressState to 1 so that onImageProgress can start video creation once
     * frames reach 100.
     */
    public class SaveVideoTask extends AsyncTask<Void, Void, Void> {

        @Override
        public Void doInBackground(Void... voids) {
            try {
                final int SAVE_DELAY_MS = 800;
                Thread.sleep(SAVE_DELAY_MS);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {
                progressState = 1;
                progressDialog.setMessage("Creating Frames...");
                // When frames are already complete, onImageProgress is called here with 100 to
                // start the video. Below 100 this only logs, leaving onImageProgress to act when
                // it is later called with 100.
                int progress = Create_Images_Service.imageProgress;
                if (progress < 100) {
                    Log.e("progress_dailog", "pro_img < 100");
                } else if (progress == 100) {
                    onImageProgress(progress);
                    Log.e("progress_dailog", "pro_img == 100m");
                }
            } catch (Exception e) {
                progressDialog.dismiss();
            }
        }

        @Override
        public void onPreExecute() {
            // A new dialog for each run; progressReceiver and onImageProgress use this field, so
            // it has to be set before either runs.
            progressDialog = new ProgressDialogHelper(Birthday_Video_preview_activity.this);
            progressDialog.show();
            progressDialog.setMessage("Saving Video...");
        }
    }

    /**
     * Sets up the done button and back arrow, reads secondsPerImage and the selection from app,
     * sizes the seek bar and end time, builds the lists, shows the first image, and starts music
     * and playback. The selection must hold at least one image, since element 0 is loaded into the
     * preview.
     */
    private void setupToolbarAndPreview() {
        doneText = findViewById(R.id.done_main);
        backButton = (ImageView) findViewById(R.id.image_tb);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        doneText.setVisibility(View.VISIBLE);
        FontApplier.applyFont(this, doneText);

        this.secondsPerImage = this.app.getImageDuration();
        this.glideManager = Glide.with(this);
        this.app = MyApplication.getInstance();
        this.selectedImages = this.app.getSelectedImages();
        // Five images give a max of (5 − 1) × 30 = 120 steps.
        this.playSeekBar.setMax((this.selectedImages.size() - 1) * 30);
        // Uses 30 here, so five images show 02:00 until displayNextImage recomputes the time with
        // secondsPerImage.
        this.durationSeconds = (int) (((float) (this.selectedImages.size() - 1)) * 30.0f);
        this.endTimeText.setText(String.format("%02d:%02d", this.durationSeconds / 60, this.durationSeconds % 60));
        try {
            String conString = endTimeText.getText().toString();
            // Parses the mm:ss text back to seconds: 02:00 gives 2 × 60 + 0 = 120. A malformed
            // text is caught and only logged.
            long seconds = TimeUnit.SECONDS.toSeconds(Integer.parseInt(conString.substring(0, 2)) * 60L + Integer.parseInt(conString.substring(3)));
            durationInfoText.setText(String.format("Speed: " + this.speedIndex + "sec/pic, Total: " + seconds + "sec"));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            Log.e("Priview_Activity", e.toString());
        }
        setupRecyclerViews();
        this.glideManager.load((this.app.getSelectedImages().get(0)).imagePath).into(this.previewImage);
        // Chooses and loads the track before play(), so resumeMusic has a player to start.
        playSelectedMusic();
        this.playbackController.play();
    }

    /**
     * Reports a change when the new selection is shorter than the snapshot or any snapshot
     * position holds a different path, and in both cases sets MyApplication.imagesChanged. A
     * longer selection whose first entries match the snapshot counts as unchanged. Example:
     * snapshot A,B against selection A,C differs at index 1.
     */
    private boolean hasSelectionChanged() {
        if (this.previousImages.size() > this.app.getSelectedImages().size()) {
            MyApplication.imagesChanged = true;
            return true;
        }

        for (int i = 0; i < this.previousImages.size(); ++i) {
            if (!(this.previousImages.get(i)).imagePath.equals((this.app.getSelectedImages().get(i)).imagePath)) {
                MyApplication.imagesChanged = true;
                return true;
            }
        }
        return false;
    }

    /**
     * Captures the overlay only when a frame or a sticker exists; otherwise frameBitmap stays
     * null, as onCreate left it. Borders are hidden first so that selection outlines are not
     * captured. The capture layout's drawing cache is scaled to MyApplication.videoWidth by
     * videoHeight before Create_video_audio_Service starts.
     */
    private void startVideoCreation() {
        if (this.hasFrame || stickerContainer.getChildCount() != 0 || stickerContainer.getChildCount() != 0) {
            if (stickerContainer.getChildCount() > 0) {
                clearStickerSelection();
            }
            if (stickerContainer.getChildCount() > 0) {
                clearStickerSelection();
            }
            captureLayout.setDrawingCacheEnabled(true);
            captureLayout.buildDrawingCache(true);
            MyApplication.frameBitmap = Bitmap.createScaledBitmap(captureLayout.getDrawingCache(), MyApplication.videoWidth, MyApplication.videoHeight, true);
        }
        try {
            // An IllegalStateException from startService is caught and only logged, so no video
            // starts in that case.
            startService(new Intent(this, Create_video_audio_Service.class));
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Drops the rendered frames, stops the playback loop, clears Glide memory on this thread and
     * the disk cache on GlideClearThread, empties the temp folder, shows the loader and reloads
     * music, which leads back to playback.
     */
    public void resetPreview() {
        MyApplication.imagesChanged = false;
        this.app.videoImages.clear();
        this.handler.removeCallbacks(this.playbackController);
        this.playbackController.reset();
        Glide.get(this).clearMemory();
        new GlideClearThread().start();
        StoragePaths.clearTempFolder();
        this.glideManager = Glide.with(this);
        loaderView.setVisibility(View.VISIBLE);
        playSelectedMusic();
    }

    /**
     * Copies R.raw.birthdayfive to temp.mp3 in the temp folder in 1 KB chunks, replacing any older
     * copy, and stores it as the app's track titled temp. The prepared callback is the only place
     * its duration is set. Any failure is logged, and StartVideoRunnable still runs and rebuilds
     * the player from whatever track app holds.
     */
    public void copyDefaultMusicToTemp() {
        try {
            File localStoragePath = StoragePaths.tempFolder;
            localStoragePath.mkdirs();
            File soundFile = new File(localStoragePath, "temp.mp3");
            if (soundFile.exists()) {
                StoragePaths.deleteFile(soundFile);
            }
            InputStream inputStream = getResources().openRawResource(R.raw.birthdayfive);
            FileOutputStream outputStream = new FileOutputStream(soundFile);
            byte[] buffer = new byte[1024];
            while (true) {
                int len = inputStream.read(buffer);
                // read returns -1 at end of stream, which ends the copy.
                if (len <= 0) {
                    break;
                }
                outputStream.write(buffer, 0, len);
            }
            inputStream.close();
            outputStream.close();
            MediaPlayer durationPlayer = new MediaPlayer();
            durationPlayer.setDataSource(soundFile.getAbsolutePath());
            durationPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            durationPlayer.prepare();
            final AudioTrack track = new AudioTrack();
            try {
                track.label = soundFile.getAbsolutePath();
            } catch (Exception e) {
                Log.e("Preview_Activity", e.toString());
                e.printStackTrace();
            }
            durationPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    track.duration = mediaPlayer.getDuration();
                    mediaPlayer.stop();
                    mediaPlayer.release();
                }
            });
            track.title = "temp";
            this.app.setMusicData(track);
        } catch (Exception e2) {
            Log.e("Preview_Activity", e2.toString());
        }
        runOnUiThread(new StartVideoRunnable());
    }

    /**
     * Shows a non-cancelable wrap-content loading dialog; loadFrame dismisses it from its load
     * success or failure callback.
     */
    public void showLoadingDialog() {
        View loadingView = this.getLayoutInflater().inflate(R.layout.alter_loading, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(loadingView);
        builder.setCancelable(false);
        this.loadingDialog = builder.create();
        this.loadingDialog.show();
        this.loadingDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * frameIndex == -1 removes the frame; any other value loads url as the frame image. hasFrame
     * records whether a frame is applied, which startVideoCreation checks before capturing the
     * overlay. The index is stored in the app in both cases.
     */
    public void loadFrame(int frameIndex, String url) {

        try {
            // Index -1 clears the overlay without any network load.
            if (frameIndex == -1) {
                this.hasFrame = Boolean.FALSE;
                this.frameImageView.setImageDrawable(null);
            } else {
                this.hasFrame = Boolean.TRUE;
                showLoadingDialog();
                // Loads through the application context.
                RequestBuilder<Drawable> frameRequest = Glide.with(this.app).load(url);
                // Both callbacks return false, so Glide keeps its own handling of the result after
                // the dialog closes.
                frameRequest.listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object obj, Target<Drawable> target, boolean isFirstResource) {
                        loadingDialog.dismiss();
                        Toast.makeText(Birthday_Video_preview_activity.this, "Frame not loaded !!", Toast.LENGTH_SHORT).show();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object obj, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        loadingDialog.dismiss();
                        return false;
                    }
                });
                frameRequest.into(this.frameImageView);
            }
            // Runs in both branches, and runs before the image has finished loading.
            this.app.setFrame(frameIndex);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Picks the music source. A device or raw track already chosen is replayed through
     * reinitMusic; a pending song-selection flag plays temp.mp3 and clears the flag; otherwise the
     * default track is copied. Each path leads to playbackController.play().
     */
    public void playSelectedMusic() {
        if (this.app.isFromSdCardAudio) {
            reinitMusic();
            this.playbackController.play();
            Log.e("MP3SONGPLAY", "isFromSdCardAudio");
        } else if (this.appPrefs.isSongSelected()) {
            playSdcardMusic();
            Log.e("MP3SONGPLAY", "SELECTED");
            this.appPrefs.setSongSelected(false);
        } else {
            copyDefaultMusicToTemp();
            Log.e("MP3SONGPLAY", "Copy");
        }
    }

    /**
     * Forces the soft keyboard open for the text dialog; hideKeyboard closes it again through
     * textInput's window.
     */
    public void showKeyboard() {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /**
     * Builds a standard banner with the unit id stored in appPrefs and adds it to bannerContainer;
     * onCreate uses it when the ads status is 0.
     */
    public void loadAdMobBanner() {
        com.google.android.gms.ads.admanager.AdManagerAdView mAdView = new com.google.android.gms.ads.admanager.AdManagerAdView(this);
        mAdView.setAdSizes(com.google.android.gms.ads.AdSize.BANNER);
        mAdView.setAdUnitId(appPrefs.getNullableValue(AdsPreferences.BANNER_KEY));
        com.google.android.gms.ads.admanager.AdManagerAdRequest adRequest = new com.google.android.gms.ads.admanager.AdManagerAdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        bannerContainer.addView(mAdView);
    }

    /**
     * Builds the other SDK's 50 dp banner with its key from appPrefs; onCreate uses it for any
     * non-zero ads status.
     */
    public void loadFacebookBanner() {
        AdView adView = new AdView(Birthday_Video_preview_activity.this, appPrefs.getNullableValue(AdsPreferences.FB_BANNER_KEY), AdSize.BANNER_HEIGHT_50);
        bannerContainer.addView(adView);
        adView.loadAd();
    }

    /**
     * Modes 0 to 9 each pick a raw track, copy it to temp.mp4 through prepareMusicFromRaw and
     * restart playback from frame 0. On success the loader is shown and play() runs 800 ms later;
     * while the loader is up, resumeMusic does not start the player, and displayNextImage starts
     * it once frames move past index 0. Modes outside 0 to 9 do nothing.
     */
    @Override
    public void onMusicSelected(int mode) {
        switch (mode) {
            case 0:
                // Modes 0 and 1 clear isFromSdCardAudio first, so a failed copy leaves it false;
                // the other modes keep its previous value on failure.
                this.app.isFromSdCardAudio = false;
                musicResId = R.raw.birthdayfive;
                // True once the track is stored in app; false when the copy or prepare threw.
                if (prepareMusicFromRaw()) {
                    this.app.isFromSdCardAudio = true;
                    this.currentIndex = 0;
                    // The old player is paused before reinitMusic releases it and creates a player
                    // for the new temp.mp4.
                    pauseMusic();
                    reinitMusic();
                    this.playSeekBar.setProgress(0);
                    // reset pauses, rewinds to 0 and rebuilds the player again; the extra pause
                    // keeps the loop stopped until the delayed play.
                    this.playbackController.reset();
                    this.playbackController.pause();
                    loaderView.setVisibility(View.VISIBLE);
                    // After 800 ms, play() restarts the frame loop on the main looper.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            playbackController.play();
                        }
                    }, 800);
                    return;
                }
                return;
            // Mode 1 uses birthdayfour with the same sequence.
            case 1:
                this.app.isFromSdCardAudio = false;
                musicResId = R.raw.birthdayfour;
                if (prepareMusicFromRaw()) {
                    this.app.isFromSdCardAudio = true;
                    this.currentIndex = 0;
                    pauseMusic();
                    reinitMusic();
                    this.playSeekBar.setProgress(0);
                    this.playbackController.reset();
                    this.playbackController.pause();
                    loaderView.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            playbackController.play();
                        }
                    }, 800);
                    return;
                }
                return;
            // Mode 2 uses birthdaythree with the same sequence.
            case 2:
                musicResId = R.raw.birthdaythree;
                if (prepareMusicFromRaw()) {
                    this.app.isFromSdCardAudio = true;
                    this.currentIndex = 0;
                    pauseMusic();
                    reinitMusic();
                    this.playSeekBar.setProgress(0);
                    this.playbackController.reset();
                    this.playbackController.pause();
                    loaderView.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            playbackController.play();
                        }
                    }, 800);
                    return;
                }
                return;
            // Mode 3 uses birthdaytwo.
            case 3:
                musicResId = R.raw.birthdaytwo;
                if (prepareMusicFromRaw()) {
                    this.app.isFromSdCardAudio = true;
                    this.currentIndex = 0;
                    pauseMusic();
                    reinitMusic();
                    this.playSeekBar.setProgress(0);
                    this.playbackController.reset();
                    this.playbackController.pause();
                    loaderView.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            playbackController.play();
                        }
                    }, 800);
                    return;
                }
                return;
            // Mode 4 uses birthdayzero.
            case 4:
                musicResId = R.raw.birthdayzero;
                if (prepareMusicFromRaw()) {
                    this.app.isFromSdCardAudio = true;
                    this.currentIndex = 0;
                    pauseMusic();
                    reinitMusic();
                    this.playSeekBar.setProgress(0);
                    this.playbackController.reset();
                    this.playbackController.pause();
                    loaderView.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            playbackController.play();
                        }
                    }, 800);
                    return;
                }
                return;
            // Mode 5 uses softtender.
            case 5:
                musicResId = R.raw.softtender;
                if (prepareMusicFromRaw()) {
                    this.app.isFromSdCardAudio = true;
                    this.currentIndex = 0;
                    pauseMusic();
                    reinitMusic();
                    this.playSeekBar.setProgress(0);
                    this.playbackController.reset();
                    this.playbackController.pause();
                    loaderView.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            playbackController.play();
                        }
                    }, 800);
                    return;
                }
                return;
            // Mode 6 uses happiness.
            case 6:
                musicResId = R.raw.happiness;
                if (prepareMusicFromRaw()) {
                    this.app.isFromSdCardAudio = true;
                    this.currentIndex = 0;
                    pauseMusic();
                    reinitMusic();
                    this.playSeekBar.setProgress(0);
                    this.playbackController.reset();
                    this.playbackController.pause();
                    loaderView.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            playbackController.play();
                        }
                    }, 800);
                    return;
                }
                return;
            // Mode 7 uses inspirational.
            case 7:
                musicResId = R.raw.inspirational;
                if (prepareMusicFromRaw()) {
                    this.app.isFromSdCardAudio = true;
                    this.currentIndex = 0;
                    pauseMusic();
                    reinitMusic();
                    this.playSeekBar.setProgress(0);
                    this.playbackController.reset();
                    this.playbackController.pause();
                    loaderView.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            playbackController.play();
                        }
                    }, 800);
                    return;
                }
                return;
            // Mode 8 uses love.
            case 8:
                musicResId = R.raw.love;
                if (prepareMusicFromRaw()) {
                    this.app.isFromSdCardAudio = true;
                    this.currentIndex = 0;
                    pauseMusic();
                    reinitMusic();
                    this.playSeekBar.setProgress(0);
                    this.playbackController.reset();
                    this.playbackController.pause();
                    loaderView.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            playbackController.play();
                        }
                    }, 800);
                    return;
                }
                return;
            // Mode 9 uses happymood.
            case 9:
                musicResId = R.raw.happymood;
                if (prepareMusicFromRaw()) {
                    this.app.isFromSdCardAudio = true;
                    this.currentIndex = 0;
                    pauseMusic();
                    reinitMusic();
                    this.playSeekBar.setProgress(0);
                    this.playbackController.reset();
                    this.playbackController.pause();
                    loaderView.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            playbackController.play();
                        }
                    }, 800);
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Applies fontFiles[position] to every selected text sticker, meaning those showing a border;
     * position must be 0 to 14 to index the array.
     */
    @Override
    public void onFontSelected(int position) {
        int i = 0;
        int childCount = this.stickerContainer.getChildCount();
        while (true) {
            if (i < childCount) {
                View childAt = this.stickerContainer.getChildAt(i);
                if (childAt instanceof TextStickerView) {
                    TextStickerView textStickerView = (TextStickerView) childAt;
                    if (textStickerView.getBorderVisibility()) {
                        textStickerView.setTextFont(this.fontFiles[position]);
                        childAt.invalidate();
                    }
                }
                i++;
            } else {
                return;
            }
        }
    }

    /**
     * After a text sticker is removed, hides the text panel and returns the bar to the themes
     * panel.
     */
    @Override
    public void onTextStickerRemoved() {

        textLayout.setVisibility(View.GONE);
        textRecycler.setVisibility(View.GONE);
        textButton.setBackgroundResource(R.drawable.background_button_black1);
        themeButton.setBackgroundResource(R.drawable.background_button_red);
        frameButton.setBackgroundResource(R.drawable.background_button_black1);
        imagesButton.setBackgroundResource(R.drawable.background_button_black1);
        musicButton.setBackgroundResource(R.drawable.background_button_black1);
        stickerButton.setBackgroundResource(R.drawable.background_button_black1);
        durationButton.setBackgroundResource(R.drawable.background_button_black1);
        themesRecycler.setVisibility(View.VISIBLE);
        frameRecycler.setVisibility(View.GONE);
        titleLayout.setVisibility(View.GONE);
        musicRecycler.setVisibility(View.GONE);
        sdcardMusicLayout.setVisibility(View.GONE);
        onlineMusicLayout.setVisibility(View.GONE);


    }

    /**
     * Adds a text sticker and leaves it selected. New stickers use opacity 255.
     */
    public void addTextSticker(final String text, String style, int color, int opacity) {
        clearStickerSelection();
        StickerTextStyle stickerTextStyle = new StickerTextStyle();
        // Both coordinates come from half the screen width minus 100 dp: 1080 px at density 3
        // gives 540 − 300 = 240.
        stickerTextStyle.setScaleX(((float) (this.displayMetrics.widthPixels / 2)) - DpConverter.dpToPx(this, 100));
        stickerTextStyle.setScaleY(((float) (this.displayMetrics.widthPixels / 2)) - ((float) DpConverter.dpToPx(this, 100)));
        // These setters receive 200 dp and 100 dp converted to pixels.
        stickerTextStyle.setShadowRadius(DpConverter.dpToPx(this, 200));
        stickerTextStyle.setGravity(DpConverter.dpToPx(this, 100));
        stickerTextStyle.setText(text);
        stickerTextStyle.setDescription(style);
        stickerTextStyle.setTextColor(color);
        stickerTextStyle.setOpacity(opacity);
        final TextStickerView stickerTextView = new TextStickerView(this);
        // The view is added to the container before its style is applied.
        stickerContainer.addView(stickerTextView);
        stickerTextView.setTextInfo(stickerTextStyle, false);
        if (Build.VERSION.SDK_INT >= 17) {
            stickerTextView.setId(View.generateViewId());
        }
        // Touches come back to onTouchDown, which opens the text panel for this sticker.
        stickerTextView.setOnTouchCallbackListener(this);
        stickerTextView.setBorderVisibility(true);

    }

    /**
     * Needs textInput, which the text dialog assigns before either keyboard button can be pressed.
     */
    public void hideKeyboard() {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.textInput.getWindowToken(), 0);
    }

    @Override
    public void onLayerSelected(int event) {
    }

    @Override
    public void onOpacityChanged(int event) {
    }

    /**
     * Hides the border on every text and image sticker; a visible border marks the selected
     * sticker for font and colour changes.
     */
    public void clearStickerSelection() {
        int childCount = stickerContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = stickerContainer.getChildAt(i);
            if (child instanceof TextStickerView) {
                ((TextStickerView) child).setBorderVisibility(false);
            }
            if (child instanceof StickerView2) {
                ((StickerView2) child).setBorderVisibility(false);
            }
        }
    }

    /**
     * One playback tick. At or past the bar max it rewinds and resets; otherwise it loads frame
     * currentIndex when that frame has been rendered, advances by one and updates the times. A
     * frame not yet rendered leaves the index where it is, so the next tick tries again.
     */
    public void displayNextImage() {
        String TAG = "displayImage";
        Log.e(TAG, " : 1");
        if (currentIndex >= playSeekBar.getMax()) {
            currentIndex = 0;
            // reset calls pause, so run() does not repost, and playback stops at the end with the
            // play icon faded in.
            playbackController.reset();
            Log.e(TAG, " : 2");
        } else {
            Log.e(TAG, " : 3");
            // Once the index passes 0, the loader is hidden and a stopped player is started.
            if (currentIndex > 0 && loaderView.getVisibility() == View.VISIBLE) {
                loaderView.setVisibility(View.GONE);
                Log.e(TAG, " : 4");
                if (musicPlayer != null && !musicPlayer.isPlaying()) {
                    musicPlayer.start();
                    Log.e(TAG, " : 5");
                }
            }
            // Secondary progress is the number of frames rendered so far; the bar's progress has
            // to stay below it for a frame to load.
            playSeekBar.setSecondaryProgress(app.videoImages.size());
            Log.e(TAG, " : " + String.valueOf(app.videoImages.size()));
            // Progress is never below 0, so an empty frame list never reaches the modulo below.
            if (playSeekBar.getProgress() < playSeekBar.getSecondaryProgress()) {
                Log.e(TAG, " : 6");
                // Wraps the index into the rendered list: 130 with 120 frames gives 10.
                currentIndex %= app.videoImages.size();
                RequestBuilder<Bitmap> imageLoad = glideManager.asBitmap();
                imageLoad.load(app.videoImages.get(currentIndex));
                // A signature built from the current time makes a new cache key on every load, so
                // Glide never returns a bitmap cached under an earlier key for the same path.
                imageLoad.signature(new MediaStoreSignature("image/*", System.currentTimeMillis(), 0)).diskCacheStrategy(DiskCacheStrategy.ALL).into(new FrameImageTarget());
                currentIndex += 1;
                // During a drag the finger controls the bar, so progress is not set here.
                if (!seeking) {
                    Log.e(TAG, " : 7");
                    playSeekBar.setProgress(currentIndex);
                }

                Log.e(TAG, " : 8");
                // Elapsed seconds are index / 30 × secondsPerImage: index 60 at 2.0 gives 4, shown
                // as 00:04.
                int currentTime = (int) ((((float) (currentIndex)) / 30f) * secondsPerImage);
                currentTimeText.setText(String.format("%02d:%02d", currentTime / 60, currentTime % 60));
                // The total is (images − 1) × secondsPerImage: five images at 2.5 give 10 seconds,
                // shown as 00:10.
                durationSeconds = (int) (((float) (selectedImages.size() - 1)) * secondsPerImage);
                endTimeText.setText(String.format("%02d:%02d", durationSeconds / 60, durationSeconds % 60));
                String conString = endTimeText.getText().toString();
                // Parses the end text back to whole seconds for the speed label.
                long seconds = TimeUnit.SECONDS.toSeconds(Integer.parseInt(conString.substring(0, 2)) * 60L + Integer.parseInt(conString.substring(3)));
                durationInfoText.setText(String.format("Speed: " + this.speedIndex + "sec/pic, Total: " + seconds + "sec"));
            } else {
                Log.e(TAG, " : 9 Done");
            }
        }
    }

    /**
     * The frame loop: a Runnable reposted on handler while not paused, whose play, pause and reset
     * change its state and the music together.
     */
    class PlaybackController implements Runnable {
        final Birthday_Video_preview_activity activity = Birthday_Video_preview_activity.this;
        /**
         * True after pause or reset; run() stops reposting while it is set.
         */
        boolean paused;

        PlaybackController() {
            this.paused = false;
        }

        public boolean isPaused() {
            return this.paused;
        }

        /**
         * Stops reposting from the next tick, pauses the music and fades the play icon in over 500
         * ms.
         */
        public void pause() {

            this.paused = true;
            Birthday_Video_preview_activity.this.pauseMusic();

            AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
            fadeIn.setDuration(500);
            fadeIn.setFillAfter(true);
            playPauseView.startAnimation(fadeIn);
            fadeIn.setAnimationListener(new PlaybackFadeInListener(this));
        }

        /**
         * Unpauses, starts the music when the loader is hidden, restarts the tick chain and fades
         * the icon out. If editLayout was hidden, it is shown again, edit mode is cleared, and
         * Create_Images_Service is started again with the selected theme when the previous render
         * is complete.
         */
        public void play() {
            String TAG = "Preview_Activity";
            paused = false;
            resumeMusic();
            // The frame delay is 50 ms per second of secondsPerImage: 2.0 gives 100 ms per frame,
            // so 30 frames take 3 s. A pending callback is dropped first, so one chain runs.
            handler.removeCallbacks(playbackController);
            handler.postDelayed(playbackController, Math.round(50.0f * secondsPerImage));
            AlphaAnimation fadeOut = new AlphaAnimation(1, 0);
            fadeOut.setDuration(500);
            fadeOut.setFillAfter(true);
            fadeOut.setAnimationListener(new FadeAnimationListener(this));
            playPauseView.startAnimation(fadeOut);
            if (editLayout.getVisibility() != View.VISIBLE) {
                Log.e(TAG, "llEdit");
                editLayout.setVisibility(View.VISIBLE);
                app.isEditModeEnable = false;
                if (Create_Images_Service.isImageComplete) {
                    Log.e(TAG, "isImageComplate");
                    Intent intent = new Intent(getApplicationContext(), Create_Images_Service.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    intent.putExtra("selected_theme", app.getSelectedTheme());
                    startService(intent);
                } else {
                    Log.e(TAG, "Not isImageComplate");
                }
            } else {
                Log.e(TAG, "Not llEdit");
            }
        }

        /**
         * Pauses, rewinds to frame 0, stops the player, builds a new one from the stored track and
         * sets the bar back to 0.
         */
        public void reset() {
            pause();
            currentIndex = 0;
            if (musicPlayer != null) {
                musicPlayer.stop();
            }
            reinitMusic();
            playSeekBar.setProgress(currentIndex);
        }

        /**
         * One tick: show a frame, then schedule the next unless paused. displayNextImage may pause
         * during this call, which ends the chain.
         */
        @Override
        public void run() {
            displayNextImage();
            if (!isPaused()) {
                handler.postDelayed(playbackController, Math.round(50.0f * secondsPerImage));
            }
        }
    }

    /**
     * Starts frame rendering before the layout exists, with an empty frame list and the current
     * theme. Then it loads the banner, runs bindViews, setupToolbarAndPreview and
     * bindClickListeners in that order, sizes the preview and wires the duration and music
     * controls.
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onCreate(Bundle bundle) {
        this.app = MyApplication.getInstance();
        this.app.videoImages.clear();
        MyApplication.imagesChanged = false;
        Intent intent = new Intent(getApplicationContext(), Create_Images_Service.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        intent.putExtra("selected_theme", this.app.getSelectedTheme());
        startService(intent);
        super.onCreate(bundle);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.videomaker_activity_preview);
        bannerContainer = findViewById(R.id.banner_container);
        appPrefs = new AdsPreferences(this);
        // Each visit starts with the online-song flag cleared; the online-music button sets it
        // again.
        appPrefs.setLocalSongStatus(false);
        if (appPrefs.getAdsStatus() == 0) {
            loadAdMobBanner();
        } else {
            loadFacebookBanner();
        }
        // Cleared so that a save without a frame or sticker does not reuse a bitmap left in the
        // static field.
        MyApplication.frameBitmap = null;
        stickerContainer = findViewById(R.id.sticker_view_layout);
        displayMetrics = getResources().getDisplayMetrics();
        themeButton = findViewById(R.id.ibApplyTheme);
        frameButton = findViewById(R.id.ibApplyFrame);
        imagesButton = findViewById(R.id.ibAddImages);
        musicButton = findViewById(R.id.ibAddMusic);
        stickerButton = findViewById(R.id.ibAddSticker);
        durationButton = findViewById(R.id.ibAddDuration);
        textButton = findViewById(R.id.ibAddText);
        // The themes button starts highlighted red and the other buttons black.
        themeButton.setBackgroundResource(R.drawable.background_button_red);
        frameButton.setBackgroundResource(R.drawable.background_button_black1);
        imagesButton.setBackgroundResource(R.drawable.background_button_black1);
        musicButton.setBackgroundResource(R.drawable.background_button_black1);
        stickerButton.setBackgroundResource(R.drawable.background_button_black1);
        textButton.setBackgroundResource(R.drawable.background_button_black1);
        durationButton.setBackgroundResource(R.drawable.background_button_black1);
        // Found before bindViews because setupToolbarAndPreview writes the speed label into it.
        durationInfoText = findViewById(R.id.durationimag);
        bindViews();
        setupToolbarAndPreview();
        bindClickListeners();
        captureLayout = findViewById(R.id.captureRelativeLayout);
        scaleLayout = findViewById(R.id.scaleRelLayout);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        ViewGroup.LayoutParams scaleParams = scaleLayout.getLayoutParams();
        // The scale, capture and preview views each take 53 % of the screen height: 2000 px gives
        // 1060 px.
        scaleParams.height = (int) (metrics.heightPixels * 0.53);
        ViewGroup.LayoutParams captureParams = captureLayout.getLayoutParams();
        captureParams.height = (int) (metrics.heightPixels * 0.53);
        ViewGroup.LayoutParams previewParams = previewImage.getLayoutParams();
        previewParams.height = (int) (metrics.heightPixels * 0.53);
        // A touch on the preview area clears every sticker selection and consumes the event.
        scaleLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                clearStickerSelection();
                return true;
            }
        });
        final Animation bounce = AnimationUtils.loadAnimation(this, R.anim.btn_bounce);
        // Plays the bounce on the done button and hands this screen to PreviewAnimationListener
        // through PreviewAnimationOwner.
        doneText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(bounce);
                bounce.setAnimationListener(new PreviewAnimationListener(new PreviewAnimationOwner()));
            }
        });
        durationSeekBar = findViewById(R.id.seekbarDuration);
        // Starts at position 3, the same default as speedIndex.
        durationSeekBar.setProgress(3.0f);
        // Each change stores the new seconds per image in app, stops and rewinds playback, shows
        // the loader and resumes 800 ms later.
        durationSeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                // The bar runs 0..6 to index speedOptions: 0 gives 1.0 s per image and 6 gives 4.0.
                secondsPerImage = speedOptions[progress];
                app.setImageDuration(secondsPerImage);
                playbackController.reset();
                playbackController.pause();
                loaderView.setVisibility(View.VISIBLE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        playbackController.play();
                    }
                }, 800L);
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                // Called once the bar settles; the final position becomes speedIndex for the
                // label.
                speedIndex = progress;
            }
        });
        // The online-music button sets the local-song flag and music source 2 before the ad.
        onlineMusicLayout = findViewById(R.id.online_music);
        onlineMusicLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                appPrefs.setLocalSongStatus(true);
                MyApplication.musicSource = 2;
                // Request 111 returns to onActivityResult, which plays temp.mp3 from the start.
                if (appPrefs.getAdsStatus() == 0) {
                    InterstitialAdManager2.getInstance().showAd(Birthday_Video_preview_activity.this, new OnlineMusicOpener(new OnlineMusicOwner()));
                } else {
                    InterstitialAdManager.getInstance().showAd(new OnlineMusicOpenerAlt(new OnlineMusicOwner()));
                }
            }
        });
        // The device-music button hides the loader and opens Music_list_activity through
        // openMusicList with request 101, then resets the play icons when musicPlayIcons has been
        // set.
        sdcardMusicLayout = findViewById(R.id.sdcard_music);
        sdcardMusicLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                appPrefs.setLocalSongStatus(false);
                loaderView.setVisibility(View.GONE);
                selectedMenuId = R.id.ibAddMusic;
                openMusicList();
                if (musicPlayIcons != null) {
                    for (int i = 0; i < musicPlayIcons.size() - 1; i++) {
                        musicPlayIcons.get(i).setImageResource(R.drawable.play);
                    }
                    // Indexes 0 to 4 are used directly, so the list must hold at least five icons.
                    musicPlayIcons.get(0).setBackgroundResource(R.drawable.background_button_black1);
                    musicPlayIcons.get(1).setBackgroundResource(R.drawable.background_button_black1);
                    musicPlayIcons.get(2).setBackgroundResource(R.drawable.background_button_black1);
                    musicPlayIcons.get(3).setBackgroundResource(R.drawable.background_button_black1);
                    musicPlayIcons.get(4).setBackgroundResource(R.drawable.background_button_black1);
                }
            }
        });
    }


    /**
     * Stops the frame loop and the music whenever the screen leaves the foreground, and stops
     * listening for the creation result.
     */
    @Override
    protected void onPause() {
        super.onPause();
        this.playbackController.pause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(progressReceiver);

    }

    /**
     * Registers the receiver for the message action and tells app that this is the current
     * activity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        app.setCurrentActivity(this);
        LocalBroadcastManager.getInstance(this).registerReceiver(progressReceiver, new IntentFilter("message"));
    }

    @Override
    public void onClick(View view) {

        // The panel buttons highlight themselves red, set the other buttons black and switch which
        // panels are visible, and each of them clears sticker selection; a tap on the preview
        // toggles playback by the paused flag.
        switch (view.getId()) {
            case R.id.video_clicker: {
                if (this.playbackController.isPaused()) {
                    this.playbackController.play();
                } else {
                    this.playbackController.pause();
                }
                clearStickerSelection();
                return;

            }
            case R.id.ibAddImages: {
                themeButton.setBackgroundResource(R.drawable.background_button_black1);
                frameButton.setBackgroundResource(R.drawable.background_button_black1);
                imagesButton.setBackgroundResource(R.drawable.background_button_red);
                musicButton.setBackgroundResource(R.drawable.background_button_black1);
                stickerButton.setBackgroundResource(R.drawable.background_button_black1);
                textButton.setBackgroundResource(R.drawable.background_button_black1);
                durationButton.setBackgroundResource(R.drawable.background_button_black1);
                sdcardMusicLayout.setVisibility(View.GONE);
                onlineMusicLayout.setVisibility(View.GONE);
                themesRecycler.setVisibility(View.GONE);
                frameRecycler.setVisibility(View.GONE);
                loaderView.setVisibility(View.GONE);
                musicRecycler.setVisibility(View.GONE);
                musicLayout.setVisibility(View.GONE);
                titleLayout.setVisibility(View.GONE);
                textLayout.setVisibility(View.GONE);
                // Marks the selection as being edited and snapshots it; hasSelectionChanged
                // compares against this snapshot when request 102 returns.
                MyApplication.imagesChanged = true;
                this.app.isEditModeEnable = true;
                this.previousImages.clear();
                this.previousImages.addAll(this.selectedImages);
                clearStickerSelection();
                return;
            }
            case R.id.ibApplyFrame: {
                // Frames panel: only the frame list is shown, and it has an adapter once
                // fetchFrameList has answered.
                frameRecycler.setVisibility(View.VISIBLE);
                themesRecycler.setVisibility(View.GONE);
                musicRecycler.setVisibility(View.GONE);
                musicLayout.setVisibility(View.GONE);
                titleLayout.setVisibility(View.GONE);
                textLayout.setVisibility(View.GONE);
                sdcardMusicLayout.setVisibility(View.GONE);
                onlineMusicLayout.setVisibility(View.GONE);
                themeButton.setBackgroundResource(R.drawable.background_button_black1);
                frameButton.setBackgroundResource(R.drawable.background_button_red);
                imagesButton.setBackgroundResource(R.drawable.background_button_black1);
                musicButton.setBackgroundResource(R.drawable.background_button_black1);
                stickerButton.setBackgroundResource(R.drawable.background_button_black1);
                textButton.setBackgroundResource(R.drawable.background_button_black1);
                durationButton.setBackgroundResource(R.drawable.background_button_black1);
                clearStickerSelection();
                return;
            }
            case R.id.ibAddMusic: {
                themeButton.setBackgroundResource(R.drawable.background_button_black1);
                frameButton.setBackgroundResource(R.drawable.background_button_black1);
                imagesButton.setBackgroundResource(R.drawable.background_button_black1);
                musicButton.setBackgroundResource(R.drawable.background_button_red);
                stickerButton.setBackgroundResource(R.drawable.background_button_black1);
                textButton.setBackgroundResource(R.drawable.background_button_black1);
                durationButton.setBackgroundResource(R.drawable.background_button_black1);
                // The music panel shows both music sources and the track list, and hides the
                // loader.
                sdcardMusicLayout.setVisibility(View.VISIBLE);
                onlineMusicLayout.setVisibility(View.VISIBLE);
                themesRecycler.setVisibility(View.GONE);
                frameRecycler.setVisibility(View.GONE);
                titleLayout.setVisibility(View.GONE);
                loaderView.setVisibility(View.GONE);
                textLayout.setVisibility(View.GONE);
                musicRecycler.setVisibility(View.VISIBLE);
                musicLayout.setVisibility(View.VISIBLE);
                clearStickerSelection();
                return;
            }
            case R.id.ibApplyTheme: {
                themesRecycler.setVisibility(View.VISIBLE);
                frameRecycler.setVisibility(View.GONE);
                musicRecycler.setVisibility(View.GONE);
                musicLayout.setVisibility(View.GONE);
                titleLayout.setVisibility(View.GONE);
                textLayout.setVisibility(View.GONE);
                sdcardMusicLayout.setVisibility(View.GONE);
                onlineMusicLayout.setVisibility(View.GONE);

                themeButton.setBackgroundResource(R.drawable.background_button_red);
                frameButton.setBackgroundResource(R.drawable.background_button_black1);
                imagesButton.setBackgroundResource(R.drawable.background_button_black1);
                musicButton.setBackgroundResource(R.drawable.background_button_black1);
                stickerButton.setBackgroundResource(R.drawable.background_button_black1);
                textButton.setBackgroundResource(R.drawable.background_button_black1);
                durationButton.setBackgroundResource(R.drawable.background_button_black1);
                clearStickerSelection();
                return;
            }
            case R.id.ivBack: {
                onBackPressed();
                return;
            }
            // Edit mode hides every panel, sets the app's edit flag and pauses playback.
            case R.id.ibEditMode: {
                themesRecycler.setVisibility(View.GONE);
                frameRecycler.setVisibility(View.GONE);
                musicRecycler.setVisibility(View.GONE);
                musicLayout.setVisibility(View.GONE);
                titleLayout.setVisibility(View.GONE);
                loaderView.setVisibility(View.GONE);
                textLayout.setVisibility(View.GONE);
                sdcardMusicLayout.setVisibility(View.GONE);
                onlineMusicLayout.setVisibility(View.GONE);
                app.isEditModeEnable = true;
                playbackController.pause();
                return;
            }
            case R.id.ibAddText: {
                themeButton.setBackgroundResource(R.drawable.background_button_black1);
                frameButton.setBackgroundResource(R.drawable.background_button_black1);
                imagesButton.setBackgroundResource(R.drawable.background_button_black1);
                musicButton.setBackgroundResource(R.drawable.background_button_black1);
                stickerButton.setBackgroundResource(R.drawable.background_button_black1);
                textButton.setBackgroundResource(R.drawable.background_button_red);
                durationButton.setBackgroundResource(R.drawable.background_button_black1);
                themesRecycler.setVisibility(View.GONE);
                frameRecycler.setVisibility(View.GONE);
                titleLayout.setVisibility(View.GONE);
                musicRecycler.setVisibility(View.GONE);
                musicLayout.setVisibility(View.GONE);
                sdcardMusicLayout.setVisibility(View.GONE);
                onlineMusicLayout.setVisibility(View.GONE);
                clearStickerSelection();
                // Opens a full-screen, transparent, non-cancelable text dialog and forces the
                // keyboard up.
                final Dialog dialog = new Dialog(Birthday_Video_preview_activity.this);
                // FEATURE_NO_TITLE has to be requested before setContentView.
                dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
                dialog.setContentView(R.layout.custom_dialog_text);
                dialog.setCancelable(false);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.getWindow().setGravity(Gravity.CENTER);
                this.textInput = (EditText) dialog.findViewById(R.id.edittext_dialog);
                showKeyboard();
                dialog.findViewById(R.id.cancel_button).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        hideKeyboard();
                        dialog.dismiss();
                    }
                });
                dialog.findViewById(R.id.donetext_button).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // An empty entry keeps the dialog open and shows a toast.
                        if (textInput.getText().toString().equals("")) {
                            Toast.makeText(Birthday_Video_preview_activity.this, "Fields are empty...", Toast.LENGTH_LONG).show();
                            return;
                        }
                        hideKeyboard();
                        dialog.dismiss();
                        // The UI thread sleeps 200 ms after the dialog closes and before the
                        // sticker is added.
                        try {
                            Thread.sleep(200);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // New text starts in f1.ttf, green, with opacity 255.
                        addTextSticker(textInput.getText().toString().trim(), "f1.ttf", Color.GREEN, 255);
                        // Shows the font panel for the new sticker, which is left selected.
                        textLayout.setVisibility(View.VISIBLE);
                        textRecycler.setVisibility(View.VISIBLE);

                    }
                });
                dialog.show();
                return;
            }

            case R.id.ibAddSticker: {
                themeButton.setBackgroundResource(R.drawable.background_button_black1);
                frameButton.setBackgroundResource(R.drawable.background_button_black1);
                imagesButton.setBackgroundResource(R.drawable.background_button_black1);
                musicButton.setBackgroundResource(R.drawable.background_button_black1);
                stickerButton.setBackgroundResource(R.drawable.background_button_red);
                textButton.setBackgroundResource(R.drawable.background_button_black1);
                durationButton.setBackgroundResource(R.drawable.background_button_black1);
                themesRecycler.setVisibility(View.GONE);
                frameRecycler.setVisibility(View.GONE);
                titleLayout.setVisibility(View.GONE);
                musicRecycler.setVisibility(View.GONE);
                musicLayout.setVisibility(View.GONE);
                textLayout.setVisibility(View.GONE);
                sdcardMusicLayout.setVisibility(View.GONE);
                onlineMusicLayout.setVisibility(View.GONE);
                clearStickerSelection();
                // Request 420 returns the chosen sticker path to onActivityResult.
                startActivityForResult(new Intent(this, Sticker_Selection.class), 420);
                return;
            }
            case R.id.ibAddDuration: {
                themeButton.setBackgroundResource(R.drawable.background_button_black1);
                frameButton.setBackgroundResource(R.drawable.background_button_black1);
                imagesButton.setBackgroundResource(R.drawable.background_button_black1);
                musicButton.setBackgroundResource(R.drawable.background_button_black1);
                stickerButton.setBackgroundResource(R.drawable.background_button_black1);
                textButton.setBackgroundResource(R.drawable.background_button_black1);
                durationButton.setBackgroundResource(R.drawable.background_button_red);
                themesRecycler.setVisibility(View.GONE);
                frameRecycler.setVisibility(View.GONE);
                // The duration panel shows titleLayout.
                titleLayout.setVisibility(View.VISIBLE);
                musicRecycler.setVisibility(View.GONE);
                musicLayout.setVisibility(View.GONE);
                textLayout.setVisibility(View.GONE);
                sdcardMusicLayout.setVisibility(View.GONE);
                onlineMusicLayout.setVisibility(View.GONE);
                clearStickerSelection();
                return;
            }
            default:
                return;
        }
    }

    /**
     * Both onCreateView overloads only delegate to the superclass.
     */
    @Override
    public View onCreateView(View view, String name, Context context, AttributeSet attrs) {
        return super.onCreateView(view, name, context, attrs);
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    /**
     * Drag-only reordering for the selected images; swipes are ignored.
     */
    class ReorderCallback extends ItemTouchHelper.Callback {
        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int actionState) {
        }

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // Drags go up, down, to the start and to the end.
            return ItemTouchHelper.Callback.makeFlag(ItemTouchHelper.ACTION_STATE_DRAG, ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.START | ItemTouchHelper.END);
        }

        /**
         * Returning true lets ItemTouchHelper call onMoved for every drag step.
         */
        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder oldViewHolder, RecyclerView.ViewHolder newViewHolder) {
            return true;
        }

        @Override
        public void onMoved(RecyclerView recyclerView, RecyclerView.ViewHolder oldViewHolder, int oldPos, RecyclerView.ViewHolder newViewHolder, int newPos, int x, int y) {
            // Swaps the two items in the adapter and lowers app.minPosition to the smallest
            // position touched: from 10000, a move from 3 to 1 sets it to 1.
            selectedImagesAdapter.swapItems(oldViewHolder.getAdapterPosition(), newViewHolder.getAdapterPosition());
            Birthday_Video_preview_activity.this.app.minPosition = Math.min(Birthday_Video_preview_activity.this.app.minPosition, Math.min(oldPos, newPos));
        }
    }

    /**
     * Cancels notification id 1001 before leaving.
     */
    @Override
    public void onBackPressed() {
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(1001);
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow acts like back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Every progress change sets currentIndex, including the setProgress calls from
     * displayNextImage. During a drag the value is clamped to the rendered frames, and the frame
     * is shown and the music sought: with 40 frames rendered, a drag to 90 is held at 40. A
     * clamped value that differs from the dragged one calls back here once more with that value.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        currentIndex = progress;
        if (seeking) {
            try {
                seekBar.setProgress(Math.min(progress, seekBar.getSecondaryProgress()));
                displayNextImage();
                seekMusicToFrame();
            } catch (Exception e) {
                String TAG = "displayImage :";
                Log.e(TAG, " = " + e.toString());
                e.printStackTrace();
            }
        }
    }

    /**
     * Drag start and end switch seeking, which changes how onProgressChanged and displayNextImage
     * treat the bar.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        this.seeking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        this.seeking = false;
    }

    /**
     * The sticker rotate, scale and update callbacks take no action here.
     */
    @Override
    public void onRotateMove(View view) {

    }

    @Override
    public void onRotateUp(View view) {

    }

    @Override
    public void onRotateDown(View view) {

    }

    @Override
    public void onScaleMove(View view) {

    }

    @Override
    public void onScaleDown(View view) {

    }

    @Override
    public void onScaleUp(View view) {

    }

    @Override
    public void onStickerUpdated() {
    }

    /**
     * Hides the play icon when the fade-out started by play() ends.
     */
    public class FadeAnimationListener implements Animation.AnimationListener {

        public FadeAnimationListener(PlaybackController playbackController) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            playPauseView.setVisibility(View.GONE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }
    }

    /**
     * Makes the play icon visible when the fade-in started by pause() ends.
     */
    public class PlaybackFadeInListener implements Animation.AnimationListener {

        public PlaybackFadeInListener(PlaybackController playbackController) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            playPauseView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }
    }


    /**
     * Sets music source 2 and, after an interstitial from the manager that matches the ads status,
     * opens Music_list_activity with request 101.
     */
    public void openMusicList() {
        MyApplication.musicSource = 2;
        if (appPrefs.getAdsStatus() == 0) {
            InterstitialAdManager2.getInstance().showAd(Birthday_Video_preview_activity.this, new InterstitialAdManager2.InterstitialAdCallback() {
                @Override
                public void onAdDone() {
                    startActivityForResult(new Intent(Birthday_Video_preview_activity.this, Music_list_activity.class), 101);
                }
            });
        } else {
            InterstitialAdManager.getInstance().showAd(new InterstitialAdManager.AdShowCallback() {

                @Override
                public void onAdDone() {

                    startActivityForResult(new Intent(Birthday_Video_preview_activity.this, Music_list_activity.class), 101);
                }
            });
        }
    }

    /**
     * Stops and releases the player when it is playing at destruction.
     */
    @Override
    public void onDestroy() {
        if (this.musicPlayer != null) {
            if (this.musicPlayer.isPlaying()) {
                this.musicPlayer.stop();
                this.musicPlayer.release();
            }
        }
        super.onDestroy();
    }


    /**
     * Pauses only a player that exists and is playing, so calling it twice has no further effect.
     */
    public void pauseMusic() {
        if (this.musicPlayer != null && this.musicPlayer.isPlaying()) {
            this.musicPlayer.pause();
        }
    }

    /**
     * Starts the player only when the loader is hidden; while the loader shows, displayNextImage
     * starts the music later.
     */
    public void resumeMusic() {
        if (this.loaderView.getVisibility() != View.VISIBLE && this.musicPlayer != null && !this.musicPlayer.isPlaying()) {
            this.musicPlayer.start();
        }
    }


    /**
     * Uses the temp.mp3 already in the temp folder as the track, stores it in app and runs
     * StartVideoRunnable. A missing or unreadable file is logged, and playback still starts with
     * the track app held before.
     */
    public void playSdcardMusic() {
        try {
            File soundFile = new File(StoragePaths.tempFolder, "temp.mp3");
            MediaPlayer localMusicPlayer = new MediaPlayer();
            localMusicPlayer.setDataSource(soundFile.getAbsolutePath());
            localMusicPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            localMusicPlayer.prepare();
            final AudioTrack track = new AudioTrack();
            try {
                track.label = soundFile.getAbsolutePath();
            } catch (Exception e) {
                e.printStackTrace();
            }
            localMusicPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    track.duration = mediaPlayer.getDuration();
                    mediaPlayer.stop();
                    mediaPlayer.release();
                }
            });
            track.title = "temp";
            this.app.setMusicData(track);
        } catch (Exception e) {
            Log.e("Preview_Activity", e.toString());
        }
        runOnUiThread(new StartVideoRunnable());
    }

    /**
     * Returns the length in ms of a raw resource id (Integer), a path (String) or a File. Any
     * other type, a null source or any failure gives 0, and the player is always released.
     */
    public static long getMediaDuration(Context context, Object source) {
        MediaPlayer player = new MediaPlayer();
        try {

            if (source.getClass() == Integer.class) {
                // The descriptor's offset and length select the resource inside the package file.
                AssetFileDescriptor afd = context.getResources().openRawResourceFd((int) source);
                player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                afd.close();
            } else if (source.getClass() == String.class) {
                player.setDataSource((String) source);
            } else if (source.getClass() == File.class) {
                player.setDataSource(((File) source).getAbsolutePath());
            }
            player.prepare();
            return player.getDuration();
        } catch (Exception e) {
            return 0;
        } finally {
            player.release();
        }
    }

    /**
     * Copies musicResId to temp.mp4, reads its length and stores it as the app's track titled
     * temp, returning true. An exception in the copy or prepare returns false and keeps the
     * previous track.
     */
    private boolean prepareMusicFromRaw() {

        File localStoragePath = StoragePaths.tempFolder;
        localStoragePath.mkdirs();
        File musicFile = new File(localStoragePath, "temp.mp4");
        if (musicFile.exists()) {
            StoragePaths.deleteFile(musicFile);
        }
        InputStream inputStream = this.getResources().openRawResource(musicResId);
        try {
            FileOutputStream outputStream = new FileOutputStream(musicFile);
            byte[] buffer = new byte[1024];
            while (true) {
                int bytes;
                if ((bytes = inputStream.read(buffer)) <= 0) {
                    break;
                }
                outputStream.write(buffer, 0, bytes);
            }
            inputStream.close();
            outputStream.close();
            MediaPlayer mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(musicFile.getAbsolutePath());
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.prepare();
            AudioTrack track = new AudioTrack();
            try {
                track.label = musicFile.getAbsolutePath();
            } catch (Exception e) {
                Log.e("Exaption", e.toString());
                e.printStackTrace();
            }
            // Prefers the separately measured length, then this player's; if both are 0 the
            // activity is finished, and the track is still stored and true returned.
            long mediaDuration = getMediaDuration(Birthday_Video_preview_activity.this, musicFile);
            if (mediaDuration != 0) {
                track.duration = mediaDuration;
            } else if (mediaPlayer.getDuration() != 0) {
                track.duration = mediaPlayer.getDuration();
            } else {
                finish();
            }
            mediaPlayer.release();
            track.title = "temp";
            this.app.setMusicData(track);
            return true;
        } catch (Exception e2) {
            Log.e("Exaption", e2.toString());
            return false;
        }
    }

    /**
     * Rebuilds musicPlayer from the stored track's label; with no stored track the current player
     * is kept.
     */
    public void reinitMusic() {
        AudioTrack musicTrack = this.app.getMusicData();
        if (musicTrack != null) {
            try {
                // MediaPlayer.create returns null when the file cannot be opened, which leaves
                // musicPlayer null; every later use checks for null. The previous player is
                // released first.
                if (this.musicPlayer != null) {
                    this.musicPlayer.release();
                }
                this.musicPlayer = MediaPlayer.create(this, Uri.parse(musicTrack.label));
                Log.e("reinitMusic", "try");
            } catch (Exception e) {
                Log.e("reinitMusic", e.toString());
                e.printStackTrace();
            }
            // Looping keeps the track repeating for as long as the frame loop runs.
            if (this.musicPlayer != null) {
                this.musicPlayer.setLooping(true);
            }
            try {
                Log.e("reinitMusic", "try");
                if (this.musicPlayer != null) {
                    this.musicPlayer.prepare();
                }
            } catch (Exception e2) {
                Log.e("reinitMusic", e2.toString());
                e2.printStackTrace();
            }
        }
    }

    /**
     * Works like reinitMusic but always opens temp.mp3 in the temp folder; it still needs a stored
     * track, or nothing changes.
     */
    public void playTempMusic() {
        AudioTrack musicTrack = this.app.getMusicData();
        String filePath = StoragePaths.tempFolder + "/temp.mp3";
        if (musicTrack != null) {
            try {
                if (this.musicPlayer != null) {
                    this.musicPlayer.release();
                }
                this.musicPlayer = MediaPlayer.create(this, Uri.parse(filePath));
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (this.musicPlayer != null) {
                this.musicPlayer.setLooping(true);
            }
            try {
                if (this.musicPlayer != null) {
                    this.musicPlayer.prepare();
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * Audio and video progress need no handling here.
     */
    @Override
    public void onAudioProgress(int progress) {
    }

    @Override
    public void onVideoProgress(int progress) {
    }

    /**
     * Starts video creation when a save is waiting (progressState 1) and frames report 100, then
     * sets the state back to 0 so that a repeated 100 does not start it twice.
     */
    @Override
    public void onImageProgress(int progress) {
        String str;
        if (this.progressState == 1 && progress == 100) {
            this.progressDialog.setMessage("Creating Video...");
            startVideoCreation();
            this.progressState = 0;
            str = String.valueOf(0);
        } else {
            str = String.valueOf(this.progressState);
        }
        Log.e("progress_dailog", str);
    }


    /**
     * Decodes the file at full size in ARGB_8888; returns null if the file cannot be opened or
     * decoded.
     */
    public Bitmap decodeImageFile(String path) {
        try {
            File f = new File(path);
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inPreferredConfig = Bitmap.Config.ARGB_8888;
            return BitmapFactory.decodeStream(new FileInputStream(f), null, o);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Crops to the box of pixels with alpha above 0: a 100 × 100 bitmap with visible pixels only
     * in x 10 to 59 and y 20 to 39 becomes 50 × 20. A fully transparent bitmap gives null.
     */
    public Bitmap trimTransparentBorders(Bitmap sourceBitmap) {
        int imgHeight = sourceBitmap.getHeight();
        int imgWidth = sourceBitmap.getWidth();
        int smallX = imgWidth;
        int largeX = -1;
        int smallY = imgHeight;
        int largeY = -1;
        for (int y = 0; y < sourceBitmap.getHeight(); y++) {
            for (int x = 0; x < sourceBitmap.getWidth(); x++) {
                // Bits 24 to 31 of the ARGB colour hold the alpha.
                if ((sourceBitmap.getPixel(x, y) >> 24 & 0xff) > 0) {
                    if (x < smallX) {
                        smallX = x;
                    }
                    if (x > largeX) {
                        largeX = x;
                    }
                    if (y < smallY) {
                        smallY = y;
                    }
                    if (y > largeY) {
                        largeY = y;
                    }
                }
            }
        }
        // With no visible pixel, largeX stays at -1, below smallX.
        if (largeX < smallX || largeY < smallY) return null;
        sourceBitmap = Bitmap.createBitmap(sourceBitmap, smallX, smallY, (largeX - smallX) + 1, (largeY - smallY) + 1);
        return sourceBitmap;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result clears edit mode first, then acts on the request code.
        this.app.isEditModeEnable = false;
        switch (requestCode) {
            case 101:
            // Music from either list or from online: plays temp.mp3 from frame 0.
            case 111: {
                this.app.isFromSdCardAudio = true;
                this.currentIndex = 0;
                playTempMusic();
                this.playbackController.play();
                break;
            }
            case 102: {
                // A changed selection stops rendering, rewinds, and restarts rendering one second
                // later through RestartImagesRunnable.
                if (hasSelectionChanged()) {
                    stopService(new Intent(getApplicationContext(), Create_Images_Service.class));
                    this.playbackController.reset();
                    this.playSeekBar.postDelayed(new RestartImagesRunnable(), 1000);
                    // seconds is taken from the list held before the reassignment on the next
                    // line.
                    int seconds = (int) (((float) (this.selectedImages.size() - 1)) * this.secondsPerImage);
                    this.selectedImages = this.app.getSelectedImages();
                    this.playSeekBar.setMax((this.app.getSelectedImages().size() - 1) * 30);
                    this.endTimeText.setText(String.format("%02d:%02d", seconds / 60, seconds % 60));

                    break;
                }
                // An unchanged selection still restarts rendering from scratch when the last run
                // has finished, and rewinds the bar.
                if (Create_Images_Service.isImageComplete) {
                    MyApplication.imagesChanged = false;
                    this.app.videoImages.clear();
                    this.app.minPosition = 10000;
                    Intent intent = new Intent(getApplicationContext(), Create_Images_Service.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    intent.putExtra("selected_theme", this.app.getSelectedTheme());
                    startService(intent);
                    this.currentIndex = 0;
                    this.playSeekBar.setProgress(0);

                }
                this.selectedImages = this.app.getSelectedImages();
                this.playSeekBar.setMax((this.app.getSelectedImages().size() - 1) * 30);
                break;
            }
            case 103: {
                // Request 103 rewinds, restarts rendering when the last run is complete or the
                // service is not running, then recomputes the bar max and end time for the new
                // selection.
                this.playbackController.reset();
                if (Create_Images_Service.isImageComplete || !MyApplication.isServiceRunning(this.app, Create_Images_Service.class)) {
                    MyApplication.imagesChanged = false;
                    this.app.videoImages.clear();
                    this.app.minPosition = 10000;
                    Intent intent = new Intent(getApplicationContext(), Create_Images_Service.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    intent.putExtra("selected_theme", this.app.getSelectedTheme());
                    startService(intent);

                }
                this.currentIndex = 0;
                this.playSeekBar.setProgress(0);
                this.selectedImages = this.app.getSelectedImages();
                int seconds = (int) (((float) (this.selectedImages.size() - 1)) * this.secondsPerImage);
                this.playSeekBar.setMax((this.app.getSelectedImages().size() - 1) * 30);
                this.endTimeText.setText(String.format("%02d:%02d", seconds / 60, seconds % 60));
                break;
            }
            case 420: {
                // The sticker path and type are passed as empty strings; the
                // decoded and trimmed bitmap carries the image.
                if (resultCode == RESULT_OK) {
                    String imagePath = data.getStringExtra("sticker_path");
                    String stickerPath = "";
                    String stickerType = "";
                    int index = data.getIntExtra("sticker_position", 0);
                    addStickerFromBitmap(stickerPath, stickerType, trimTransparentBorders(decodeImageFile(imagePath)));
                }
            }
        }
    }


    /**
     * Fetches the frame list by POST. Entries replace those of the static
     * frameTemplates. The first entry has id "000" and url "-1".
     */
    public void fetchFrameList() {
        // The response JSON needs status, message, sticker_url and a data array of objects with id
        // and images; each frame url is sticker_url followed by images.
        final String URL = ServerSettings.base() + "/wedding_video_maker/service/get_frame_list";
        final int MY_SOCKET_TIMEOUT_MS = 5000;
        StringRequest frameListRequest = new StringRequest(
                Request.Method.POST,
                URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("TEMPLATE", response);
                        try {
                            // Removes the listed three-character sequence from the body before
                            // parsing.
                            JSONObject jObj = new JSONObject(response.replace("\u00ef\u00bb\u00bf", ""));
                            String status = jObj.getString("status");
                            String message = jObj.getString("message");
                            String stickerUrl = jObj.getString("sticker_url");
                            Log.e("TEMPLATE", "status = " + status + "\nmessage = " + message + "\nsticker_url = " + stickerUrl + "\n");
                            // The list is cleared only after the three header fields parse, so a
                            // response missing any of them keeps the old list.
                            frameTemplates.clear();
                            ValueHolder valueHolder = new ValueHolder();
                            valueHolder.setId("000");
                            valueHolder.setUrl("-1");
                            frameTemplates.add(valueHolder);
                            JSONArray jsonArray = jObj.getJSONArray("data");

                            // Data is read from last to first: an array of three adds entries 2, 1
                            // and 0 at list positions 1, 2 and 3.
                            for (int i = jsonArray.length() - 1; i >= 0; i--) {

                                try {

                                    JSONObject obj = jsonArray.getJSONObject(i);
                                    String id = obj.getString("id");
                                    String imagesPath = obj.getString("images");
                                    ValueHolder frame = new ValueHolder();
                                    frame.setId(id);
                                    frame.setUrl(stickerUrl + imagesPath);
                                    frameTemplates.add(frame);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    Toast.makeText(Birthday_Video_preview_activity.this, "JSONException ,Try after sometime !!", Toast.LENGTH_SHORT).show();
                                    Log.e("TEMPLATE", e.toString());
                                }

                            }
                            Log.e("TEMPLATE", String.valueOf(frameTemplates.size()));

                            // The adapter is rebuilt on each successful response and set on
                            // frameRecycler.
                            frameAdapter = new FrameAdapter(Birthday_Video_preview_activity.this, frameTemplates, frameRecycler);
                            frameRecycler.setAdapter(frameAdapter);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(Birthday_Video_preview_activity.this, "JSONException ,Try after sometime !!", Toast.LENGTH_SHORT).show();
                            Log.e("TEMPLATE", e.toString());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Network or server errors show a toast and leave the frame list as it was.
                Toast.makeText(Birthday_Video_preview_activity.this, "Server Busy,Try after sometime !!", Toast.LENGTH_SHORT).show();
                Log.e("TEMPLATE", volleyError.toString());
            }
        });
        // 5 s timeout, one retry, backoff multiplier 1.0.
        frameListRequest.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, 1, 1.0f));
        // A new request queue is created for each call.
        Volley.newRequestQueue(this).add(frameListRequest);
    }

    @Override
    @SuppressLint({"RestrictedApi"})
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        // The start-for-result overrides delegate to the superclass; the IntentSender ones catch
        // SendIntentException and only print it.
        super.startActivityForResult(intent, requestCode, options);
    }


    @Override
    public void startIntentSenderForResult(IntentSender intent, int requestCode, Intent fillInIntent, int flagsMask, int flagsValues, int extraFlags) {
        try {
            super.startIntentSenderForResult(intent, requestCode, fillInIntent, flagsMask, flagsValues, extraFlags);
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
        }
    }


    @Override
    @SuppressLint({"RestrictedApi"})
    public void startIntentSenderForResult(IntentSender intent, int requestCode, Intent fillInIntent, int flagsMask, int flagsValues, int extraFlags, Bundle options) {
        try {
            super.startIntentSenderForResult(intent, requestCode, fillInIntent, flagsMask, flagsValues, extraFlags, options);
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
        }
    }

}
