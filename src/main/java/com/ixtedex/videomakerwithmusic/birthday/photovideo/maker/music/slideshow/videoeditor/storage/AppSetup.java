/*
 * Keeps one process-wide instance that runs each ffmpeg command on a new thread and posts every
 * callback to the main looper through one Handler. execute first posts onStart. The background
 * thread then installs a log callback, runs the command synchronously and removes the callback.
 * Finally it posts onSuccess or onFailure, followed by onFinish. setup also creates the
 * slideshow's folders under the storage root.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.storage;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.arthenica.mobileffmpeg.LogCallback;
import com.arthenica.mobileffmpeg.LogMessage;

import java.io.File;

/**
 * Runs ffmpeg commands through mobile-ffmpeg on a background thread and reports each run to its
 * ExecuteCallback on the main thread.
 */
public class AppSetup {
    private static AppSetup instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private FfmpegListener listener;

    private AppSetup() {
    }

    /**
     * synchronized so simultaneous first calls still produce a single instance.
     */
    public static synchronized AppSetup getInstance(Context context) {
        if (instance == null) {
            instance = new AppSetup();
        }
        return instance;
    }

    /** Readies ffmpeg for the app and creates the slideshow's audios, images and videos folders. */
    public static void setup(Context context) {
        getInstance(context);
        // StoragePaths.rootDir is the storage root, so this gives Wedding_Videos/audios and its
        // siblings; mkdirs does nothing for folders already there.
        File app = new File(StoragePaths.rootDir, "Wedding_Videos");
        new File(app, "audios").mkdirs();
        new File(app, "images").mkdirs();
        new File(app, "videos").mkdirs();
    }

    public void initialize(FfmpegListener ffmpegListener) {
        setListener(ffmpegListener);
    }

    public void setListener(FfmpegListener ffmpegListener) {
        this.listener = ffmpegListener;
    }

    public void execute(final String[] command, final ExecuteCallback callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Posted rather than called, so onStart runs on the main thread wherever execute
                // is called from. It is queued before the thread starts, so it precedes every
                // later callback on that looper.
                callback.onStart();
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Each log line mobile-ffmpeg emits during the run becomes one onProgress posted
                // to the main thread.
                Config.enableLogCallback(new LogCallback() {
                    @Override
                    public void apply(final LogMessage message) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onProgress(message.getText());
                            }
                        });
                    }
                });
                final int rc = FFmpeg.execute(command);
                // Cleared after the run so later ffmpeg calls don't keep reporting to this run's
                // callback.
                Config.enableLogCallback(null);
                // Read on the background thread right after the run and passed whole to onSuccess
                // or onFailure.
                final String output = Config.getLastCommandOutput();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Any return code other than success goes to onFailure, and onFinish
                        // follows in both cases.
                        if (rc == Config.RETURN_CODE_SUCCESS) {
                            callback.onSuccess(output);
                        } else {
                            callback.onFailure(output);
                        }
                        callback.onFinish();
                    }
                });
            }
        }).start();
    }
}
