/*
 * Sends failures to logcat at error level under one tag, attaching the stack trace when a
 * throwable is given; it only logs and never rethrows.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.storage;

import android.util.Log;

/**
 * Writes a failure to the log; a null failure is logged as an unknown error.
 */
public final class CrashLogger {
    private static final String TAG = "CrashLogger";

    private CrashLogger() {
    }

    public static void log(Throwable throwable) {
        if (throwable == null) {
            Log.e(TAG, "unknown error");
        } else {
            Log.e(TAG, throwable.toString(), throwable);
        }
    }
}
