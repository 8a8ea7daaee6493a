/*
 * Holds the state of one making session in static fields and in fields of the single Application
 * instance. One screen writes these values and later screens read them. onCreate publishes the
 * instance and prepares the storage paths before any screen runs. clearSelection begins a new
 * session. getProgressListener picks the receiver for renderer progress, either the one set
 * explicitly or the current screen as a fallback.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoMakerNew.ProgressListener;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoMakerNew.ThemeType;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoMakerNew.model.ImageData;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.r2.AudioTrack;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.storage.StoragePaths;

import java.util.ArrayList;

/**
 * The application object: the session shared by the screens (selected photos, theme, music,
 * seconds per photo, the rendered frames) and the flags one screen sets for the next.
 */
public class MyApplication extends Application {

    /**
     * Set only in onCreate. getInstance returns null until the platform has created the
     * application.
     */
    private static MyApplication instance;

    /** Theme of the video maker; every reset sets it back to Shine. */
    public static ThemeType selectedTheme = ThemeType.Shine;
    /** Cleared by every session reset. */
    public static boolean isEditMode = false;
    /** Set when the photos change, so the frames are rendered again. */
    public static boolean imagesChanged = false;
    /** Set false when a downloaded song replaces the music. */
    public static boolean isMusicSet = false;
    /** 1: photo video maker (theme frames), 2: photo slideshow. The menu writes it, the gallery and the arrange grid read it. */
    public static int videoType = 0;
    /** Which maker opened the music list: 1 the slideshow, 2 the theme video maker; 0 once a pick is handled. */
    public static int musicSource = 0;
    /** What the share screen shows: 1 a video, 2 a GIF. Set by whoever opens it. */
    public static int mediaType = 0;
    /** Set to 1 when My creations opens the share screen. */
    public static int openedFromCreations = 0;
    public static int cropType = 0;
    /** Output size of the theme frames and of the frame overlay; even, as libx264 needs. */
    public static int videoWidth = 720;
    public static int videoHeight = 720;
    public static Bitmap frameBitmap;
    public static String currentVideoPath = "";
    public static ArrayList<String> arrangedImagePaths = new ArrayList<>();
    /** Paths of the session's photos; cleared by every session reset. */
    public static ArrayList<String> imageList = new ArrayList<>();

    /** The photos of the video maker, in video order. */
    public ArrayList<ImageData> selectedImages = new ArrayList<>();
    /** Paths of the rendered theme frames, in play order. */
    public ArrayList<String> videoImages = new ArrayList<>();
    /**
     * Emptied by clearSelection, together with the photos and the frames.
     */
    public ArrayList<String> cachedFiles = new ArrayList<>();
    public boolean isFromSdCardAudio = false;
    public boolean isEditModeEnable = false;
    /** Lowest photo position moved since the last render; 10000 means none. */
    public int minPosition = 10000;
    /**
     * clearSelection sets it back to 0.
     */
    public int selectedIndex = 0;

    private AudioTrack musicData;
    private float imageDuration = 2.0f;
    private int frame = -1;
    private ProgressListener progressListener;
    private Activity currentActivity;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Runs before any activity is created, so every screen can rely on the storage paths being
        // ready.
        StoragePaths.init();
    }

    /** Makes sure the shared statics hold usable values; needs no Context. */
    public static void init() {
        // Only values that are null or not positive are replaced. Any valid width, height or theme
        // set earlier is kept.
        if (selectedTheme == null) {
            selectedTheme = ThemeType.Shine;
        }
        if (videoWidth <= 0 || videoHeight <= 0) {
            videoWidth = 720;
            videoHeight = 720;
        }
    }

    @SuppressWarnings("deprecation")
    public static boolean isServiceRunning(Context context, Class<?> serviceClass) {
        // Compares the fully qualified class name with each running service. It returns false when
        // no ActivityManager is available.
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        // Integer.MAX_VALUE means the number of services returned is not capped.
        for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /** Starts a new session: no photos, no rendered frames. */
    public void clearSelection() {
        selectedImages.clear();
        videoImages.clear();
        // The static flags such as isEditMode and imageList are left as they are. Callers clear
        // those separately.
        cachedFiles.clear();
        selectedIndex = 0;
        // Restores the value that means "nothing moved". Frames rendered after this point are
        // treated as starting from no reordering.
        minPosition = 10000;
    }

    public ArrayList<ImageData> getSelectedImages() {
        return selectedImages;
    }

    public void addSelectedImage(ImageData imageData) {
        selectedImages.add(imageData);
    }

    public void clearSelectedImages() {
        selectedImages.clear();
    }

    public void removeImage(int position) {
        // A position outside the list is ignored and does not throw. For example, removeImage(5)
        // on a three-photo list changes nothing.
        if (position >= 0 && position < selectedImages.size()) {
            selectedImages.remove(position);
        }
    }

    public AudioTrack getMusicData() {
        return musicData;
    }

    /** The music of the video; null for none. */
    public void setMusicData(AudioTrack audioTrack) {
        musicData = audioTrack;
    }

    /** Seconds each photo shows in the video. */
    public float getImageDuration() {
        return imageDuration;
    }

    public void setImageDuration(float seconds) {
        imageDuration = seconds;
    }

    public void setFrame(int frame) {
        this.frame = frame;
    }

    /** Name of the selected theme, as passed to the frame renderer in "selected_theme". */
    public String getSelectedTheme() {
        return selectedTheme.toString();
    }

    public void setTheme(String themeName) {
        // Enum.valueOf throws IllegalArgumentException for a name that is not a ThemeType
        // constant. It throws NullPointerException for null.
        selectedTheme = ThemeType.valueOf(themeName);
    }

    public void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }

    public void setProgressListener(ProgressListener listener) {
        progressListener = listener;
    }

    /** The listener the renderers report to: the one set, else the current screen if it listens. */
    public ProgressListener getProgressListener() {
        if (progressListener != null) {
            return progressListener;
        }
        // Used only when no listener was set. A screen that does not implement ProgressListener
        // produces null, so callers must handle that case.
        return currentActivity instanceof ProgressListener ? (ProgressListener) currentActivity : null;
    }
}
