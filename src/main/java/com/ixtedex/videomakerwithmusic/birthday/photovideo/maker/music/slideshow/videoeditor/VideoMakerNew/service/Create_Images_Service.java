/*
 * onStartCommand, on the main thread, calls startRender. That bumps the static generation, resets
 * the shared progress state and app.videoImages, copies the photo paths and starts a worker
 * thread. The worker's render draws and writes each frame, then calls publish, which posts to the
 * main thread. There the frame is dropped if a newer render has started; if
 * MyApplication.imagesChanged is set, a fresh startRender begins; otherwise the frame is added and
 * progress reported. Only the main thread touches app.videoImages; the worker just reads
 * generation, which is volatile so each bump is seen.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoMakerNew.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.MyApplication;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoMakerNew.ProgressListener;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoMakerNew.ThemeType;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoMakerNew.model.ImageData;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.storage.StoragePaths;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Renders the theme frames of the selected photos, in order: 30 frames between each pair (the
 * earlier photo held for half of them, then the theme's transition to the next), then the last
 * photo held for 30 more, so the frames last as long as the video service cuts; as
 * MyApplication.videoWidth x videoHeight JPEGs in StoragePaths.tempDir/&lt;theme&gt;/. Each path is
 * added to app.videoImages on the main thread as soon as its file is written, so the preview plays
 * the frames as they arrive. Every start (extra "selected_theme"), and a change of the photos
 * while rendering, drops the frames and starts over from the first photo.
 */
public class Create_Images_Service extends Service {
    public static final int FRAMES_PER_PHOTO = 30;
    /**
     * The first 15 of the 30 frames hold the earlier photo, and the other 15 run the transition.
     */
    private static final int HOLD_FRAMES = 15;
    /** Share of the frames made, 0..100; 100 once every frame is in app.videoImages. */
    public static int imageProgress = 0;
    public static volatile boolean isImageComplete = false;
    /** Number of the current render; starts and stops bump it, and an older render stops. */
    private static volatile int generation = 0;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private MyApplication app;
    /**
     * The run most recently started by this instance; onDestroy bumps generation only if no newer
     * render has begun, which stops this worker at its next frame.
     */
    private int startedRun = -1;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        app = MyApplication.getInstance();
        // A missing intent or extra falls back to MyApplication.selectedTheme; an unknown name
        // makes valueOf throw an IllegalArgumentException.
        String theme = intent == null ? null : intent.getStringExtra("selected_theme");
        startRender(theme == null ? MyApplication.selectedTheme : ThemeType.valueOf(theme));
        // With START_NOT_STICKY, the system does not recreate the service after killing it.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        if (startedRun == generation) {
            generation++;
        }
        super.onDestroy();
    }

    private void startRender(final ThemeType theme) {
        // Any worker holding an older run number stops at its next frame check, and its pending
        // messages are ignored.
        final int run = ++generation;
        startedRun = run;
        MyApplication.imagesChanged = false;
        isImageComplete = false;
        imageProgress = 0;
        app.videoImages.clear();
        // The paths are copied so the worker never reads the app's selection while it changes.
        final ArrayList<String> photos = new ArrayList<>();
        for (ImageData imageData : app.getSelectedImages()) {
            photos.add(imageData.imagePath);
        }
        final File dir = new File(StoragePaths.tempDir, theme.toString());
        dir.mkdirs();
        new Thread(new Runnable() {
            @Override
            public void run() {
                render(run, theme, photos, dir);
            }
        }, "theme-frames").start();
    }

    private void render(int run, ThemeType theme, ArrayList<String> photos, File dir) {
        int width = MyApplication.videoWidth;
        int height = MyApplication.videoHeight;
        // Every photo yields 30 frames. For example, 4 photos give 120: three pairs of 15 held and
        // 15 transition frames, then the last photo held for 30.
        int total = photos.size() * FRAMES_PER_PHOTO;
        // One bitmap and canvas are reused for every frame.
        Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(frame);
        // With no photos the loop never runs, and only the end message is published, giving
        // progress 100.
        Bitmap from = photos.isEmpty() ? null : loadPhoto(photos.get(0), width, height);
        int index = 0;
        for (int i = 1; i <= photos.size(); i++) {
            boolean last = i == photos.size();
            // The last photo is its own target, so it stays still.
            Bitmap to = last ? from : loadPhoto(photos.get(i), width, height);
            for (int k = 0; k < FRAMES_PER_PHOTO; k++, index++) {
                if (run != generation) {
                    return;
                }
                // k 14 gives 0, k 15 gives 1/15 and k 29 gives 1, so the last transition frame
                // shows the next photo fully.
                float t = last || k < HOLD_FRAMES ? 0f : (k - HOLD_FRAMES + 1f) / (FRAMES_PER_PHOTO - HOLD_FRAMES);
                // The reused canvas is cleared so no earlier frame shows through.
                canvas.drawColor(Color.BLACK);
                theme.drawFrame(canvas, from, to, t);
                // index runs across all photos, so names go from frame0 to frame(total-1) and
                // overwrite the files of an earlier render of the same theme.
                File file = new File(dir, "frame" + index + ".jpg");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
                } catch (IOException e) {
                    Log.e("Create_Images_Service", e.toString());
                }
                publish(run, theme, file.getPath(), total);
            }
            from = to;
        }
        publish(run, theme, null, total);
    }

    /** On the main thread: adds a frame (or, with null, ends the render) and reports progress. */
    private void publish(final int run, final ThemeType theme, final String path, final int total) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (run != generation) {
                    return;
                }
                if (MyApplication.imagesChanged) {
                    startRender(theme);
                    return;
                }
                if (path != null) {
                    app.videoImages.add(path);
                    // Dividing by total + 1 keeps progress under 100 until the end message: with
                    // total 120, 60 frames give 49 and all 120 give 99.
                    imageProgress = app.videoImages.size() * 100 / (total + 1);
                } else {
                    imageProgress = 100;
                    isImageComplete = true;
                    // Stopping here leads to onDestroy, whose generation bump then finds no worker
                    // left to stop.
                    stopSelf();
                }
                ProgressListener listener = app.getProgressListener();
                if (listener != null) {
                    listener.onImageProgress(imageProgress);
                }
            }
        });
    }

    /** The photo fitted into width x height, centred on black; a photo that can't be read is black. */
    private static Bitmap loadPhoto(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        // Doubles the sample size while the photo would still be at least twice the target. A
        // 4000x3000 photo for 1280x720 decodes at size 2, as 2000x1500.
        while (options.outWidth / (options.inSampleSize * 2) >= width
                && options.outHeight / (options.inSampleSize * 2) >= height) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap source = BitmapFactory.decodeFile(path, options);
        Bitmap fitted = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(fitted);
        canvas.drawColor(Color.BLACK);
        if (source != null) {
            // Fits the photo inside the frame: 2000x1500 into 1280x720 gives scale 0.48, so it is
            // drawn 960x720 starting at x 160.
            float scale = Math.min((float) width / source.getWidth(), (float) height / source.getHeight());
            float w = source.getWidth() * scale;
            float h = source.getHeight() * scale;
            canvas.drawBitmap(source, null, new RectF((width - w) / 2, (height - h) / 2, (width + w) / 2, (height + h) / 2),
                    new Paint(Paint.FILTER_BITMAP_FLAG));
            // The decoded source is freed; only the fitted copy is returned.
            source.recycle();
        }
        return fitted;
    }
}
