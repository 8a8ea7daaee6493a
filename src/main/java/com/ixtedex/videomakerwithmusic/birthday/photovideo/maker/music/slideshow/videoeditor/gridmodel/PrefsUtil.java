/*
 * Two static helpers used across screens: one reads the display width, one stores a string in the
 * app's default preferences.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.gridmodel;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Screen size and default-preference helpers.
 */
public final class PrefsUtil {
    private PrefsUtil() {
    }

    public static int getScreenWidth(Context context) {
        // Width in pixels for the current orientation.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static void saveString(Context context, String key, String value) {
        // apply writes in the background and reports no failure to the caller.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }
}
