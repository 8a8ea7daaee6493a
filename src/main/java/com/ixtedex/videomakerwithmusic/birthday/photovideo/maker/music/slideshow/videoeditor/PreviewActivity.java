/*
 * Drives a photo slideshow editor. It plays the images from the "values" extra one by one with
 * YoYo animations over an MP3, lets the user place text and image stickers on top, and exports the
 * result as an MP4. The slideshow advances by posting slideshowThread to uiHandler: showNextImage
 * shows imagePaths[imageIndex], moves imageIndex on, and when its entrance animation ends it posts
 * the next step, until the last image. Audio state lives in the static SessionState, which
 * onCreate, onResume, onActivityResult, the theme list and the duration bar read before they reset
 * audioPlayer and restart the preview from image 0. Export runs in order: startVideoExport, an
 * interstitial, startRendering (which raises frameCaptureRequested and createVideoOnEnd), a replay
 * during which progressThread is posted and ProgressTask.updateProgress writes numbered JPEG
 * frames, createVideo on the last image, and executeFfmpeg on a worker thread, which deletes the
 * temporary frames and audio after a successful encode.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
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
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.InterstitialAdManager;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.InterstitialAdManager2;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.TemplateView;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Bubbleseekbar.BubbleSeekBar;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoAnimations.ValueHolder;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoMakerNew.Music_list_activity;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoStatusMaker.stickerview.DpConverter;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoStatusMaker.stickerview.ImageStickerInfo;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoStatusMaker.stickerview.StickerTextStyle;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoStatusMaker.stickerview.StickerView2;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoStatusMaker.stickerview.TextStickerView;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.q2.FontAdapter;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.q2.ItemCategory;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.audio.AudioTrimmer;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.audio.MathUtils;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.custom_galry_multiple.GalleryActivity;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.gridmodel.FontApplier;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.gridmodel.GridItem;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.gridmodel.ItemClickListener;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.gridmodel.SessionState;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.gridmodel.ThemeAdapter;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.gridmodel.ThemeItem;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.gridmodel.UriPathResolver;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.musicselection.Online_Music;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.r2.Ringtone;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.r2.RingtoneLoader;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.stickers.Sticker_Selection;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.storage.AppSetup;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.storage.StoragePaths;

import org.apache.commons.io.FilenameUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener, sticker touch callback, font listener and music
 * listener, so it is passed as "this" to the tab views, every sticker it creates, FontAdapter and
 * the music BackgroundAdapter.
 */
@SuppressLint({"WrongConstant"})
public class PreviewActivity extends AppCompatActivity implements View.OnClickListener, TextStickerView.TextStickerTouchListener, StickerView2.ImageStickerTouchListener, FontAdapter.OnFontSelectedListener, com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.r2.BackgroundAdapter.OnMusicSelectedListener {
    static final boolean assertionsDisabled = true;
    // Shared frame counter for export, static so every instance sees the same value. It sets the
    // percentage shown in the loading dialog and the number in each saved frame's name,
    // image<progress>.jpg. setupThemes, startRendering, onBackPressed and onDestroy reset it to 0.
    public static int progress = 0;
    // Static list filled by loadFrames. FrameAdapter keeps this same list object rather than a
    // copy, so clearing the list in a later response also empties the adapter's data until the
    // list is refilled.
    public static ArrayList<ValueHolder> frameItems = new ArrayList<>();
    // Set by loadImage to the view it last loaded into.
    ImageView currentImage;
    ImageView frameImage;
    ImageView replayButton;
    ImageView backgroundImage;
    // Created on the main thread, first in onCreate and again in setupThemes, so the slideshow and
    // capture steps posted to it run on the UI thread. Restarts remove pending steps from
    // whichever Handler the field holds at that moment.
    public Handler uiHandler;
    EditText textInput;
    // Carries pausePlaybackTask, posted with a delay equal to the length of the selected audio
    // window.
    public Handler musicHandler;
    ColorPickerSeekBar textColorBar;
    private int screenWidth;
    // Replaced by a new MediaPlayer in setupThemes, onMusicSelected and onActivityResult. Every
    // restart path calls reset, setDataSource and prepare before start, which a player that was
    // stopped or paused elsewhere needs before it can play again.
    public MediaPlayer audioPlayer;
    ImageView bgsTab;
    // When true, setupThemes takes its track from audioUri instead of the "audio_sample" extra.
    // The music tab icon and a music pick result set it.
    private boolean useUriAudio;
    ImageView framesTab;
    ImageView textTab;
    ImageView previewImage;
    ImageView stickersTab;
    ImageView previewBackImage;
    TextView animTabLabel;
    // Seek bar position plus one; durationMillis is derived from it, so position 0 means one
    // second per picture.
    public int secondsPerPic;
    TextView bgTabLabel;
    // Export progress dialog, built anew in each startRendering call. executeFfmpeg sets its
    // dismiss listener, which opens the interstitial as the dialog closes.
    public Dialog loadingDialog;
    TextView framesTabLabel;
    RecyclerView themesList;
    TextView musicTabLabel;
    ImageView backButton;
    TextView durationTabLabel;
    public RelativeLayout progressLayout;
    TextView textTabLabel;
    private RecyclerView musicList;
    TextView stickersTabLabel;
    TextView doneButton;
    ImageView animsIndicator;
    private BubbleSeekBar durationSeekBar;
    ImageView bgsIndicator;
    // Paths of the slides in display order, copied from the GridItem list in onCreate.
    // showNextImage indexes it with imageIndex, and its length marks the end of a run.
    public String[] imagePaths;
    ImageView textIndicator;
    ImageView framesIndicator;
    ImageView musicIndicator;
    // Wraps a ProgressTask. showNextImage posts it once per export, on the first image after
    // startRendering, and the end of the last image removes it again.
    public Thread progressThread;
    ImageView stickersIndicator;
    // Wraps a SlideshowStep. Each restart path removes pending posts of it before posting it again
    // after 1 ms.
    public Thread slideshowThread;
    ImageView durationIndicator;
    RelativeLayout loadingLayout;
    public TextView progressPercentLabel;
    ImageView applyAudioButton;
    public TextView progressCountLabel;
    ImageView applyVideoButton;
    // Pause in seconds between an image's entrance and the next step. The exit animation on the
    // back image waits holdSeconds × 900 ms in case 0 and holdSeconds × 800 ms in the other
    // animated cases. At 0, the next step is posted right when the entrance animation ends.
    public int holdSeconds;
    LinearLayout titleLayout;
    private TextView durationTitle;
    RelativeLayout stickerLayout;
    private TextView fastDurationLabel;
    DisplayMetrics displayMetrics;
    ImageView durationTab;
    RelativeLayout nativeAdLayout;
    ImageView musicTab;
    NativeAdLayout nativeAdContainer;
    public TextView videoApplyLabel;
    ImageView animsTab;
    TemplateView templateView;
    LinearLayout themesLayout;
    // Handles to the running entrance (currentAnimation) and exit (backAnimation) animations, kept
    // so every restart and startRendering can stop both before the preview starts again.
    public YoYo.YoYoString currentAnimation;
    public YoYo.YoYoString backAnimation;
    LinearLayout musicLayout;
    RelativeLayout framesLayout;
    LinearLayout galleryMusicButton;
    // Ad settings. A getAdsStatus() of 0 selects the Google path (Ad Manager banner, Google Mobile
    // Ads native ad, InterstitialAdManager2); any other value selects the Facebook path (Facebook
    // banner, native ad, InterstitialAdManager).
    AdsPreferences adConfig;
    LinearLayout onlineMusicButton;
    RelativeLayout bannerContainer;
    public TextView audioApplyLabel;
    AlertDialog loadingAlert;
    // String form of the temp.mp3 Uri stored by a music pick result; setupThemes reads it when
    // useUriAudio is true.
    private String audioUri;
    RelativeLayout mainLayout;
    public ProgressBar progressBar;
    LinearLayout bgLayout;
    public TextView speedText;
    LinearLayout textLayout;
    // Holds the file extension returned by FilenameUtils.getExtension, such as "mp3", and not a
    // MIME type. Only the value "mp3" lets a track become the session audio.
    private String audioMimeType;
    RecyclerView bgsList;
    RecyclerView framesList;
    // Parcelable list from the "values" extra. cropAudio uses its size to estimate how long the
    // video runs.
    private ArrayList<GridItem> imageItems;
    RecyclerView textList;
    // Target height for Glide, set together with imageWidth by calculateImageSize before each
    // load.
    private int imageHeight;
    private String videoName;
    private int imageWidth;
    // Path of the MP4 being encoded. createVideo sets it before starting ffmpeg, and executeFfmpeg
    // scans it after a successful encode.
    public String outputPath = "";
    // Font file names indexed by the position that FontAdapter reports. Its 15 entries line up by
    // index with the 15 sampleTexts given to that adapter.
    String[] fontFiles = new String[]{"f1.ttf", "f2.ttf", "f3.ttf", "f4.ttf", "f5.ttf", "f6.ttf", "f7.ttf", "f8.ttf", "f9.ttf", "f10.ttf", "f11.ttf", "f12.ttf", "f13.ttf", "f14.ttf", "f15.ttf"};
    // Log tag taken from MainActivity's simple name, so the native ad logs of this screen appear
    // under that tag.
    private final String logTag = MainActivity.class.getSimpleName();
    // Label picked in the themes list. It is also the value compared by showNextImage's mapping,
    // and each restart copies it into pendingAnimation.
    public String selectedAnimation = "Random";
    public String pendingAnimation = "Random";
    public int defaultTextColor = Color.BLACK;
    // Raised by startRendering and consumed by the next showNextImage call, which posts
    // progressThread once and lowers it again.
    private boolean frameCaptureRequested = false;
    // Index of the next image to show. showNextImage advances it before the animation starts, so
    // it equals imagePaths.length once the last image is on screen.
    public int imageIndex = 0;
    // Set to TRUE by startRendering. When it is TRUE, the end of the last image calls createVideo.
    public Boolean createVideoOnEnd = Boolean.FALSE;
    // Fifteen preview strings for FontAdapter, one per entry in fontFiles.
    private String[] sampleTexts = {"ABC", "ABC", "ABC", "ABC", "ABC", "ABC", "ABC", "ABC", "ABC", "ABC",
            "ABC", "ABC", "ABC", "ABC", "ABC"};
    // Posted on musicHandler after (endSeconds - startSeconds) seconds. If audio is playing it
    // pauses, and if SessionState.isPlaying is still true it starts again and seeks to
    // startSeconds, so the selected window plays again. Example: start 10 and end 40 post it after
    // 30000 ms, and it jumps back to 10000 ms. It does not post itself again, so each post causes
    // at most one jump back.
    final Runnable pausePlaybackTask = new Runnable() {
        @Override
        public void run() {
            if (audioPlayer.isPlaying()) {
                audioPlayer.pause();
                // isPlaying is cleared when the slideshow reaches its last image, so after a
                // finished run the pause stands and the track is not restarted.
                if (SessionState.isPlaying) {
                    audioPlayer.start();
                    audioPlayer.seekTo(SessionState.startSeconds * 1000);
                }
            }
        }
    };
    // Four entrance techniques; case 0, which serves the "Slide" label and any label the mapping
    // does not match, picks one of them at random for each image.
    private Techniques[] slideTechniques = {Techniques.SlideInRight, Techniques.SlideInLeft, Techniques.SlideInUp, Techniques.SlideInDown};
    // Entrance animation length in milliseconds. The duration bar sets it to secondsPerPic × 1000,
    // and cropAudio maps it to the seconds per image it budgets for audio.
    public int durationMillis = 3000;
    // Seven techniques; case 7, the "Random" label, draws one of them at random for each image.
    private Techniques[] randomTechniques = {Techniques.Bounce, Techniques.ZoomIn, Techniques.SlideInLeft, Techniques.FlipInX, Techniques.Shake, Techniques.Wobble, Techniques.SlideInUp};

    // Writes the bytes of each existing file in files to dest, one after another in list order; a
    // file listed n times is written n times and a missing file is skipped. Opening the
    // FileOutputStream truncates dest first. Errors are printed or ignored and leave dest with
    // whatever was written before them. cropAudio uses it to repeat one trimmed segment, for
    // example three copies of a 15 s segment for about 45 s of audio.
    private void concatFiles(File dest, List<File> files) {
        FileInputStream fis;
        try {
            FileOutputStream fos = new FileOutputStream(dest);
            try {
                fis = new FileInputStream(dest);

                try {
                    for (File file : files) {
                        if (file.exists()) {
                            FileInputStream fileInputStream = new FileInputStream(file);
                            SequenceInputStream sis = new SequenceInputStream(fis, fileInputStream);
                            byte[] buf = new byte[1024];
                            // Reads in 1 KB chunks until read returns -1; writing only len bytes
                            // keeps a partly filled last buffer from adding stale bytes.
                            while (true) {
                                int len = fileInputStream.read(buf);
                                if (len != -1) {
                                    fos.write(buf, 0, len);
                                } else {
                                    fileInputStream.close();
                                    sis.close();
                                    break;
                                }
                            }
                        }
                    }
                    fos.flush();
                    fos.close();
                    fis.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                } catch (Throwable th) {
                }
            } catch (IOException ex) {
            } catch (Throwable th) {
                th.printStackTrace();
            }
        } catch (IOException e2) {
            e2.printStackTrace();
        }
    }

    // Loads a Facebook native ad, with the key from adConfig, into the loading dialog.
    // startRendering must find nativeAdLayout and nativeAdContainer in the dialog before calling
    // this, because onAdLoaded shows and fills them. A failed load is only logged, so the
    // containers keep the visibility the layout gave them.
    private void loadFacebookNativeAd() {
        NativeAd nativeAd = new NativeAd(this, adConfig.getNullableValue(AdsPreferences.NATIVE_AD_KEY));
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
                PreviewActivity.this.nativeAdLayout.setVisibility(View.VISIBLE);
                nativeAdContainer.setVisibility(View.VISIBLE);

                Log.d(logTag, "Native ad is loaded and ready to be displayed!");
                View adView = NativeAdView.render(PreviewActivity.this, nativeAd);

                // The ad is 250 dp tall, converted to pixels for the current density, e.g. 750 px
                // at a density factor of 3.
                int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 250,
                        getResources().getDisplayMetrics());
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);

                nativeAdContainer.addView(adView, param);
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

        nativeAd.loadAd(nativeAd.buildLoadAdConfig()
                .withAdListener(nativeAdListener).build());
    }

    // Adds an image sticker holding bitmap in the middle of stickerLayout and selects it. The
    // position is half the layout size minus dpToPx(70), half of the dpToPx(140) size, so the
    // sticker's centre sits at the layout's centre: if dpToPx(70) returns 210 on a 1080 px wide
    // layout, posX is 330 and the 420 px sticker spans 330 to 750. If the layout has not been
    // measured yet, its size is 0 and the position goes negative.
    private void addImageSticker(String stickerName, String description, Bitmap bitmap) {
        // Borders on all other stickers are hidden first, so the new sticker is the only one shown
        // as selected.
        hideStickerBorders();
        ImageStickerInfo imageStickerInfo = new ImageStickerInfo();
        imageStickerInfo.setPosX(stickerLayout.getWidth() / 2 - DpConverter.dpToPx(this, 70));
        imageStickerInfo.setPosY(stickerLayout.getHeight() / 2 - DpConverter.dpToPx(this, 70));
        imageStickerInfo.setWidth(DpConverter.dpToPx(this, 140));
        imageStickerInfo.setHeight(DpConverter.dpToPx(this, 140));
        imageStickerInfo.setRotation(0.0F);
        imageStickerInfo.setResName(stickerName);
        imageStickerInfo.setBitmap(bitmap);
        imageStickerInfo.setColorType("colored");
        imageStickerInfo.setStickerType("STICKER");
        imageStickerInfo.setOpacity(255);
        imageStickerInfo.setColor(0);
        imageStickerInfo.setExtraText(description);
        imageStickerInfo.setOffset("0,0");
        StickerView2 stickerView = new StickerView2(this);
        stickerView.setComponentInfo(imageStickerInfo);
        // View.generateViewId exists from API 17; below that the sticker keeps no id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            stickerView.setId(View.generateViewId());
        }
        stickerLayout.addView(stickerView);
        stickerView.setOnTouchCallbackListener(this);
        stickerView.setBorderVisibility(true);
    }

    // Returns the counter's current value and then increments it: with progress at 5 it returns 5
    // and leaves 6.
    static int nextProgress() {
        return progress++;
    }

    // Removes the MediaStore rows of a deleted file so galleries stop listing it. Rows are matched
    // on the "_data" column with the canonical path first; if that deletes nothing and the
    // absolute path differs, for example when the path runs through a symbolic link, it tries
    // again with the absolute path. If getCanonicalPath fails, the absolute path is used for the
    // first try.
    public static void deleteFromMediaStore(ContentResolver contentResolver, File file) {
        String canonicalPath;
        try {
            canonicalPath = file.getCanonicalPath();
        } catch (IOException e) {
            canonicalPath = file.getAbsolutePath();
        }
        // The external Files table covers every file type, so the row is found whether the scanner
        // indexed the file as an image, audio or video.
        Uri contentUri = MediaStore.Files.getContentUri("external");
        if (contentResolver.delete(contentUri, "_data=?", new String[]{canonicalPath}) == 0) {
            String absolutePath = file.getAbsolutePath();
            if (!absolutePath.equals(canonicalPath)) {
                contentResolver.delete(contentUri, "_data=?", new String[]{absolutePath});
            }
        }
    }

    // Runs an ffmpeg command. On success it indexes the output, removes the temporary audio and
    // frame files, and replaces the loading dialog with an interstitial; on failure it closes the
    // dialog.
    private void executeFfmpeg(String[] cmd) {
        // FFmpeg.execute returns only when the command has finished. Everything below runs after
        // encoding, on the calling (worker) thread; the dialog and session state change on the UI
        // thread.
        int rc = FFmpeg.execute(cmd);
        // Both the storage root and the new MP4 are scanned so the video shows up in media
        // queries; the second call gives the "video/mp4" MIME type explicitly.
        if (rc == Config.RETURN_CODE_SUCCESS) {
            MediaScannerConnection.scanFile(this, new String[]{StoragePaths.rootDir.getPath()},
                    null, new EmptyScanListener());
            MediaScannerConnection.scanFile(this, new String[]{outputPath}, new String[]{"video/mp4"}, null);
            // The frames and audio are the encoder's inputs, so they are removed only after a
            // successful encode; after a failure they stay until onBackPressed deletes them.
            try {
                deleteAudioFiles();
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                deleteImageFiles();
            } catch (Exception e) {
                e.printStackTrace();
            }

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The dismiss listener is set before dismissLoadingDialog runs, so the
                    // interstitial opens as the progress dialog closes.
                    loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            if (adConfig.getAdsStatus() == 0) {
                                InterstitialAdManager2.getInstance().showAd(PreviewActivity.this, new DismissAdCallback(PreviewActivity.this));
                            } else {
                                InterstitialAdManager.getInstance().showAd(new DismissAdShowCallback(PreviewActivity.this));
                            }
                        }
                    });

                    dismissLoadingDialog();
                    // Clearing the session audio makes the next preview start without music until
                    // a new track is chosen.
                    SessionState.audioPath = "";
                    SessionState.hasAudio = false;
                }
            });
            Log.i("mobile-ffmpeg", "Command execution completed successfully.");
        } else if (rc == Config.RETURN_CODE_CANCEL) {
            Log.i("mobile-ffmpeg", "Command execution cancelled by user.");
        } else {
            Log.i("mobile-ffmpeg", String.format("Command execution failed with rc=%d and the output below.", rc));
            Config.printLastCommandOutput(Log.INFO);
        }
        if (rc != Config.RETURN_CODE_SUCCESS) {
            // No video was made: the dialog and the screen's cover close, so the user can go on.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissLoadingDialog();
                    loadingLayout.setVisibility(View.GONE);
                }
            });
        }
    }

    // Fits the image into a square of the screen width, keeping its aspect ratio
    private void calculateImageSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the image header is read, so no pixel memory is allocated for measuring.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // Example: a 4000×3000 photo on a 1080 px wide screen has ratio 1.333 and becomes
        // 1080×810; a 3000×4000 photo becomes 810×1080. If the file cannot be decoded,
        // BitmapFactory leaves both bounds at -1, the ratio is 1 and the size becomes 1080×1080.
        float ratio = ((float) options.outWidth) / options.outHeight;

        float width, height;

        if (ratio > 1.0F) {
            width = this.screenWidth;
            height = width / ratio;
        } else {
            height = this.screenWidth;
            width = ratio * height;
        }

        this.imageWidth = (int) width;
        this.imageHeight = (int) height;
    }

    // Fills the theme list, measures the screen, builds the handlers and step runnables, then
    // loads the starting audio and begins the preview. onCreate must call it after imagePaths is
    // filled and after previewImage, previewBackImage, replayButton, backButton and doneButton are
    // found, since it uses all of them and posts the first slideshow step.
    @SuppressLint("NewApi")
    private void setupThemes() {
        this.backButton.setVisibility(View.VISIBLE);
        this.doneButton.setVisibility(View.VISIBLE);
        this.themesList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        final ArrayList<ThemeItem> themes = new ArrayList<>();
        themes.add(new ThemeItem(R.drawable.random_icon, "Random"));
        themes.add(new ThemeItem(R.drawable.bounce_icon, "Bounce"));
        themes.add(new ThemeItem(R.drawable.fade_icon, "Fade"));
        themes.add(new ThemeItem(R.drawable.slide_icon, "Slide"));
        themes.add(new ThemeItem(R.drawable.zoom_icon, "Zoom"));
        themes.add(new ThemeItem(R.drawable.rotate_icon, "Rotate"));
        themes.add(new ThemeItem(R.drawable.flip_icon, "Flip"));
        themes.add(new ThemeItem(R.drawable.roll_icon, "Rolling"));

        // The player is created here before any track is known; the audio block below sets its
        // data source.
        this.audioPlayer = new MediaPlayer();

        this.themesList.setAdapter(new ThemeAdapter(themes, this));
        // A tap restarts the preview from the first image with the tapped theme and, when a track
        // is loaded, restarts the audio at startSeconds.
        this.themesList.addOnItemTouchListener(new ItemClickListener(this, new ItemClickListener.ItemClickCallback() {
            @Override
            public void onItemClick(View v, int position) {
                try {
                    replayButton.setVisibility(View.INVISIBLE);
                    selectedAnimation = themes.get(position).getLabel();
                    if (currentAnimation != null) {
                        currentAnimation.stop(true);
                    }
                    if (backAnimation != null) {
                        backAnimation.stop(true);
                    }
                    previewImage.setImageBitmap(null);
                    previewBackImage.setImageBitmap(null);

                    if (SessionState.hasAudio && SessionState.audioPath != null) {
                        // The cut-off for the selected window is posted before playback starts:
                        // start 10 s and end 40 s post pausePlaybackTask after 30000 ms.
                        musicHandler.postDelayed(pausePlaybackTask, SessionState.endSeconds * 1000 - SessionState.startSeconds * 1000);
                        try {
                            // reset returns the player to its idle state so setDataSource can be
                            // called again; prepare must finish before start and seekTo are
                            // allowed.
                            audioPlayer.reset();
                            audioPlayer.setDataSource(SessionState.audioPath);
                            audioPlayer.prepare();
                            SessionState.isPlaying = true;
                            audioPlayer.start();
                            audioPlayer.seekTo(SessionState.startSeconds * 1000);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    imageIndex = 0;
                    // Pending steps are removed before the new post, so two step chains do not run
                    // side by side.
                    uiHandler.removeCallbacks(slideshowThread);
                    pendingAnimation = selectedAnimation;
                    uiHandler.postDelayed(slideshowThread, 1L);
                } catch (Exception e2) {
                    Log.e("SLIDESHOW", e2.toString());
                    e2.printStackTrace();
                }
            }
        }));

        this.selectedAnimation = "Random";
        this.pendingAnimation = "Random";
        // Display.getWidth gives the pixel width that calculateImageSize fits images into; the
        // getHeight result is discarded.
        Display display = getWindowManager().getDefaultDisplay();
        display.getHeight();
        this.screenWidth = display.getWidth();
        this.uiHandler = new Handler();
        // A new session starts the frame counter at 0.
        progress = 0;
        // These Threads are posted to uiHandler as plain Runnables.
        this.progressThread = new Thread(new ProgressTask());
        this.slideshowThread = new Thread(new SlideshowStep());
        this.musicHandler = new Handler();
        this.pendingAnimation = "Random";
        String path;
        // A music pick result sets useUriAudio and audioUri; otherwise the track comes from the
        // "audio_sample" extra of the launching Intent.
        if (this.useUriAudio) {
            path = this.audioUri;
        } else {
            path = getIntent().getStringExtra("audio_sample");
        }
        Uri uri = Uri.fromFile(new File(path));

        if (uri.getPath() != null) {
            try {
                // The extension of the resolved path decides: only "mp3" makes the track the
                // session audio; anything else shows a toast and the preview runs silent.
                this.audioMimeType = FilenameUtils.getExtension(UriPathResolver.resolvePath(this, uri));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (this.audioMimeType != null && this.audioMimeType.equals("mp3")) {
                SessionState.hasAudio = true;
                long millSecond = 0;
                MediaMetadataRetriever metaData = new MediaMetadataRetriever();
                try {
                    metaData.setDataSource(this, uri);
                    // The duration metadata is in milliseconds and toSeconds truncates, so 185400
                    // ms gives 185 s and an endSeconds of 185. If reading it fails, the duration
                    // stays 0 and the window runs from 0 to 0.
                    millSecond = Long.parseLong(metaData.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                    metaData.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                SessionState.durationSeconds = TimeUnit.MILLISECONDS.toSeconds(millSecond);
                // The selected window starts as the whole track.
                SessionState.startSeconds = 0;
                SessionState.endSeconds = (int) SessionState.durationSeconds;
                try {
                    SessionState.audioPath = UriPathResolver.resolvePath(this, uri);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    this.audioPlayer.setDataSource(SessionState.audioPath);
                    this.audioPlayer.prepare();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                this.audioPlayer.start();
            } else {
                Toast.makeText(this, "Please select mp3 file only for audio and try again!", Toast.LENGTH_SHORT).show();
            }

            // Whatever happened to the audio, the preview restarts from image 0 with cleared views
            // after 1 ms.
            if (this.currentAnimation != null) {
                this.currentAnimation.stop(true);
            }
            if (this.backAnimation != null) {
                this.backAnimation.stop(true);
            }
            this.replayButton.setVisibility(View.INVISIBLE);
            this.imageIndex = 0;
            this.previewImage.setImageBitmap(null);
            this.previewBackImage.setImageBitmap(null);
            this.pendingAnimation = this.selectedAnimation;
            this.uiHandler.removeCallbacks(this.slideshowThread);
            this.uiHandler.postDelayed(this.slideshowThread, 1L);
        }
    }

    // False before the first startRendering call has built the dialog.
    public boolean isLoadingDialogShowing() {
        return this.loadingDialog != null && this.loadingDialog.isShowing();
    }

    // Loads the file into img through Glide at the size that calculateImageSize set, which callers
    // run first. Glide decodes off the main thread and sets the image when ready, so the picture
    // can appear after the animation on that view has begun. Exceptions are printed and leave the
    // view as it was.
    public void loadImage(ImageView img, String path) {
        try {
            currentImage = img;
            Glide.with(getApplicationContext()).load(new File(path)).override(imageWidth, imageHeight).into(img);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // The keyboard is forced open for the text dialog.
    public void showKeyboard() {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    // Adds a standard-size Ad Manager banner, with the unit id from adConfig, to bannerContainer;
    // used when getAdsStatus() is 0.
    public void loadAdManagerBanner() {
        AdManagerAdView adView = new AdManagerAdView(this);
        adView.setAdSizes(com.google.android.gms.ads.AdSize.BANNER);
        adView.setAdUnitId(adConfig.getNullableValue(AdsPreferences.BANNER_KEY));
        adView.loadAd(new AdManagerAdRequest.Builder().build());
        bannerContainer.addView(adView);
    }

    // Loads a Google Mobile Ads native ad into templateView inside the loading dialog. Like
    // loadFacebookNativeAd, it depends on startRendering having found nativeAdLayout and
    // templateView first. A failed load is only logged.
    public void loadAdMobNative() {
        AdLoader.Builder builder = new AdLoader.Builder(this, adConfig.getNullableValue(AdsPreferences.GL_NATIVE_KEY));
        builder.forNativeAd(new com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(com.google.android.gms.ads.nativead.NativeAd nativeAd) {
                Log.e("NATIVE_ADS : ", "Loaded");
                nativeAdLayout.setVisibility(View.VISIBLE);
                templateView.setVisibility(View.VISIBLE);
                templateView.setNativeAd(nativeAd);
            }
        });
        builder.withAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                Log.e("NATIVE_ADS : ", "LoadAdError : " + error.toString());
            }
        });
        builder.build().loadAd(new AdRequest.Builder().build());
    }

    // Copies the picked bundled ringtone from assets to a timestamped MP3 in the audios folder,
    // makes it the session track, and restarts the preview from image 0. The copy lives in the
    // folder that deleteAudioFiles empties on back and after a successful export.
    @Override
    @SuppressLint("NewApi")
    public void onMusicSelected(int position) {
        if (audioPlayer != null && audioPlayer.isPlaying()) {
            audioPlayer.reset();
            audioPlayer.stop();
        }
        // position is used directly as an index into the list loaded fresh from RingtoneLoader, so
        // that list must have an entry at every position the music list can report.
        List<Ringtone> ringtones = RingtoneLoader.loadRingtones(this);
        InputStream in;
        try {
            in = getAssets().open("ringtones/" + ringtones.get(position).getFileName());
        } catch (IOException e) {
            e.printStackTrace();
            in = null;
        }
        if (!assertionsDisabled && in == null) {
            throw new AssertionError();
        }
        BufferedInputStream bis = new BufferedInputStream(in);
        // The whole asset is buffered in memory, 50 bytes per read, before anything is written to
        // disk.
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] data = new byte[50];
        // Reading is retried after a read error
        while (true) {
            try {
                int result;
                while ((result = bis.read(data, 0, 50)) != -1) {
                    buf.write(data, 0, result);
                }
            } catch (IOException e) {
                e.printStackTrace();
                continue;
            }
            break;
        }

        // The name has the form myaudio_<yyyyMMdd_HHmmssSSS>.mp3, so copies made in different
        // milliseconds get different files.
        File file = new File(StoragePaths.rootDir.getPath() + File.separator + "Wedding_Videos" + File.separator + "audios" + File.separator
                + "myaudio_" + new SimpleDateFormat("yyyyMMdd_HHmmssSSS").format(new Date()) + ".mp3");

        try {
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(buf.toByteArray());
            fos.flush();
            fos.close();
        } catch (IOException e) {
            Log.e(" myaudio_ : 2 ", e.toString());
            e.printStackTrace();
        }

        Intent returnIntent = new Intent();
        returnIntent.putExtra("audiopath", file.getAbsolutePath());
        returnIntent.putExtra("list_position", position);

        Uri uri = Uri.fromFile(new File(file.getAbsolutePath()));

        if (uri.getPath() != null) {
            try {
                audioMimeType = FilenameUtils.getExtension(UriPathResolver.resolvePath(this, uri));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Same gate as in setupThemes: only an "mp3" extension makes the copy the session
            // track.
            if (audioMimeType != null && audioMimeType.equals("mp3")) {
                SessionState.hasAudio = true;
                long millSecond = 0;
                MediaMetadataRetriever metaData = new MediaMetadataRetriever();
                try {
                    metaData.setDataSource(this, uri);
                    millSecond = Long.parseLong(metaData.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                    metaData.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                SessionState.durationSeconds = TimeUnit.MILLISECONDS.toSeconds(millSecond);
                SessionState.startSeconds = 0;
                SessionState.endSeconds = (int) SessionState.durationSeconds;
                try {
                    SessionState.audioPath = UriPathResolver.resolvePath(this, uri);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A fresh MediaPlayer replaces the old instance here rather than resetting it.
                audioPlayer = new MediaPlayer();
                try {
                    audioPlayer.setDataSource(SessionState.audioPath);
                    audioPlayer.prepare();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                audioPlayer.start();
            } else {
                Toast.makeText(this, "Please select mp3 file only for audio and try again!", Toast.LENGTH_SHORT).show();
            }

            if (this.currentAnimation != null) {
                this.currentAnimation.stop(true);
            }
            if (this.backAnimation != null) {
                this.backAnimation.stop(true);
            }
            this.replayButton.setVisibility(View.INVISIBLE);
            this.imageIndex = 0;
            this.previewImage.setImageBitmap(null);
            this.previewBackImage.setImageBitmap(null);
            pendingAnimation = selectedAnimation;
            uiHandler.removeCallbacks(slideshowThread);
            uiHandler.postDelayed(slideshowThread, 1L);
        }
    }

    // Applies fontFiles[position] to each text sticker whose border is visible, which marks the
    // selected sticker; with no sticker selected, nothing changes.
    @Override
    public void onFontSelected(int position) {
        int childCount = stickerLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View stickerView = stickerLayout.getChildAt(i);
            if (stickerView instanceof TextStickerView) {
                TextStickerView textStickerView = (TextStickerView) stickerView;
                if (textStickerView.getBorderVisibility()) {
                    textStickerView.setTextFont(fontFiles[position]);
                    stickerView.invalidate();
                }
            }
        }
    }

    // Shows imagePaths[imageIndex] in previewImage and plays the entrance that animation selects;
    // when the entrance ends, it posts the next step after holdSeconds, copies the image to
    // previewBackImage and plays an exit there. Labels map to cases: Fade 1, Bounce 2, Zoom 3,
    // Rotate 4, Flip 5, Rolling 6, Random 7, none 8, and "Slide" or any other label 0. Any
    // exception, such as imageIndex past the end of imagePaths, is printed and nothing is posted.
    public void showNextImage(String animation) {
        try {
            // The "" + prefix turns a null entry into the path "null", which then fails the exists
            // check below.
            final File imageFile = new File("" + this.imagePaths[this.imageIndex]);
            int animationToShow = 0;
            // Frame capture starts on the first image shown after startRendering raised the flag.
            // The flag is cleared at once, so the capture is started from this call only. It is
            // posted, not started as a thread: a finished Thread drops its Runnable.
            if (this.frameCaptureRequested) {
                this.uiHandler.post(this.progressThread);
                this.frameCaptureRequested = false;
            }
            // If the file is missing, no animation starts, imageIndex stays put and nothing is
            // posted, so the slideshow halts at this index.
            if (imageFile.exists()) {
                calculateImageSize(imageFile.getAbsolutePath());
                // runOnUiThread runs the load at once when already on the UI thread. An
                // OutOfMemoryError or other failure shows a toast instead of an image.
                this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String message;
                        try {
                            loadImage(previewImage, imageFile.getAbsolutePath());
                            return;
                        } catch (OutOfMemoryError e) {
                            message = "Picture too large";
                        } catch (Exception e) {
                            message = "load animation";
                        }
                        Toast.makeText(PreviewActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                });
                // The comparisons are case-sensitive: "random" would not match here and would fall
                // to case 0.
                if (animation.equals("Random")) {
                    animationToShow = 7;
                } else if (animation.equals("Rotate")) {
                    animationToShow = 4;
                } else if (animation.equals("Rolling")) {
                    animationToShow = 6;
                } else if (animation.equals("Fade")) {
                    animationToShow = 1;
                } else if (animation.equals("Flip")) {
                    animationToShow = 5;
                } else if (animation.equals("Zoom")) {
                    animationToShow = 3;
                } else if (animation.equals("none")) {
                    animationToShow = 8;
                } else if (!animation.equals("Slide") && animation.equals("Bounce")) {
                    animationToShow = 2;
                }
                switch (animationToShow) {
                    case 0: {
                        // A new slide direction is drawn for every image, so consecutive images
                        // can enter from different sides.
                        int techniqueIndex = new Random().nextInt(this.slideTechniques.length);
                        // The index moves on before the animation, so the end check below counts
                        // images already shown: with 3 paths, the third image leaves imageIndex at
                        // 3 and ends the run.
                        this.imageIndex++;
                        this.currentAnimation = YoYo.with(this.slideTechniques[techniqueIndex]).duration(this.durationMillis)
                                .pivot(Float.MAX_VALUE, Float.MAX_VALUE).interpolate(new AccelerateDecelerateInterpolator())
                                .withListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationCancel(Animator animator) {
                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animator) {
                                        // The next step is posted first and, on the last image,
                                        // removed again by removeCallbacks below, so a finished
                                        // run leaves no step queued.
                                        uiHandler.postDelayed(slideshowThread, holdSeconds * 1000);
                                        if (imageIndex == imagePaths.length) {
                                            replayButton.setVisibility(View.VISIBLE);
                                            SessionState.isPlaying = false;
                                            // Case 0 only pauses the player; the other animated
                                            // cases also stop it, and every restart path prepares
                                            // it again.
                                            if (audioPlayer != null) {
                                                audioPlayer.pause();
                                            }
                                            uiHandler.removeCallbacks(slideshowThread);
                                            uiHandler.removeCallbacks(progressThread);
                                            // During export, this is where encoding starts, once
                                            // the last frame has been shown.
                                            if (createVideoOnEnd) {
                                                createVideo();
                                            }
                                        }
                                        try {
                                            // The same picture goes to the back view, which plays
                                            // the exit animation while the next step brings in a
                                            // new front image.
                                            loadImage(previewBackImage, imageFile.getAbsolutePath());
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        // The exit starts holdSeconds × 900 ms later, e.g. 1800 ms
                                        // for a hold of 2 s.
                                        backAnimation = YoYo.with(Techniques.SlideOutRight).duration(durationMillis).delay(holdSeconds * 900)
                                                .interpolate(new AccelerateDecelerateInterpolator())
                                                .withListener(new PreviewPlaybackKeeperOne(PreviewActivity.this)).playOn(previewBackImage);
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animator) {
                                    }

                                    @Override
                                    public void onAnimationStart(Animator animator) {
                                    }
                                }).playOn(this.previewImage);
                        return;
                    }
                    case 1:
                        this.imageIndex++;
                        // Fade and Random wait 500 ms before the entrance begins; the other
                        // entrances start at once.
                        this.currentAnimation = YoYo.with(Techniques.FadeIn).pivot(Float.MAX_VALUE, Float.MAX_VALUE).duration(this.durationMillis)
                                .delay(500L).interpolate(new AccelerateDecelerateInterpolator())
                                .withListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationCancel(Animator animator) {
                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animator) {
                                        uiHandler.postDelayed(slideshowThread, holdSeconds * 1000);
                                        if (imageIndex == imagePaths.length) {
                                            if (audioPlayer != null) {
                                                audioPlayer.pause();
                                                audioPlayer.stop();
                                            }
                                            replayButton.setVisibility(View.VISIBLE);
                                            SessionState.isPlaying = false;
                                            uiHandler.removeCallbacks(slideshowThread);
                                            uiHandler.removeCallbacks(progressThread);
                                            if (createVideoOnEnd) {
                                                createVideo();
                                            }
                                        }
                                        try {
                                            loadImage(previewBackImage, imageFile.getAbsolutePath());
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        // The exit waits holdSeconds × 800 ms, e.g. 1600 ms for a
                                        // hold of 2 s.
                                        backAnimation = YoYo.with(Techniques.FadeOut).duration(durationMillis).delay(holdSeconds * 800)
                                                .interpolate(new AccelerateDecelerateInterpolator()).withListener(new PreviewPlaybackKeeperTwo(PreviewActivity.this))
                                                .playOn(previewBackImage);
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animator) {
                                    }

                                    @Override
                                    public void onAnimationStart(Animator animator) {
                                    }
                                }).playOn(this.previewImage);
                        return;
                    case 2:
                        this.imageIndex++;
                        this.currentAnimation = YoYo.with(Techniques.BounceIn).duration(this.durationMillis).pivot(Float.MAX_VALUE, Float.MAX_VALUE)
                                .interpolate(new AccelerateDecelerateInterpolator())
                                .withListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationCancel(Animator animator) {
                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animator) {
                                        uiHandler.postDelayed(slideshowThread, holdSeconds * 1000);
                                        if (imageIndex == imagePaths.length) {
                                            if (audioPlayer != null) {
                                                audioPlayer.pause();
                                                audioPlayer.stop();
                                            }
                                            replayButton.setVisibility(View.VISIBLE);
                                            SessionState.isPlaying = false;
                                            uiHandler.removeCallbacks(slideshowThread);
                                            uiHandler.removeCallbacks(progressThread);
                                            if (createVideoOnEnd) {
                                                createVideo();
                                            }
                                        }
                                        try {
                                            loadImage(previewBackImage, imageFile.getAbsolutePath());
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        // Bounce enters with BounceIn and leaves with RollOut.
                                        backAnimation = YoYo.with(Techniques.RollOut).duration(durationMillis).delay(holdSeconds * 800)
                                                .interpolate(new AccelerateDecelerateInterpolator()).withListener(new PreviewPlaybackKeeperThree(PreviewActivity.this))
                                                .playOn(previewBackImage);
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animator) {
                                    }

                                    @Override
                                    public void onAnimationStart(Animator animator) {
                                    }
                                }).playOn(this.previewImage);
                        return;
                    case 3:
                        this.imageIndex++;
                        this.currentAnimation = YoYo.with(Techniques.ZoomIn).duration(this.durationMillis).pivot(Float.MAX_VALUE, Float.MAX_VALUE)
                                .interpolate(new AccelerateDecelerateInterpolator())
                                .withListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationCancel(Animator animator) {
                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animator) {
                                        uiHandler.postDelayed(slideshowThread, holdSeconds * 1000);
                                        if (imageIndex == imagePaths.length) {
                                            replayButton.setVisibility(View.VISIBLE);
                                            SessionState.isPlaying = false;
                                            if (audioPlayer != null) {
                                                audioPlayer.pause();
                                                audioPlayer.stop();
                                            }
                                            uiHandler.removeCallbacks(slideshowThread);
                                            uiHandler.removeCallbacks(progressThread);
                                            if (createVideoOnEnd) {
                                                createVideo();
                                            }
                                        }
                                        try {
                                            loadImage(previewBackImage, imageFile.getAbsolutePath());
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        // Zoom enters with ZoomIn and leaves with ZoomOutDown.
                                        backAnimation = YoYo.with(Techniques.ZoomOutDown).duration(durationMillis).delay(holdSeconds * 800)
                                                .interpolate(new AccelerateDecelerateInterpolator()).withListener(new PreviewPlaybackKeeperFour(PreviewActivity.this))
                                                .playOn(previewBackImage);
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animator) {
                                    }

                                    @Override
                                    public void onAnimationStart(Animator animator) {
                                    }
                                }).playOn(this.previewImage);
                        return;
                    case 4:
                        this.imageIndex++;
                        this.currentAnimation = YoYo.with(Techniques.RotateInUpLeft).pivot(Float.MAX_VALUE, Float.MAX_VALUE)
                                .duration(this.durationMillis).interpolate(new AccelerateDecelerateInterpolator())
                                .withListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationCancel(Animator animator) {
                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animator) {
                                        uiHandler.postDelayed(slideshowThread, holdSeconds * 1000);
                                        if (imageIndex == imagePaths.length) {
                                            replayButton.setVisibility(View.VISIBLE);
                                            SessionState.isPlaying = false;
                                            if (audioPlayer != null) {
                                                audioPlayer.pause();
                                                audioPlayer.stop();
                                            }
                                            uiHandler.removeCallbacks(slideshowThread);
                                            uiHandler.removeCallbacks(progressThread);
                                            if (createVideoOnEnd) {
                                                createVideo();
                                            }
                                        }
                                        try {
                                            loadImage(previewBackImage, imageFile.getAbsolutePath());
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        // Rotate enters from the upper left and leaves towards the
                                        // lower right.
                                        backAnimation = YoYo.with(Techniques.RotateOutDownRight).duration(durationMillis).delay(holdSeconds * 800)
                                                .interpolate(new AccelerateDecelerateInterpolator()).withListener(new PreviewPlaybackKeeperOne(PreviewActivity.this))
                                                .playOn(previewBackImage);
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animator) {
                                    }

                                    @Override
                                    public void onAnimationStart(Animator animator) {
                                    }
                                }).playOn(this.previewImage);
                        return;
                    case 5:
                        this.imageIndex++;
                        this.currentAnimation = YoYo.with(Techniques.FlipInX).pivot(Float.MAX_VALUE, Float.MAX_VALUE).duration(this.durationMillis)
                                .interpolate(new AccelerateDecelerateInterpolator())
                                .withListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationCancel(Animator animator) {
                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animator) {
                                        uiHandler.postDelayed(slideshowThread, holdSeconds * 1000);
                                        if (imageIndex == imagePaths.length) {
                                            replayButton.setVisibility(View.VISIBLE);
                                            SessionState.isPlaying = false;
                                            if (audioPlayer != null) {
                                                audioPlayer.pause();
                                                audioPlayer.stop();
                                            }
                                            uiHandler.removeCallbacks(slideshowThread);
                                            uiHandler.removeCallbacks(progressThread);
                                            if (createVideoOnEnd) {
                                                createVideo();
                                            }
                                        }
                                        try {
                                            loadImage(previewBackImage, imageFile.getAbsolutePath());
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        // Flip enters around the X axis and leaves around the Y
                                        // axis.
                                        backAnimation = YoYo.with(Techniques.FlipOutY).duration(durationMillis).delay(holdSeconds * 800)
                                                .interpolate(new AccelerateDecelerateInterpolator()).withListener(new PreviewPlaybackKeeperOne(PreviewActivity.this))
                                                .playOn(previewBackImage);
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animator) {
                                    }

                                    @Override
                                    public void onAnimationStart(Animator animator) {
                                    }
                                }).playOn(this.previewImage);
                        return;
                    case 6:
                        this.imageIndex++;
                        // Unlike the other entrances, Rolling sets no pivot, so the view keeps its
                        // default pivot.
                        this.currentAnimation = YoYo.with(Techniques.RollIn).duration(this.durationMillis)
                                .interpolate(new AccelerateDecelerateInterpolator())
                                .withListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationCancel(Animator animator) {
                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animator) {
                                        uiHandler.postDelayed(slideshowThread, holdSeconds * 1000);
                                        if (imageIndex == imagePaths.length) {
                                            replayButton.setVisibility(View.VISIBLE);
                                            SessionState.isPlaying = false;
                                            if (audioPlayer != null) {
                                                audioPlayer.pause();
                                                audioPlayer.stop();
                                            }
                                            uiHandler.removeCallbacks(slideshowThread);
                                            uiHandler.removeCallbacks(progressThread);
                                            if (createVideoOnEnd) {
                                                createVideo();
                                            }
                                        }
                                        try {
                                            loadImage(previewBackImage, imageFile.getAbsolutePath());
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        backAnimation = YoYo.with(Techniques.RollOut).duration(durationMillis).delay(holdSeconds * 800)
                                                .interpolate(new AccelerateDecelerateInterpolator()).withListener(new PreviewPlaybackKeeperOne(PreviewActivity.this))
                                                .playOn(previewBackImage);
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animator) {
                                    }

                                    @Override
                                    public void onAnimationStart(Animator animator) {
                                    }
                                }).playOn(this.previewImage);
                        return;
                    case 7: {
                        // A technique is drawn for every image from the seven in randomTechniques.
                        int techniqueIndex = new Random().nextInt(this.randomTechniques.length);
                        this.imageIndex++;
                        this.currentAnimation = YoYo.with(this.randomTechniques[techniqueIndex]).duration(this.durationMillis).delay(500L)
                                .pivot(Float.MAX_VALUE, Float.MAX_VALUE)
                                .interpolate(new AccelerateDecelerateInterpolator())
                                .withListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationCancel(Animator animator) {
                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animator) {
                                        uiHandler.postDelayed(slideshowThread, holdSeconds * 1000);
                                        if (imageIndex == imagePaths.length) {
                                            replayButton.setVisibility(View.VISIBLE);
                                            SessionState.isPlaying = false;
                                            if (audioPlayer != null) {
                                                audioPlayer.pause();
                                                audioPlayer.stop();
                                            }
                                            uiHandler.removeCallbacks(slideshowThread);
                                            uiHandler.removeCallbacks(progressThread);
                                            if (createVideoOnEnd) {
                                                createVideo();
                                            }
                                        }
                                        try {
                                            loadImage(previewBackImage, imageFile.getAbsolutePath());
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        backAnimation = YoYo.with(Techniques.RollOut).duration(durationMillis).delay(holdSeconds * 800)
                                                .interpolate(new AccelerateDecelerateInterpolator())
                                                .withListener(new PreviewPlaybackKeeperOne(PreviewActivity.this)).playOn(previewBackImage);
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animator) {
                                    }

                                    @Override
                                    public void onAnimationStart(Animator animator) {
                                    }
                                }).playOn(this.previewImage);
                        return;
                    }
                    case 8:
                        // With no animation, the index advances and the next step is posted on the
                        // UI thread. Unlike the animated cases, the post comes after the end check
                        // and is not removed, so one more step is queued after the last image.
                        this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (++imageIndex == imagePaths.length) {
                                    replayButton.setVisibility(View.VISIBLE);
                                    SessionState.isPlaying = false;
                                    if (audioPlayer != null) {
                                        audioPlayer.pause();
                                        audioPlayer.stop();
                                    }
                                    uiHandler.removeCallbacks(slideshowThread);
                                    uiHandler.removeCallbacks(progressThread);
                                    if (createVideoOnEnd) {
                                        createVideo();
                                    }
                                }
                                uiHandler.postDelayed(slideshowThread, holdSeconds * 1000);
                            }
                        });
                        return;
                    default:
                        return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Returns the bottom panel to the animations tab: only themesLayout is shown, and the
    // animations icon, label and indicator take the highlight colour while the rest turn white or
    // hide.
    @Override
    public void onTextStickerRemoved() {
        this.musicLayout.setVisibility(View.INVISIBLE);
        this.titleLayout.setVisibility(View.INVISIBLE);
        this.themesLayout.setVisibility(View.VISIBLE);
        this.bgLayout.setVisibility(View.INVISIBLE);
        this.framesLayout.setVisibility(View.INVISIBLE);
        this.textLayout.setVisibility(View.INVISIBLE);

        this.textTab.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        this.bgsTab.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        this.framesTab.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        this.durationTab.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        this.stickersTab.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        this.animsTab.setColorFilter(Color.parseColor("#e91e63"), PorterDuff.Mode.SRC_ATOP);
        this.musicTab.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);

        this.animTabLabel.setTextColor(Color.parseColor("#e91e63"));
        this.framesTabLabel.setTextColor(Color.parseColor("#ffffff"));
        this.bgTabLabel.setTextColor(Color.parseColor("#ffffff"));
        this.durationTabLabel.setTextColor(Color.parseColor("#ffffff"));
        this.musicTabLabel.setTextColor(Color.parseColor("#ffffff"));
        this.textTabLabel.setTextColor(Color.parseColor("#ffffff"));
        this.stickersTabLabel.setTextColor(Color.parseColor("#ffffff"));

        this.animsIndicator.setVisibility(View.VISIBLE);
        this.bgsIndicator.setVisibility(View.INVISIBLE);
        this.framesIndicator.setVisibility(View.INVISIBLE);
        this.stickersIndicator.setVisibility(View.INVISIBLE);
        this.musicIndicator.setVisibility(View.INVISIBLE);
        this.textIndicator.setVisibility(View.INVISIBLE);
        this.durationIndicator.setVisibility(View.INVISIBLE);
    }

    // Banner for a non-zero ads status, 50 dp tall; the view is added to bannerContainer before
    // the ad loads, so it fills in place.
    public void loadFacebookBanner() {
        AdView adView = new AdView(this, adConfig.getNullableValue(AdsPreferences.FB_BANNER_KEY), AdSize.BANNER_HEIGHT_50);
        bannerContainer.addView(adView);
        adView.loadAd();
    }

    // Shows a non-cancellable alert with the alter_loading layout. The window size is set after
    // show(), once the dialog window exists with its own size.
    public void showLoadingAlert() {
        View content = getLayoutInflater().inflate(R.layout.alter_loading, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(content);
        builder.setCancelable(false);
        loadingAlert = builder.create();
        loadingAlert.show();
        loadingAlert.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    // Crops the bitmap to its non-transparent area, or returns null if it is fully transparent
    public Bitmap trimTransparent(Bitmap bitmap) {
        // The bounds start inverted, min at the bitmap size and max at -1, so they stay inverted
        // when no pixel has any alpha.
        int minx = bitmap.getWidth();
        int miny = bitmap.getHeight();
        int maxx = -1, maxy = -1;
        // Every pixel is read with getPixel, so the cost grows with width × height.
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                // Alpha is the top byte of the ARGB int, e.g. 0x80FF0000 gives 128; any value
                // above 0 counts as visible.
                int alpha = (bitmap.getPixel(x, y) >> 24) & 255;
                if (alpha > 0) {
                    if (x < minx)
                        minx = x;
                    if (x > maxx)
                        maxx = x;
                    if (y < miny)
                        miny = y;
                    if (y > maxy)
                        maxy = y;
                }
            }
        }

        if ((maxx < minx) || (maxy < miny))
            return null;

        // Example: visible pixels spanning x 50..149 and y 20..179 give a 100×160 crop starting at
        // (50, 20).
        return Bitmap.createBitmap(bitmap, minx, miny, maxx - minx + 1, maxy - miny + 1);
    }

    @Override
    public void onStickerUpdated() {
    }

    // Adds a text sticker with the given text, font file name, colour and opacity, and selects it
    // after clearing the other borders. The text dialog calls it with "f1.ttf", white and opacity
    // 255. The style's values come from half the screen width minus dpToPx(100) and fixed dp
    // amounts, and the view is added to stickerLayout before its text info is set.
    public void addTextSticker(String text, String fileName, int textColor, int alpha) {
        hideStickerBorders();
        StickerTextStyle stickerTextStyle = new StickerTextStyle();
        stickerTextStyle.setScaleX((float) (this.displayMetrics.widthPixels / 2) - DpConverter.dpToPx(this, 100));
        stickerTextStyle.setScaleY((float) (this.displayMetrics.widthPixels / 2) - DpConverter.dpToPx(this, 100));
        stickerTextStyle.setShadowRadius(DpConverter.dpToPx(this, 200));
        stickerTextStyle.setGravity(DpConverter.dpToPx(this, 100));
        stickerTextStyle.setText(text);
        stickerTextStyle.setDescription(fileName);
        stickerTextStyle.setTextColor(textColor);
        stickerTextStyle.setOpacity(alpha);
        TextStickerView stickerView = new TextStickerView(this);
        this.stickerLayout.addView(stickerView);
        stickerView.setTextInfo(stickerTextStyle, false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            stickerView.setId(View.generateViewId());
        }
        stickerView.setOnTouchCallbackListener(this);
        stickerView.setBorderVisibility(true);
    }

    // Starts an export: stops the audio, reapplies the scale type for
    // GridBitmaps_Activity.arrangeMode, hides the replay button and shows an interstitial.
    // startRendering runs from the ad callback, so capture starts only once the ad manager calls
    // onAdDone.
    public void startVideoExport() {
        if (audioPlayer != null && audioPlayer.isPlaying()) {
            audioPlayer.stop();
        }
        if (GridBitmaps_Activity.arrangeMode == 1) {
            previewImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
            previewBackImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else if (GridBitmaps_Activity.arrangeMode == 0) {
            previewImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            previewBackImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        replayButton.setVisibility(View.INVISIBLE);
        if (adConfig.getAdsStatus() == 0) {
            InterstitialAdManager2.getInstance().showAd(this,
                    new InterstitialAdManager2.InterstitialAdCallback() {
                        @Override
                        public void onAdDone() {
                            startRendering();
                        }
                    });
        } else {
            InterstitialAdManager.getInstance().showAd(
                    new InterstitialAdManager.AdShowCallback() {
                        @Override
                        public void onAdDone() {
                            startRendering();
                        }
                    });
        }
    }

    // Uses textInput's window token, so the text dialog must have set textInput first.
    public void hideKeyboard() {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.textInput.getWindowToken(), 0);
    }

    // Builds an ffmpeg command that encodes the saved frames image0.jpg, image1.jpg and so on into
    // videos/MyVideo_<0-999>.mp4, adds the audio from cropAudio when the session has a track, and
    // runs the command on a new thread through executeFfmpeg.
    public void createVideo() {
        Log.e("PREVIEWACTIVITY", "===Call Create Video");
        // nextInt(1000) allows 1000 names; with "-y" in the command, a repeated name overwrites
        // the earlier video.
        videoName = "MyVideo_" + new Random().nextInt(1000) + ".mp4";
        String[] cmd;
        if (SessionState.hasAudio) {
            // "-r 10.0" before "-i" sets the input frame rate, so 100 frames make 10 s of video.
            // The %d pattern reads consecutively numbered files and ends at the first gap in the
            // numbering. "-shortest" ends output with the shorter stream, which is why cropAudio
            // repeats the audio past the slideshow length.
            cmd = new String[]{"-y", "-r", "10.0", "-i",
                    StoragePaths.rootDir.getPath() + File.separator + "Wedding_Videos" + File.separator + "images" + File.separator + "image%d.jpg", "-i",
                    cropAudio().getAbsolutePath(),
                    "-strict", "experimental",
                    "-vcodec", "libx264",
                    "-preset", "ultrafast",
                    "-crf", "25",
                    "-shortest",
                    StoragePaths.rootDir.getPath() + File.separator + "Wedding_Videos" + File.separator + "videos" + File.separator + videoName};
            outputPath = StoragePaths.rootDir.getPath() + File.separator + "Wedding_Videos" + File.separator + "videos" + File.separator + videoName;
            Log.e("PREVIEWACTIVITY", "===isAddAudio");
        } else {
            cmd = new String[]{"-y", "-r", "10.0", "-i", StoragePaths.rootDir.getPath() + File.separator + "Wedding_Videos" + File.separator + "images" + File.separator + "image%d.jpg", "-strict", "experimental", "-vcodec", "libx264", "-preset", "ultrafast", "-crf", "25", "-shortest", StoragePaths.rootDir.getPath() + File.separator + "Wedding_Videos" + File.separator + "videos" + File.separator + videoName};
            outputPath = StoragePaths.rootDir.getPath() + File.separator + "Wedding_Videos" + File.separator + "videos" + File.separator + videoName;
            Log.e("PREVIEWACTIVITY", "===isAddAudio else");
        }
        Log.e("PREVIEWACTIVITY", "===finish");

        // The output path is scanned before encoding starts; executeFfmpeg scans it again after a
        // successful encode.
        MediaScannerConnection.scanFile(this, new String[]{outputPath}, null, new MediaScannerConnection.OnScanCompletedListener() {
            @Override
            public void onScanCompleted(String path, Uri uri) {
            }
        });

        for (String currentString : cmd) {
            Log.e("Command", currentString);
        }

        if (cmd.length != 0) {
            // Encoding takes long: it runs off the UI thread, which keeps drawing the dialog.
            final String[] command = cmd;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    executeFfmpeg(command);
                }
            }).start();
        } else {
            Toast.makeText(PreviewActivity.this, "value zero", Toast.LENGTH_SHORT).show();
        }
    }

    // Restarts the preview from the first image: stops both animations, clears the two image
    // views, restarts the selected audio window if a track is set, and posts the first step after
    // 1 ms. The replay button's touch listener calls it.
    public void replayPreview() {
        this.replayButton.setVisibility(View.INVISIBLE);

        if (this.currentAnimation != null) {
            this.currentAnimation.stop(true);
        }
        if (this.backAnimation != null) {
            this.backAnimation.stop(true);
        }
        this.previewImage.setImageBitmap(null);
        this.previewBackImage.setImageBitmap(null);
        if (SessionState.hasAudio && SessionState.audioPath != null) {
            musicHandler.postDelayed(pausePlaybackTask, SessionState.endSeconds * 1000 - SessionState.startSeconds * 1000);
            try {
                audioPlayer.reset();
                audioPlayer.setDataSource(SessionState.audioPath);
                audioPlayer.prepare();
                SessionState.isPlaying = true;
                audioPlayer.start();
                audioPlayer.seekTo(SessionState.startSeconds * 1000);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        this.imageIndex = 0;
        this.uiHandler.removeCallbacks(this.slideshowThread);
        this.pendingAnimation = this.selectedAnimation;
        this.uiHandler.postDelayed(this.slideshowThread, 1L);
    }

    // Deletes every file in the audios folder, which holds the ringtone copies and the trimmed and
    // joined segments, and removes each file's MediaStore row.
    public void deleteAudioFiles() {
        File dir = new File(StoragePaths.rootDir.getPath() + File.separator + "Wedding_Videos" + File.separator + "audios" + File.separator);

        if (dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                Log.e("Delete", "" + i);
                File childFile = new File(dir, children[i]);
                if (childFile.exists()) {
                    childFile.delete();
                    deleteFromMediaStore(getContentResolver(), childFile);
                }
            }
        }
    }

    // Handles three request codes. 10 and 112 come from the gallery and online music screens
    // opened in onClick and load temp.mp3 from StoragePaths.tempDir whatever the resultCode; 420
    // comes from the sticker screen and, with RESULT_OK, restarts audio and the preview and adds
    // the returned sticker. Every code then goes on to super.
    @Override
    @SuppressLint("NewApi")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("TEMP_DIRECTORY_AUDIO", String.valueOf(requestCode) + "---" + String.valueOf(resultCode));
        if (requestCode == 10 || requestCode == 112) {
            Log.e("MP3SONGPLAY", "Done");

            // The track is read from the fixed temp.mp3 path; the result Intent is not consulted
            // for it.
            Uri uri = Uri.parse(StoragePaths.tempDir + "/temp.mp3");
            SessionState.hasAudio = true;
            long millSecond = 0;
            MediaMetadataRetriever metaData = new MediaMetadataRetriever();
            try {
                metaData.setDataSource(this, uri);
                millSecond = Long.parseLong(metaData.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                metaData.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The window covers the whole track: a 95400 ms file gives startSeconds 0 and
            // endSeconds 95.
            SessionState.durationSeconds = TimeUnit.MILLISECONDS.toSeconds(millSecond);
            SessionState.startSeconds = 0;
            SessionState.endSeconds = (int) SessionState.durationSeconds;
            try {
                SessionState.audioPath = uri.toString();
                audioUri = uri.toString();
                // Marks the URI source, so setupThemes would take audioUri rather than the launch
                // extra.
                useUriAudio = true;

                audioPlayer = new MediaPlayer();
                audioPlayer.setDataSource(SessionState.audioPath);
                // This path loops the whole file instead of posting pausePlaybackTask for the
                // selected window.
                audioPlayer.setLooping(true);
                audioPlayer.prepare();
                audioPlayer.start();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (this.currentAnimation != null) {
                this.currentAnimation.stop(true);
            }
            if (this.backAnimation != null) {
                this.backAnimation.stop(true);
            }
            this.replayButton.setVisibility(View.INVISIBLE);
            this.imageIndex = 0;
            this.previewImage.setImageBitmap(null);
            this.previewBackImage.setImageBitmap(null);
            pendingAnimation = selectedAnimation;
            uiHandler.removeCallbacks(slideshowThread);
            uiHandler.postDelayed(slideshowThread, 1L);
        } else if (requestCode == 420 && resultCode == RESULT_OK) {

            // On a sticker result the audio is marked active when a song is set and playback
            // restarts from startSeconds, then the picked image is added.
            SessionState.hasAudio = SessionState.audioPath != null && !SessionState.audioPath.isEmpty();

            // The resumePending branch and the hasAudio branch run the same restart; clearing the
            // flag here keeps onResume, which follows this callback, out of its own resumePending
            // branch.
            if (SessionState.resumePending) {
                SessionState.resumePending = false;

                musicHandler.postDelayed(pausePlaybackTask, SessionState.endSeconds * 1000 - SessionState.startSeconds * 1000);
                try {
                    audioPlayer.reset();
                    audioPlayer.setDataSource(SessionState.audioPath);
                    audioPlayer.prepare();
                    SessionState.isPlaying = true;
                    audioPlayer.start();
                    audioPlayer.seekTo(SessionState.startSeconds * 1000);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else if (SessionState.hasAudio && SessionState.audioPath != null) {
                musicHandler.postDelayed(pausePlaybackTask, SessionState.endSeconds * 1000 - SessionState.startSeconds * 1000);
                try {
                    audioPlayer.reset();
                    audioPlayer.setDataSource(SessionState.audioPath);
                    audioPlayer.prepare();
                    SessionState.isPlaying = true;
                    audioPlayer.start();
                    audioPlayer.seekTo(SessionState.startSeconds * 1000);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (this.currentAnimation != null) {
                this.currentAnimation.stop(true);
            }
            if (this.backAnimation != null) {
                this.backAnimation.stop(true);
            }
            this.replayButton.setVisibility(View.INVISIBLE);
            this.imageIndex = 0;
            this.previewImage.setImageBitmap(null);
            this.previewBackImage.setImageBitmap(null);
            pendingAnimation = selectedAnimation;
            uiHandler.removeCallbacks(slideshowThread);
            uiHandler.postDelayed(slideshowThread, 1L);
            // The returned file is decoded, cropped to its non-transparent area and added as a
            // centred image sticker with empty name and description.
            String stickerPath = data.getStringExtra("sticker_path");
            addImageSticker("", "", trimTransparent(loadBitmap(stickerPath)));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    // Stops the preview and audio, clears the session track and the frame counter, and deletes the
    // temporary audio and frame files. super.onBackPressed runs before this cleanup, and finish is
    // called again at the end.
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        this.uiHandler.removeCallbacks(this.slideshowThread);
        this.uiHandler.removeCallbacks(this.progressThread);
        if (this.audioPlayer != null && this.audioPlayer.isPlaying()) {
            this.audioPlayer.reset();
            this.audioPlayer.stop();
        }
        SessionState.audioPath = "";
        SessionState.hasAudio = false;
        progress = 0;

        try {
            deleteAudioFiles();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            deleteImageFiles();
        } catch (Exception e) {
            e.printStackTrace();
        }
        finish();
    }

    // Routes clicks from the seven tab icons, their seven labels and the two music source buttons.
    // Each tab shows its own panel, tints its icon and label with the highlight colour and shows
    // its indicator, while the others turn white and hide. Every click ends by hiding all sticker
    // borders.
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.addanims:
            case R.id.anim_text:
                this.musicLayout.setVisibility(View.INVISIBLE);
                this.titleLayout.setVisibility(View.INVISIBLE);
                this.themesLayout.setVisibility(View.VISIBLE);
                this.bgLayout.setVisibility(View.INVISIBLE);
                this.framesLayout.setVisibility(View.INVISIBLE);
                this.textLayout.setVisibility(View.INVISIBLE);

                this.animsTab.setColorFilter(Color.parseColor("#e91e63"), PorterDuff.Mode.SRC_ATOP);
                this.bgsTab.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
                this.framesTab.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
                this.durationTab.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
                this.stickersTab.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
                this.textTab.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
                this.musicTab.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);

                this.animTabLabel.setTextColor(Color.parseColor("#e91e63"));
                this.framesTabLabel.setTextColor(Color.parseColor("#ffffff"));
                this.bgTabLabel.setTextColor(Color.parseColor("#ffffff"));
                this.durationTabLabel.setTextColor(Color.parseColor("#ffffff"));
                this.musicTabLabel.setTextColor(Color.parseColor("#ffffff"));
                this.textTabLabel.setTextColor(Color.parseColor("#ffffff"));
                this.stickersTabLabel.setTextColor(Color.parseColor("#ffffff"));

                this.animsIndicator.setVisibility(View.VISIBLE);
                this.bgsIndicator.setVisibility(View.INVISIBLE);
                this.framesIndicator.setVisibility(View.INVISIBLE);
                this.stickersIndicator.setVisibility(View.INVISIBLE);
                this.musicIndicator.setVisibility(View.INVISIBLE);
                this.textIndicator.setVisibility(View.INVISIBLE);
                this.durationIndicator.setVisibility(View.INVISIBLE);
                break;

            case R.id.duration:
            case R.id.time_text:
                this.musicLayout.setVisibility(View.INVISIBLE);
                this.titleLayout.setVisibility(View.VISIBLE);
                this.themesLayout.setVisibility(View.INVISIBLE);
                this.bgLayout.setVisibility(View.INVISIBLE);
                this.framesLayout.setVisibility(View.INVISIBLE);
                this.textLayout.setVisibility(View.INVISIBLE);

                this.animTabLabel.setTextColor(Color.parseColor("#ffffff"));
                this.framesTabLabel.setTextColor(Color.parseColor("#ffffff"));
                this.bgTabLabel.setTextColor(Color.parseColor("#ffffff"));
                this.durationTabLabel.setTextColor(Color.parseColor("#e91e63"));
                this.musicTabLabel.setTextColor(Color.parseColor("#ffffff"));
                this.textTabLabel.setTextColor(Color.parseColor("#ffffff"));
                this.stickersTabLabel.setTextColor(Color.parseColor("#ffffff"));

                this.animsTab.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
                this.bgsTab.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
                this.framesTab.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
                this.durationTab.setColorFilter(Color.parseColor("#e91e63"), PorterDuff.Mode.SRC_ATOP);
                this.stickersTab.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
                this.textTab.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
                this.musicTab.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);

                this.animsIndicator.setVisibility(View.INVISIBLE);
                this.bgsIndicator.setVisibility(View.INVISIBLE);
                this.framesIndicator.setVisibility(View.INVISIBLE);
                this.stickersIndicator.setVisibility(View.INVISIBLE);
                this.musicIndicator.setVisibility(View.INVISIBLE);
                this.textIndicator.setVisibility(View.INVISIBLE);
                this.durationIndicator.setVisibility(View.VISIBLE);
                break;

            case R.id.addmusic:
            case R.id.music_text:
                this.musicLayout.setVisibility(View.VISIBLE);
                this.titleLayout.setVisibility(View.INVISIBLE);
                this.themesLayout.setVisibility(View.INVISIBLE);
                this.bgLayout.setVisibility(View.INVISIBLE);
                this.framesLayout.setVisibility(View.INVISIBLE);
                this.textLayout.setVisibility(View.INVISIBLE);

                this.animTabLabel.setTextColor(Color.parseColor("#ffffff"));
                this.framesTabLabel.setTextColor(Color.parseColor("#ffffff"));
                this.bgTabLabel.setTextColor(Color.parseColor("#ffffff"));
                this.durationTabLabel.setTextColor(Color.parseColor("#ffffff"));
                this.musicTabLabel.setTextColor(Color.parseColor("#e91e63"));
                this.textTabLabel.setTextColor(Color.parseColor("#ffffff"));
                this.stickersTabLabel.setTextColor(Color.parseColor("#ffffff"));

                this.animsTab.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
                this.bgsTab.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
                this.framesTab.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
                this.durationTab.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
                this.stickersTab.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
                this.textTab.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
                this.musicTab.setColorFilter(Color.parseColor("#e91e63"), PorterDuff.Mode.SRC_ATOP);

                this.animsIndicator.setVisibility(View.INVISIBLE);
                this.bgsIndicator.setVisibility(View.INVISIBLE);
                this.framesIndicator.setVisibility(View.INVISIBLE);
                this.stickersIndicator.setVisibility(View.INVISIBLE);
                this.musicIndicator.setVisibility(View.VISIBLE);
                this.textIndicator.setVisibility(View.INVISIBLE);
                this.durationIndicator.setVisibility(View.INVISIBLE);

                // Only the music icon switches to the picked-audio source
                if (v.getId() == R.id.addmusic) {
                    useUriAudio = true;
                }
                break;

            // Both music buttons go through an interstitial first; the music screen opens from the
            // ad callback, with request code 10 here and 112 for online music, and
            // onActivityResult handles both codes alike.
            case R.id.gallery_music:
                // The local-song flag is false for the gallery source and true for the online
                // source.
                adConfig.setLocalSongStatus(false);
                MyApplication.musicSource = 1;
                if (adConfig.getAdsStatus() == 0) {
                    InterstitialAdManager2.getInstance().showAd(this,
                            new InterstitialAdManager2.InterstitialAdCallback() {
                                @Override
                                public void onAdDone() {
                                    startActivityForResult(new Intent(PreviewActivity.this, Music_list_activity.class), 10);
                                }
                            });
                } else {
                    InterstitialAdManager.getInstance().showAd(
                            new InterstitialAdManager.AdShowCallback() {
                                @Override
                                public void onAdDone() {
                                    startActivityForResult(new Intent(PreviewActivity.this, Music_list_activity.class), 10);
                                }
                            });
                }
                break;

            case R.id.online_music:
                adConfig.setLocalSongStatus(true);
                MyApplication.musicSource = 1;
                if (adConfig.getAdsStatus() == 0) {
                    InterstitialAdManager2.getInstance().showAd(this,
                            new InterstitialAdManager2.InterstitialAdCallback() {
                                @Override
                                public void onAdDone() {
                                    startActivityForResult(new Intent(PreviewActivity.this, Online_Music.class), 112);
                                }
                            });
                } else {
                    InterstitialAdManager.getInstance().showAd(
                            new InterstitialAdManager.AdShowCallback() {
                                @Override
                                public void onAdDone() {
                                    startActivityForResult(new Intent(PreviewActivity.this, Online_Music.class), 112);
                                }
                            });
                }
                break;

            case R.id.addbgs:
            case R.id.bg_text:
                this.musicLayout.setVisibility(View.INVISIBLE);
                this.titleLayout.setVisibility(View.INVISIBLE);
                this.themesLayout.setVisibility(View.INVISIBLE);
                this.bgLayout.setVisibility(View.VISIBLE);
                this.framesLayout.setVisibility(View.INVISIBLE);
                this.textLayout.setVisibility(View.INVISIBLE);

                this.animsTab.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
                this.bgsTab.setColorFilter(Color.parseColor("#e91e63"), PorterDuff.Mode.SRC_ATOP);
                this.framesTab.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
                this.durationTab.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
                this.stickersTab.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
                this.textTab.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
                this.musicTab.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);

                this.animTabLabel.setTextColor(Color.parseColor("#ffffff"));
                this.framesTabLabel.setTextColor(Color.parseColor("#ffffff"));
                this.bgTabLabel.setTextColor(Color.parseColor("#e91e63"));
                this.durationTabLabel.setTextColor(Color.parseColor("#ffffff"));
                this.musicTabLabel.setTextColor(Color.parseColor("#ffffff"));
                this.textTabLabel.setTextColor(Color.parseColor("#ffffff"));
                this.stickersTabLabel.setTextColor(Color.parseColor("#ffffff"));

                this.animsIndicator.setVisibility(View.INVISIBLE);
                this.bgsIndicator.setVisibility(View.VISIBLE);
                this.framesIndicator.setVisibility(View.INVISIBLE);
                this.stickersIndicator.setVisibility(View.INVISIBLE);
                this.musicIndicator.setVisibility(View.INVISIBLE);
                this.textIndicator.setVisibility(View.INVISIBLE);
                this.durationIndicator.setVisibility(View.INVISIBLE);
                break;

            case R.id.addframes:
            case R.id.frame_text:
                this.musicLayout.setVisibility(View.INVISIBLE);
                this.titleLayout.setVisibility(View.INVISIBLE);
                this.themesLayout.setVisibility(View.INVISIBLE);
                this.bgLayout.setVisibility(View.INVISIBLE);
                this.framesLayout.setVisibility(View.VISIBLE);
                this.textLayout.setVisibility(View.INVISIBLE);

                this.animTabLabel.setTextColor(Color.parseColor("#ffffff"));
                this.framesTabLabel.setTextColor(Color.parseColor("#e91e63"));
                this.bgTabLabel.setTextColor(Color.parseColor("#ffffff"));
                this.durationTabLabel.setTextColor(Color.parseColor("#ffffff"));
                this.musicTabLabel.setTextColor(Color.parseColor("#ffffff"));
                this.textTabLabel.setTextColor(Color.parseColor("#ffffff"));
                this.stickersTabLabel.setTextColor(Color.parseColor("#ffffff"));

                this.animsTab.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
                this.bgsTab.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
                this.framesTab.setColorFilter(Color.parseColor("#e91e63"), PorterDuff.Mode.SRC_ATOP);
                this.durationTab.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
                this.stickersTab.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
                this.textTab.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
                this.musicTab.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);

                this.animsIndicator.setVisibility(View.INVISIBLE);
                this.bgsIndicator.setVisibility(View.INVISIBLE);
                this.framesIndicator.setVisibility(View.VISIBLE);
                this.stickersIndicator.setVisibility(View.INVISIBLE);
                this.musicIndicator.setVisibility(View.INVISIBLE);
                this.textIndicator.setVisibility(View.INVISIBLE);
                this.durationIndicator.setVisibility(View.INVISIBLE);
                break;

            case R.id.addtext:
            case R.id.text_text:
                // The text panel is hidden while the dialog is open and shown again once text has
                // been added.
                if (this.textLayout.getVisibility() == View.VISIBLE) {
                    this.textLayout.setVisibility(View.INVISIBLE);
                }

                // The dialog is built only while the activity is not finishing, so no window is
                // shown for a closing activity.
                if (!isFinishing()) {
                    final Dialog dialog = new Dialog(this);
                    dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                    dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                            WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
                    dialog.setContentView(R.layout.custom_dialog_text);
                    dialog.setCancelable(false);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.getWindow().setGravity(Gravity.CENTER);
                    textInput = (EditText) dialog.findViewById(R.id.edittext_dialog);

                    showKeyboard();
                    dialog.findViewById(R.id.cancel_button).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            hideKeyboard();
                            dialog.dismiss();
                        }
                    });

                    dialog.findViewById(R.id.donetext_button).setOnClickListener(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The empty check uses the untrimmed text, so input made only
                                    // of spaces passes and adds a sticker whose text is empty
                                    // after trim().
                                    if (textInput.getText().toString().equals("")) {
                                        Toast.makeText(PreviewActivity.this, "Fields are empty...",
                                                Toast.LENGTH_LONG).show();
                                        return;
                                    }
                                    hideKeyboard();
                                    dialog.dismiss();
                                    addTextSticker(textInput.getText().toString().trim(), "f1.ttf",
                                            Color.WHITE, 255);
                                    textLayout.setVisibility(View.VISIBLE);
                                }
                            });
                    dialog.show();
                }

                this.musicLayout.setVisibility(View.INVISIBLE);
                this.titleLayout.setVisibility(View.INVISIBLE);
                this.themesLayout.setVisibility(View.INVISIBLE);
                this.bgLayout.setVisibility(View.INVISIBLE);
                this.framesLayout.setVisibility(View.INVISIBLE);

                this.animsTab.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
                this.bgsTab.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
                this.framesTab.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
                this.durationTab.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
                this.stickersTab.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
                this.textTab.setColorFilter(Color.parseColor("#e91e63"), PorterDuff.Mode.SRC_ATOP);
                this.musicTab.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);

                this.animTabLabel.setTextColor(Color.parseColor("#ffffff"));
                this.framesTabLabel.setTextColor(Color.parseColor("#ffffff"));
                this.bgTabLabel.setTextColor(Color.parseColor("#ffffff"));
                this.durationTabLabel.setTextColor(Color.parseColor("#ffffff"));
                this.musicTabLabel.setTextColor(Color.parseColor("#ffffff"));
                this.textTabLabel.setTextColor(Color.parseColor("#e91e63"));
                this.stickersTabLabel.setTextColor(Color.parseColor("#ffffff"));

                this.animsIndicator.setVisibility(View.INVISIBLE);
                this.bgsIndicator.setVisibility(View.INVISIBLE);
                this.framesIndicator.setVisibility(View.INVISIBLE);
                this.stickersIndicator.setVisibility(View.INVISIBLE);
                this.musicIndicator.setVisibility(View.INVISIBLE);
                this.textIndicator.setVisibility(View.VISIBLE);
                this.durationIndicator.setVisibility(View.INVISIBLE);
                break;

            case R.id.addstickers:
            case R.id.sticker_text:
                // Audio stops before the sticker screen opens; the result with request code 420
                // restarts it.
                if (audioPlayer != null && audioPlayer.isPlaying()) {
                    audioPlayer.reset();
                    audioPlayer.stop();
                }
                this.musicLayout.setVisibility(View.INVISIBLE);
                this.titleLayout.setVisibility(View.INVISIBLE);
                this.themesLayout.setVisibility(View.INVISIBLE);
                this.bgLayout.setVisibility(View.INVISIBLE);
                this.framesLayout.setVisibility(View.INVISIBLE);
                this.textLayout.setVisibility(View.INVISIBLE);

                this.animTabLabel.setTextColor(Color.parseColor("#ffffff"));
                this.framesTabLabel.setTextColor(Color.parseColor("#ffffff"));
                this.bgTabLabel.setTextColor(Color.parseColor("#ffffff"));
                this.durationTabLabel.setTextColor(Color.parseColor("#ffffff"));
                this.musicTabLabel.setTextColor(Color.parseColor("#ffffff"));
                this.textTabLabel.setTextColor(Color.parseColor("#ffffff"));
                this.stickersTabLabel.setTextColor(Color.parseColor("#e91e63"));

                this.animsTab.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
                this.bgsTab.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
                this.framesTab.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
                this.durationTab.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
                this.stickersTab.setColorFilter(Color.parseColor("#e91e63"), PorterDuff.Mode.SRC_ATOP);
                this.textTab.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
                this.musicTab.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);

                this.animsIndicator.setVisibility(View.INVISIBLE);
                this.bgsIndicator.setVisibility(View.INVISIBLE);
                this.framesIndicator.setVisibility(View.INVISIBLE);
                this.stickersIndicator.setVisibility(View.VISIBLE);
                this.musicIndicator.setVisibility(View.INVISIBLE);
                this.textIndicator.setVisibility(View.INVISIBLE);
                this.durationIndicator.setVisibility(View.INVISIBLE);

                Intent intent = new Intent(this, Sticker_Selection.class);
                startActivityForResult(intent, 420);
                break;

            default:
                break;
        }
        hideStickerBorders();
    }

    // Sets up the screen in a fixed order: fullscreen flag and layout, ad banner, view lookups and
    // tab listeners, the slide paths from the "values" extra, then setupThemes, which starts the
    // audio and the preview. The background, font and frame lists, the colour bar and the duration
    // bar are wired after that.
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_new_preview);
        adConfig = new AdsPreferences(this);
        bannerContainer = (RelativeLayout) findViewById(R.id.banner_container);
        adConfig.setLocalSongStatus(false);

        if (adConfig.getAdsStatus() == 0) {
            loadAdManagerBanner();
        } else {
            loadFacebookBanner();
        }

        MyApplication.init();
        AppSetup.setup(this);
        stickerLayout = (RelativeLayout) findViewById(R.id.sticker_view_layout);
        displayMetrics = getResources().getDisplayMetrics();
        musicLayout = (LinearLayout) findViewById(R.id.music_layout);
        galleryMusicButton = (LinearLayout) findViewById(R.id.gallery_music);
        onlineMusicButton = (LinearLayout) findViewById(R.id.online_music);
        galleryMusicButton.setOnClickListener(this);
        onlineMusicButton.setOnClickListener(this);
        loadingLayout = (RelativeLayout) findViewById(R.id.loadinglayout);
        ImageView blurImage = (ImageView) findViewById(R.id.blur_img);
        replayButton = (ImageView) findViewById(R.id.ivVideoReplay);
        // The listener runs for every touch event it receives, down, move and up alike, and each
        // one clears sticker selection and restarts the preview; returning true consumes the
        // events.
        replayButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                hideStickerBorders();
                replayPreview();
                return true;
            }
        });
        mainLayout = (RelativeLayout) findViewById(R.id.mainrelative);
        // Touching empty space in the main layout deselects every sticker.
        mainLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                hideStickerBorders();
                return true;
            }
        });
        backgroundImage = (ImageView) findViewById(R.id.background_image);
        // Background index 1 matches BackgroundAdapter's initial selectedPosition of 1, so the
        // highlighted thumbnail is the one shown.
        backgroundImage.setBackgroundResource(AdTitles.backgroundIds[1]);

        frameImage = (ImageView) findViewById(R.id.frame_image);

        ImageButton addColorButton = (ImageButton) findViewById(R.id.add_color);

        musicList = (RecyclerView) findViewById(R.id.rvmusic);
        musicList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Items in this music list report their position to onMusicSelected on this activity.
        musicList.setAdapter(new com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.r2.BackgroundAdapter(this, AdTitles.effectNames, AdTitles.iconIds, ItemCategory.STICKERS, 0));

        textColorBar = (ColorPickerSeekBar) findViewById(R.id.text_color);

        animsTab = (ImageView) findViewById(R.id.addanims);
        animsTab.setColorFilter(Color.parseColor("#e91e63"), PorterDuff.Mode.SRC_ATOP);
        this.themesLayout = (LinearLayout) findViewById(R.id.themes_layout);
        animsTab.setOnClickListener(this);
        bgsTab = (ImageView) findViewById(R.id.addbgs);
        bgsTab.setOnClickListener(this);
        framesTab = (ImageView) findViewById(R.id.addframes);
        framesTab.setOnClickListener(this);
        textTab = (ImageView) findViewById(R.id.addtext);
        textTab.setOnClickListener(this);
        stickersTab = (ImageView) findViewById(R.id.addstickers);
        stickersTab.setOnClickListener(this);
        durationTab = (ImageView) findViewById(R.id.duration);
        durationTab.setOnClickListener(this);
        musicTab = (ImageView) findViewById(R.id.addmusic);
        musicTab.setOnClickListener(this);

        animTabLabel = (TextView) findViewById(R.id.anim_text);
        animTabLabel.setOnClickListener(this);
        animTabLabel.setTextColor(Color.parseColor("#e91e63"));
        framesTabLabel = (TextView) findViewById(R.id.frame_text);
        framesTabLabel.setOnClickListener(this);
        bgTabLabel = (TextView) findViewById(R.id.bg_text);
        bgTabLabel.setOnClickListener(this);
        durationTabLabel = (TextView) findViewById(R.id.time_text);
        durationTabLabel.setOnClickListener(this);
        musicTabLabel = (TextView) findViewById(R.id.music_text);
        musicTabLabel.setOnClickListener(this);
        textTabLabel = (TextView) findViewById(R.id.text_text);
        textTabLabel.setOnClickListener(this);
        stickersTabLabel = (TextView) findViewById(R.id.sticker_text);
        stickersTabLabel.setOnClickListener(this);

        animsIndicator = (ImageView) findViewById(R.id.view_anims);
        animsIndicator.setVisibility(View.VISIBLE);
        bgsIndicator = (ImageView) findViewById(R.id.view_bgs);
        durationIndicator = (ImageView) findViewById(R.id.view_duration);
        textIndicator = (ImageView) findViewById(R.id.view_text);
        framesIndicator = (ImageView) findViewById(R.id.view_frames);
        musicIndicator = (ImageView) findViewById(R.id.view_music);
        stickersIndicator = (ImageView) findViewById(R.id.view_stickers);
        previewImage = (ImageView) findViewById(R.id.ivPreviewImageview1);
        previewBackImage = (ImageView) findViewById(R.id.ivPreviewBackImage1);
        // arrangeMode 1 fits, 0 crops, and any other value keeps the layout's scale type.
        // startVideoExport applies the same rule again.
        if (GridBitmaps_Activity.arrangeMode == 1) {
            previewImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
            previewBackImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else if (GridBitmaps_Activity.arrangeMode == 0) {
            previewImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            previewBackImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        themesList = (RecyclerView) findViewById(R.id.rvPreviewThemes1);

        backButton = (ImageView) findViewById(R.id.image_tb);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        doneButton = (TextView) findViewById(R.id.done_main);
        ImageView watermarkImage = (ImageView) findViewById(R.id.watermark_img);
        FontApplier.applyFont(this, this.doneButton);

        final Animation anim = AnimationUtils.loadAnimation(this, R.anim.btn_bounce);

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(anim);
                anim.setAnimationListener(new PreviewAnimationEndListener(PreviewActivity.this));
            }
        });
        // Paths are copied out of the GridItem list in the order received; that order is the
        // slideshow order.
        this.imageItems = getIntent().getParcelableArrayListExtra("values");
        uiHandler = new Handler();

        try {
            imagePaths = new String[imageItems.size()];
        } catch (Exception e) {
            e.printStackTrace();
        }
        for (int i = 0; i < imageItems.size(); i++) {
            imagePaths[i] = imageItems.get(i).path;
        }

        // setupThemes needs imagePaths and the preview views found above, so it must stay after
        // them.
        setupThemes();

        bgLayout = (LinearLayout) findViewById(R.id.bg_layout);
        framesLayout = (RelativeLayout) findViewById(R.id.frames_layout);
        textLayout = (LinearLayout) findViewById(R.id.text_layout);
        bgsList = (RecyclerView) findViewById(R.id.bgs_scroll);
        framesList = (RecyclerView) findViewById(R.id.frames_scroll);
        textList = (RecyclerView) findViewById(R.id.text_scroll);

        LinearLayoutManager textLayoutManager = new LinearLayoutManager(this);
        textLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        textList.setLayoutManager(textLayoutManager);
        // FontAdapter reports positions to onFontSelected, which indexes fontFiles with them.
        textList.setAdapter(new FontAdapter(this,
                sampleTexts, ItemCategory.TEXTS, 0));

        LinearLayoutManager bgsLayoutManager = new LinearLayoutManager(this);
        bgsLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        bgsList.setLayoutManager(bgsLayoutManager);
        // The 26 labels pair by index with AdTitles.backgroundIds[0..25], so that array needs at
        // least 26 entries.
        String[] bgLabels = {"Color", "Bg 1", "Bg 2", "Bg 3", "Influenza", "Peach", "Art bg", "Love theme", "Multi", "Shroom Maze", "Moss", "Steel Gray", "purple paradise", "Frozen", "Horizon", "Emerald Water", "reef", "winter", "Forever Lost", "Almost", "Moor", "Aqualicious", "Misty Meadow", "Vasily", "Blurry Beach", "Day Tripper"};
        List<BackgroundItem> backgrounds = new ArrayList<>();
        backgrounds.add(new BackgroundItem(AdTitles.backgroundIds[0], bgLabels[0]));
        backgrounds.add(new BackgroundItem(AdTitles.backgroundIds[1], bgLabels[1]));
        backgrounds.add(new BackgroundItem(AdTitles.backgroundIds[2], bgLabels[2]));
        backgrounds.add(new BackgroundItem(AdTitles.backgroundIds[3], bgLabels[3]));
        backgrounds.add(new BackgroundItem(AdTitles.backgroundIds[4], bgLabels[4]));
        backgrounds.add(new BackgroundItem(AdTitles.backgroundIds[5], bgLabels[5]));
        backgrounds.add(new BackgroundItem(AdTitles.backgroundIds[6], bgLabels[6]));
        backgrounds.add(new BackgroundItem(AdTitles.backgroundIds[7], bgLabels[7]));
        backgrounds.add(new BackgroundItem(AdTitles.backgroundIds[8], bgLabels[8]));
        backgrounds.add(new BackgroundItem(AdTitles.backgroundIds[9], bgLabels[9]));
        backgrounds.add(new BackgroundItem(AdTitles.backgroundIds[10], bgLabels[10]));
        backgrounds.add(new BackgroundItem(AdTitles.backgroundIds[11], bgLabels[11]));
        backgrounds.add(new BackgroundItem(AdTitles.backgroundIds[12], bgLabels[12]));
        backgrounds.add(new BackgroundItem(AdTitles.backgroundIds[13], bgLabels[13]));
        backgrounds.add(new BackgroundItem(AdTitles.backgroundIds[14], bgLabels[14]));
        backgrounds.add(new BackgroundItem(AdTitles.backgroundIds[15], bgLabels[15]));
        backgrounds.add(new BackgroundItem(AdTitles.backgroundIds[16], bgLabels[16]));
        backgrounds.add(new BackgroundItem(AdTitles.backgroundIds[17], bgLabels[17]));
        backgrounds.add(new BackgroundItem(AdTitles.backgroundIds[18], bgLabels[18]));
        backgrounds.add(new BackgroundItem(AdTitles.backgroundIds[19], bgLabels[19]));
        backgrounds.add(new BackgroundItem(AdTitles.backgroundIds[20], bgLabels[20]));
        backgrounds.add(new BackgroundItem(AdTitles.backgroundIds[21], bgLabels[21]));
        backgrounds.add(new BackgroundItem(AdTitles.backgroundIds[22], bgLabels[22]));
        backgrounds.add(new BackgroundItem(AdTitles.backgroundIds[23], bgLabels[23]));
        backgrounds.add(new BackgroundItem(AdTitles.backgroundIds[24], bgLabels[24]));
        backgrounds.add(new BackgroundItem(AdTitles.backgroundIds[25], bgLabels[25]));
        // The adapter is the inner BackgroundAdapter, not the music list adapter of the same name.
        bgsList.setAdapter(new BackgroundAdapter(backgrounds, this));

        LinearLayoutManager framesLayoutManager = new LinearLayoutManager(this);
        framesLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        framesList.setLayoutManager(framesLayoutManager);
        // The frame list fills later, when the network response arrives.
        loadFrames();

        if (textColorBar != null) {
            // A colour change applies only to text stickers whose border is visible, the selected
            // ones.
            textColorBar.setOnColorSeekbarChangeListener(new ColorPickerSeekBar.ColorChangeListener() {
                @Override
                public void onColorChanged(SeekBar seekBar, int color, boolean fromUser) {
                    int childCount = stickerLayout.getChildCount();
                    for (int count = 0; count < childCount; count++) {
                        View stickerView = stickerLayout.getChildAt(count);
                        if (stickerView instanceof TextStickerView) {
                            TextStickerView textStickerView = (TextStickerView) stickerView;
                            if (textStickerView.getBorderVisibility()) {
                                textStickerView.setTextColor(color);
                                stickerView.invalidate();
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
        titleLayout = (LinearLayout) findViewById(R.id.title_layout);

        this.fastDurationLabel = (TextView) findViewById(R.id.tvDurationFast);
        this.durationTitle = (TextView) findViewById(R.id.title_duration);
        speedText = (TextView) findViewById(R.id.durationimag);

        FontApplier.applyFont(this, (TextView) findViewById(R.id.tvDurationSlow));
        FontApplier.applyFont(this, this.fastDurationLabel);
        FontApplier.applyFont(this, this.durationTitle);
        durationSeekBar = (BubbleSeekBar) findViewById(R.id.seekbarDuration);
        // The bar starts at position 2; onProgressChanged maps that to 3 s per picture.
        durationSeekBar.setProgress(2.0F);

        // The first text uses durationMillis itself as the total, so it reads "Total: 3000sec"
        // until getProgressOnFinally rewrites it.
        speedText.setText("Speed: " + 2 + "sec/pic, Total: " + durationMillis + "sec");

        durationSeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progressInt, float progressFloat, boolean fromUser) {
                // Example: bar position 2 gives 3 s per picture and durationMillis 3000.
                secondsPerPic = progressInt + 1;
                durationMillis = secondsPerPic * 1000;

                // Without audio loaded, a bar change does not restart the preview.
                if (SessionState.hasAudio && SessionState.audioPath != null) {
                    musicHandler.postDelayed(pausePlaybackTask, SessionState.endSeconds * 1000 - SessionState.startSeconds * 1000);
                    try {
                        audioPlayer.reset();
                        audioPlayer.setDataSource(SessionState.audioPath);
                        audioPlayer.prepare();
                        SessionState.isPlaying = true;
                        audioPlayer.start();
                        audioPlayer.seekTo(SessionState.startSeconds * 1000);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    if (currentAnimation != null) {
                        currentAnimation.stop(true);
                    }
                    if (backAnimation != null) {
                        backAnimation.stop(true);
                    }
                    replayButton.setVisibility(View.INVISIBLE);
                    previewImage.setImageBitmap(null);
                    previewBackImage.setImageBitmap(null);

                    imageIndex = 0;
                    uiHandler.removeCallbacks(slideshowThread);
                    pendingAnimation = selectedAnimation;
                    uiHandler.postDelayed(slideshowThread, 1L);
                }
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progressInt, float progressFloat) {
            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progressInt, float progressFloat, boolean fromUser) {
                // The label counts progressInt seconds per picture, one less than secondsPerPic:
                // with 5 pictures at position 3 it reads "Speed: 3sec/pic, Total: 15sec".
                speedText.setText("Speed: " + progressInt + "sec/pic, Total: " + GalleryActivity.selectedCount * progressInt + "sec");
            }
        });

        try {
            // 3000 ms maps back to position 2, the inverse of secondsPerPic = progressInt + 1.
            durationSeekBar.setProgress(durationMillis / 1000 - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Dismisses the progress dialog so it does not outlive the activity's window, resets the frame
    // counter, and drops queued slideshow and capture steps so none run after destruction.
    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissLoadingDialog();
        progress = 0;
        uiHandler.removeCallbacks(slideshowThread);
        uiHandler.removeCallbacks(progressThread);
    }

    // Audio stops whenever the activity leaves the foreground; onResume prepares it again from
    // SessionState.
    @Override
    public void onPause() {
        if (this.audioPlayer != null) {
            this.audioPlayer.reset();
            this.audioPlayer.stop();
        }
        super.onPause();
    }

    // Restarts the audio window and the preview from image 0 when a track is loaded; with no track
    // it returns before posting, so the preview is not restarted here. Because onResume follows
    // onCreate, a launch with an MP3 restarts the preview that setupThemes has just begun.
    @Override
    public void onResume() {
        super.onResume();
        if (SessionState.hasAudio && SessionState.resumePending) {
            SessionState.resumePending = false;
            musicHandler.postDelayed(pausePlaybackTask, SessionState.endSeconds * 1000 - SessionState.startSeconds * 1000);
            try {
                audioPlayer.reset();
                audioPlayer.setDataSource(SessionState.audioPath);
                audioPlayer.prepare();
                SessionState.isPlaying = true;
                audioPlayer.start();
                audioPlayer.seekTo(SessionState.startSeconds * 1000);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e2) {
                e2.printStackTrace();
            }
            if (this.currentAnimation != null) {
                this.currentAnimation.stop(true);
            }
            if (this.backAnimation != null) {
                this.backAnimation.stop(true);
            }
            this.replayButton.setVisibility(View.INVISIBLE);
            this.previewImage.setImageBitmap(null);
            this.previewBackImage.setImageBitmap(null);
            this.imageIndex = 0;
            this.uiHandler.removeCallbacks(this.slideshowThread);
            this.pendingAnimation = this.selectedAnimation;
        } else {
            // Without a track, or with a null path, the preview keeps its current state.
            if (!SessionState.hasAudio || SessionState.audioPath == null) {
                return;
            }
            this.pendingAnimation = this.selectedAnimation;
            musicHandler.postDelayed(pausePlaybackTask, SessionState.endSeconds * 1000 - SessionState.startSeconds * 1000);
            try {
                audioPlayer.reset();
                audioPlayer.setDataSource(SessionState.audioPath);
                audioPlayer.prepare();
                SessionState.isPlaying = true;
                audioPlayer.start();
                audioPlayer.seekTo(SessionState.startSeconds * 1000);
            } catch (IOException e3) {
                e3.printStackTrace();
            }
            if (this.currentAnimation != null) {
                this.currentAnimation.stop(true);
            }
            if (this.backAnimation != null) {
                this.backAnimation.stop(true);
            }
            this.replayButton.setVisibility(View.INVISIBLE);
            this.imageIndex = 0;
            this.previewImage.setImageBitmap(null);
            this.previewBackImage.setImageBitmap(null);
            this.uiHandler.removeCallbacks(this.slideshowThread);
        }
        // Reached only through the two restart branches, since the early return skips it.
        this.uiHandler.postDelayed(this.slideshowThread, 1L);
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
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        // reset is called before stop here, as in onPause and onBackPressed; every restart path
        // resets and prepares again anyway.
        if (this.audioPlayer != null && this.audioPlayer.isPlaying()) {
            this.audioPlayer.reset();
            this.audioPlayer.stop();
        }
        super.onStop();
    }

    // A touch on a text sticker opens the text panel and highlights its tab; a touch on an image
    // sticker shows that sticker's border after all others are cleared.
    @Override
    public void onTouchDown(View view) {
        hideStickerBorders();
        if (view instanceof TextStickerView) {
            this.musicLayout.setVisibility(View.INVISIBLE);
            this.titleLayout.setVisibility(View.INVISIBLE);
            this.themesLayout.setVisibility(View.INVISIBLE);
            this.bgLayout.setVisibility(View.INVISIBLE);
            this.framesLayout.setVisibility(View.INVISIBLE);
            this.textLayout.setVisibility(View.VISIBLE);

            this.animsTab.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
            this.bgsTab.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
            this.framesTab.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
            this.durationTab.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
            this.stickersTab.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
            this.textTab.setColorFilter(Color.parseColor("#e91e63"), PorterDuff.Mode.SRC_ATOP);
            this.musicTab.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);

            this.animTabLabel.setTextColor(Color.parseColor("#ffffff"));
            this.framesTabLabel.setTextColor(Color.parseColor("#ffffff"));
            this.bgTabLabel.setTextColor(Color.parseColor("#ffffff"));
            this.durationTabLabel.setTextColor(Color.parseColor("#ffffff"));
            this.musicTabLabel.setTextColor(Color.parseColor("#ffffff"));
            this.textTabLabel.setTextColor(Color.parseColor("#e91e63"));
            this.stickersTabLabel.setTextColor(Color.parseColor("#ffffff"));

            this.animsIndicator.setVisibility(View.INVISIBLE);
            this.bgsIndicator.setVisibility(View.INVISIBLE);
            this.framesIndicator.setVisibility(View.INVISIBLE);
            this.stickersIndicator.setVisibility(View.INVISIBLE);
            this.musicIndicator.setVisibility(View.INVISIBLE);
            this.textIndicator.setVisibility(View.VISIBLE);
            this.durationIndicator.setVisibility(View.INVISIBLE);
        }
        if (view instanceof StickerView2) {
            hideStickerBorders();
            ((StickerView2) view).setBorderVisibility(true);
        }
    }

    @Override
    public void onTouchMove(View view) {
    }

    @Override
    public void onTouchUp(View view) {
    }

    // Deletes every saved frame in the images folder together with its MediaStore row;
    // executeFfmpeg calls it after a successful encode, and onBackPressed calls it on leaving.
    public void deleteImageFiles() {
        String imagesPath = StoragePaths.rootDir.getPath() + File.separator + "Wedding_Videos" + File.separator + "images" + File.separator;
        if (new File(imagesPath).exists()) {
            File dir = new File(imagesPath);
            if (dir.isDirectory()) {
                String[] children = dir.list();
                for (int i = 0; i < children.length; i++) {
                    Log.e("Delete", "" + i);
                    File childFile = new File(dir, children[i]);
                    if (childFile.exists()) {
                        childFile.delete();
                        deleteFromMediaStore(getContentResolver(), childFile);
                    }
                }
            }
        }
    }

    // Hides the border of every text and image sticker in stickerLayout; a visible border is what
    // onFontSelected and the colour bar treat as selected.
    public void hideStickerBorders() {
        int childCount = stickerLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = this.stickerLayout.getChildAt(i);
            if (view instanceof TextStickerView) {
                ((TextStickerView) view).setBorderVisibility(false);
            }
            if (view instanceof StickerView2) {
                ((StickerView2) view).setBorderVisibility(false);
            }
        }
    }

    // Safe to call before the dialog exists or after it has closed.
    public void dismissLoadingDialog() {
        if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
            this.loadingDialog.dismiss();
        }
    }

    // Replays the slideshow while capturing frames for the video
    public void startRendering() {
        // The cover layout hides the editor during capture; executeFfmpeg hides it again when an
        // encode fails.
        loadingLayout.setVisibility(View.VISIBLE);

        // A new dialog is created on each call, and the progress, ad and status views are looked
        // up in it; updateProgress and both native ad loaders use these fields, so they must be
        // found before capture begins.
        loadingDialog = new Dialog(this);
        loadingDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        loadingDialog.setContentView(R.layout.progress_layout);
        loadingDialog.setCancelable(false);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.getWindow().setGravity(Gravity.CENTER);
        progressBar = (ProgressBar) loadingDialog.findViewById(R.id.progress_id);

        progressLayout = (RelativeLayout) loadingDialog.findViewById(R.id.round_progress);
        nativeAdLayout = (RelativeLayout) loadingDialog.findViewById(R.id.relative_native);
        nativeAdContainer = (NativeAdLayout) loadingDialog.findViewById(R.id.native_ad_container);
        templateView = (TemplateView) loadingDialog.findViewById(R.id.my_template);

        if (adConfig.getAdsStatus() == 0) {
            loadAdMobNative();
        } else {
            loadFacebookNativeAd();
        }

        progressPercentLabel = (TextView) loadingDialog.findViewById(R.id.textone);
        progressCountLabel = (TextView) loadingDialog.findViewById(R.id.texttwo);
        audioApplyLabel = (TextView) loadingDialog.findViewById(R.id.audio_textview);
        videoApplyLabel = (TextView) loadingDialog.findViewById(R.id.video_textview);
        applyAudioButton = (ImageView) loadingDialog.findViewById(R.id.apply_audio);
        applyVideoButton = (ImageView) loadingDialog.findViewById(R.id.apply_video);

        // The dialog is shown only if the activity is not finishing.
        if (!isFinishing() && !isLoadingDialogShowing()) {
            loadingDialog.show();
        }

        if (this.currentAnimation != null) {
            this.currentAnimation.stop(true);
        }
        if (this.backAnimation != null) {
            this.backAnimation.stop(true);
        }

        // Any queued preview or capture step is dropped so the export replay starts clean.
        this.uiHandler.removeCallbacks(this.slideshowThread);
        this.uiHandler.removeCallbacks(this.progressThread);

        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                previewImage.setImageBitmap(null);
                previewBackImage.setImageBitmap(null);
            }
        });

        // When this runs on the UI thread, the step posted below cannot run before the method
        // returns, so the two flags set after the post are already in place when showNextImage
        // first runs.
        this.imageIndex = 0;
        progress = 0;
        this.uiHandler.postDelayed(this.slideshowThread, 0L);
        this.frameCaptureRequested = true;
        this.createVideoOnEnd = Boolean.TRUE;
    }

    // Trims the selected audio and repeats it so it covers the whole slideshow
    @SuppressLint("SimpleDateFormat")
    public File cropAudio() {
        try {
            Log.e("PRIVIEWaCTIVITY", "===Path : 2 " + SessionState.audioPath);
            AudioTrimmer trimmer = AudioTrimmer.create(SessionState.audioPath, new AudioTrimmer.TrimProgressCallback() {
                @Override
                public boolean onProgress(double fraction) {
                    return true;
                }
            });
            int sampleRate;
            // Without a trimmer, both rates are 0 and f stays null, so the original track is
            // returned untrimmed.
            if (trimmer != null) {
                sampleRate = trimmer.getSampleRate();
            } else {
                sampleRate = 0;
            }
            int samplesPerFrame;
            if (trimmer != null) {
                samplesPerFrame = trimmer.getSamplesPerFrame();
            } else {
                samplesPerFrame = 0;
            }
            // The start and end of the selected window are converted with the trimmer's sampleRate
            // and samplesPerFrame; the saved segment starts at startFrame and is endFrame -
            // startFrame long.
            int startFrame = MathUtils.secondsToFrames(SessionState.startSeconds, sampleRate, samplesPerFrame);
            int endFrame = MathUtils.secondsToFrames(SessionState.endSeconds, sampleRate, samplesPerFrame);
            File f;
            if (trimmer != null) {
                Log.e("PRIVIEWaCTIVITY", "===Path : ");
                f = new File(StoragePaths.rootDir.getPath() + File.separator + "Wedding_Videos" + File.separator + "audios" + File.separator
                        + "myaudio_" + new SimpleDateFormat("yyyyMMdd_HHmmssSSS").format(new Date()) + ".mp3");
                trimmer.saveSegment(f, startFrame, endFrame - startFrame);
            } else {
                Log.e("PRIVIEWaCTIVITY", "===Path : null ");
                f = null;
            }
            if (f != null && !f.equals("")) {
                MediaMetadataRetriever metaData = new MediaMetadataRetriever();
                Log.e("PRIVIEWaCTIVITY", "===Path : " + f.getAbsolutePath());
                metaData.setDataSource(this, Uri.parse(f.getAbsolutePath()));
                long millSecond = Long.parseLong(metaData.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                metaData.release();
                long second = TimeUnit.MILLISECONDS.toSeconds(millSecond);
                // Seconds of audio budgeted per image: 1000 ms maps to 2, 2000 to 3, 3000 to 4,
                // 4000 to 5 and anything else to 6. Example: 10 images at 3000 ms give totalTime
                // 40.
                int totalTime = durationMillis == 1000 ? imageItems.size() * 2 : durationMillis == 2000 ? imageItems.size() * 3
                        : durationMillis == 3000 ? imageItems.size() * 4 : durationMillis == 4000 ? imageItems.size() * 5 : imageItems.size() * 6;
                // Integer division: a 15 s segment for 40 s gives ratio 2, and the loop below
                // lists the segment 3 times, about 45 s. A segment under one second gives second 0
                // and ratio 1, so 2 copies.
                int ratio = second != 0L ? (int) ((long) totalTime / second) : 1;
                ArrayList<File> files = new ArrayList<>();
                // One copy more than the ratio so the joined audio runs past the video, which
                // "-shortest" then cuts.
                for (int i = 0; i < ratio + 1; i++) {
                    files.add(f);
                }
                File temp = new File(StoragePaths.rootDir.getPath() + File.separator + "Wedding_Videos" + File.separator + "audios" + File.separator
                        + "myaudio_" + new SimpleDateFormat("yyyyMMdd_HHmmssSSS").format(new Date()) + ".mp3");
                concatFiles(temp, files);
                return temp;
            }
            // Reached when no segment was saved; the untrimmed track is used instead.
            return new File(SessionState.audioPath);
        } catch (Exception e) {
            Log.e(" fnCropAudio : ", e.toString());
            e.printStackTrace();
            // On any failure the method returns null.
            return null;
        }
    }

    // Decodes the file as ARGB_8888 so its alpha channel survives for trimTransparent; returns
    // null if the file cannot be opened or decoded.
    public Bitmap loadBitmap(String stickerPath) {
        try {
            File f = new File(stickerPath);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            return BitmapFactory.decodeStream(new FileInputStream(f), null, options);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Fetches the frame list with a POST and fills frameItems: a first "no frame" entry, then one
    // entry per item of the "data" array with url sticker_url + images. The adapter is set in the
    // response, so the frame list stays empty until then, and a network error only shows a toast.
    public void loadFrames() {
        Request<String> strReq = new StringRequest(Request.Method.POST,
                ServerSettings.base() + "/wedding_video_maker/service/get_frame_list",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String resultResponse) {
                        Log.d("TEMPLATE", resultResponse.toString());
                        try {
                            // replace removes every occurrence of the listed characters before
                            // parsing, not just a leading one.
                            JSONObject jsonObject = new JSONObject(resultResponse.toString().replace("\u00ef\u00bb\u00bf", ""));
                            String status = jsonObject.getString("status");
                            String message = jsonObject.getString("message");
                            String sticker_url = jsonObject.getString("sticker_url");

                            Log.e("TEMPLATE", "status = " + status + "\nmessage = " + message + "\nsticker_url = " + sticker_url + "\n");

                            frameItems.clear();
                            // First entry stands for "no frame"
                            ValueHolder valueHolderzero = new ValueHolder();
                            valueHolderzero.setId("000");
                            valueHolderzero.setUrl("-1");
                            frameItems.add(valueHolderzero);

                            JSONArray dataArray = jsonObject.getJSONArray("data");
                            // The array is walked from its last item to its first, so the item the
                            // server lists last appears right after the "no frame" entry.
                            for (int i = dataArray.length() - 1; i >= 0; i--) {
                                try {
                                    JSONObject detailsOfPage = dataArray.getJSONObject(i);
                                    String id = detailsOfPage.getString("id");
                                    String name = detailsOfPage.getString("images");
                                    ValueHolder valueHolder = new ValueHolder();
                                    valueHolder.setId(id);
                                    valueHolder.setUrl(sticker_url + name);
                                    frameItems.add(valueHolder);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    Toast.makeText(PreviewActivity.this, "JSONException ,Try after sometime !!", Toast.LENGTH_SHORT).show();
                                    Log.e("TEMPLATE", e.toString());
                                }
                            }

                            Log.e("TEMPLATE", String.valueOf(frameItems.size()));
                            // Volley delivers responses on the main thread, which allows setting
                            // the adapter here directly.
                            framesList.setAdapter(new FrameAdapter(frameItems,
                                    PreviewActivity.this));
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(PreviewActivity.this, "JSONException ,Try after sometime !!", Toast.LENGTH_SHORT).show();
                            Log.e("TEMPLATE", e.toString());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(PreviewActivity.this, "Server Busy,Try after sometime !!", Toast.LENGTH_SHORT).show();
                        Log.e("TEMPLATE", error.toString());
                    }
                });
        // Timeout 5000 ms, one retry, backoff multiplier 1.0: the retry waits up to 5000 + 5000 ×
        // 1.0 = 10000 ms.
        strReq.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                1,
                1.0f));
        // A new request queue is created for each call.
        Volley.newRequestQueue(this).add(strReq);
    }

    // No-op callback for the storage root scan in executeFfmpeg.
    class EmptyScanListener implements MediaScannerConnection.OnScanCompletedListener {
        @Override
        public void onScanCompleted(String path, Uri uri) {
        }
    }

    // Adapter for the background thumbnails. selectedPosition marks the highlighted thumbnail, and
    // each thumbnail's click goes to a BackgroundOptionClickListener built with this adapter and
    // the bound position.
    public class BackgroundAdapter extends RecyclerView.Adapter<BackgroundAdapter.BackgroundViewHolder> {
        final PreviewActivity activity = PreviewActivity.this;
        List<BackgroundItem> items = Collections.emptyList();
        public int selectedPosition = 1;

        public BackgroundAdapter(List<BackgroundItem> itemList, Context context) {
            this.items = itemList;
        }

        @Override
        public int getItemCount() {
            return this.items.size();
        }

        @Override
        public void onBindViewHolder(BackgroundViewHolder holder, @SuppressLint("RecyclerView") int position) {
            try {
                // A bad resource id only prints its exception, so the label is still set.
                holder.thumb.setImageResource(this.items.get(position).imageResId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.label.setText(this.items.get(position).label);
            // The selected item gets a grey background and all others a transparent one; rebinding
            // after selectedPosition changes moves the highlight.
            holder.thumb.setBackgroundColor(this.selectedPosition == position ? Color.parseColor("#757575") : Color.parseColor("#00000000"));

            holder.thumb.setOnClickListener(new BackgroundOptionClickListener(this, position));
        }

        @Override
        public BackgroundViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new BackgroundViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycle_new, parent, false));
        }

        public class BackgroundViewHolder extends RecyclerView.ViewHolder {
            ImageView thumb;
            TextView label;

            public BackgroundViewHolder(View itemView) {
                super(itemView);
                this.thumb = (ImageView) itemView.findViewById(R.id.img_id);
                this.label = (TextView) itemView.findViewById(R.id.txt_id);
            }
        }
    }

    // Adapter for the frame thumbnails over frameItems. Position 0 shows the built-in no_frame1
    // drawable instead of its "-1" url, and other positions load their url through Glide with a
    // loader placeholder.
    public class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.FrameViewHolder> {
        final PreviewActivity activity = PreviewActivity.this;
        public int selectedPosition = 0;
        public ArrayList<ValueHolder> frames = new ArrayList<>();

        public FrameAdapter(ArrayList<ValueHolder> frameItems, Context context) {
            this.frames = frameItems;
        }

        @Override
        public int getItemCount() {
            return this.frames.size();
        }

        @Override
        public void onBindViewHolder(FrameViewHolder holder, @SuppressLint("RecyclerView") int position) {
            try {
                RequestBuilder<Drawable> request;
                ImageView target;
                if (position == 0) {
                    request = Glide.with(PreviewActivity.this.getApplicationContext()).load(R.drawable.no_frame1).placeholder(R.drawable.ic_them_loader);
                    target = holder.thumb;
                } else {
                    request = Glide.with(PreviewActivity.this.getApplicationContext()).load(frames.get(position).getUrl()).placeholder(R.drawable.ic_them_loader);
                    target = holder.thumb;
                }
                request.into(target);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Frame selection starts at position 0, the "no frame" entry.
            holder.thumb.setBackgroundColor(this.selectedPosition == position ? Color.parseColor("#757575") : Color.parseColor("#00000000"));
            holder.thumb.setOnClickListener(new PreviewItemClickListener(this, position));
        }

        @Override
        public FrameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new FrameViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycle_new, parent, false));
        }

        public class FrameViewHolder extends RecyclerView.ViewHolder {
            ImageView thumb;

            public FrameViewHolder(View itemView) {
                super(itemView);
                this.thumb = (ImageView) itemView.findViewById(R.id.img_id);
                TextView label = (TextView) itemView.findViewById(R.id.txt_id);
            }
        }
    }

    // A background thumbnail's drawable resource id and its display label.
    public class BackgroundItem {
        public int imageResId;
        public String label;

        BackgroundItem(int imageResId, String name) {
            this.imageResId = imageResId;
            this.label = name;
        }
    }

    // Posted to uiHandler as the slideshow step. runOnUiThread runs its argument at once when
    // already on the UI thread, so with the main-looper Handler the PreviewRefreshRunnable runs
    // within this same call.
    class SlideshowStep implements Runnable {
        final PreviewActivity activity = PreviewActivity.this;
        @Override
        public void run() {
            PreviewActivity.this.runOnUiThread(new PreviewRefreshRunnable(this));
        }
    }

    // Posted once per export as progressThread; its run hands a ProgressStepRunnable, built with
    // this task, to the UI thread. updateProgress, which updates the dialog and saves one frame,
    // must run on the UI thread because it draws and changes views.
    class ProgressTask implements Runnable {
        final PreviewActivity activity = PreviewActivity.this;
        /**
         * Draws the view into a bitmap of its current size: first its background, or white when it
         * has none, then the view itself. A view not yet measured has width or height 0, which
         * createBitmap rejects with an exception.
         */
        private Bitmap captureView(View view) {
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Drawable bgDrawable = view.getBackground();
            if (bgDrawable != null) {
                bgDrawable.draw(canvas);
            } else {
                // The white backing keeps transparent areas out of the JPEG, which has no alpha.
                canvas.drawColor(Color.WHITE);
            }
            view.draw(canvas);
            return bitmap;
        }

        /**
         * Saves the bitmap as images/image<frameIndex>.jpg, creating the folder if needed and
         * deleting any file of that name first, so saving the same index twice keeps the later
         * frame. If the file cannot be opened, out stays null and the calls that follow throw into
         * updateProgress's catch.
         */
        private void saveFrameImage(Bitmap imageBitmap, int frameIndex) {
            File pathFile = new File(StoragePaths.rootDir.getPath() + File.separator + "Wedding_Videos" + File.separator + "images" + File.separator);
            if (!pathFile.exists()) {
                pathFile.mkdirs();
            }
            File fileName = new File(pathFile, "image" + frameIndex + ".jpg");
            if (fileName.exists()) {
                fileName.delete();
            }
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(fileName);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            // Every frame is scaled to 500×500 regardless of the view's shape, so a 1080×1500 view
            // loses its aspect ratio but all frames share one size. JPEG quality is 90, and the
            // full-size capture is recycled once the scaled copy exists.
            Bitmap.createScaledBitmap(imageBitmap, 500, 500, false).compress(Bitmap.CompressFormat.JPEG, 90, out);
            imageBitmap.recycle();

            try {
                out.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                out.close();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }

        /**
         * Updates the dialog from the shared counter and saves one frame named after it. Up to 100
         * it moves the bar and the "N%" and "N/100" labels; from 100 it shows the round progress
         * and audio label, from 120 the audio button and video label, from 140 the video button.
         * Example: at 130 the bar stays at its last value, everything but the video button is
         * shown, and image130.jpg is written.
         */
        public void updateProgress() {
            try {
                int current = progress;
                if (current <= 100) {
                    progressBar.setProgress(current);
                    progressPercentLabel.setText(String.valueOf(progress) + "%");
                    progressCountLabel.setText(String.valueOf(progress) + "/100");
                }
                if (progress >= 100) {
                    progressLayout.setVisibility(View.VISIBLE);
                    audioApplyLabel.setVisibility(View.VISIBLE);
                }
                if (progress >= 120) {
                    applyAudioButton.setVisibility(View.VISIBLE);
                    if (progress >= 140) {
                        applyVideoButton.setVisibility(View.VISIBLE);
                    }
                    videoApplyLabel.setVisibility(View.VISIBLE);
                }

                try {
                    // The whole main layout is captured, so stickers, frame and background drawn
                    // inside it end up in the video frame.
                    saveFrameImage(captureView(PreviewActivity.this.findViewById(R.id.mainrelative)), progress);
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                // Thread.interrupted() clears the current thread's interrupt flag; the failed step
                // is otherwise ignored.
                Thread.interrupted();
            }
        }

        /**
         * Hands the step to the UI thread through runOnUiThread, which runs it at once when
         * already there.
         */
        @Override
        public void run() {
            PreviewActivity.this.runOnUiThread(new ProgressStepRunnable(this));
        }
    }
}
