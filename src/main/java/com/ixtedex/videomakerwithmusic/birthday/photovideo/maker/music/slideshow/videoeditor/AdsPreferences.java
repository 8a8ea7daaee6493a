/*
 * Wraps one private SharedPreferences file with the app's ad setup and a few flags for the video
 * editor. The splash stores the network choice with saveAdsStatus and the keys with saveAdKeys.
 * The ad managers read a key back through getNullableValue with one of the public constants. Each
 * setter makes its own edit and calls apply, so later reads see the value at once while the disk
 * write runs in the background.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings kept in SharedPreferences: the ad network and ad keys the splash screen fetched, the
 * interstitial counter, and the flags about the song of the video being made.
 */
public class AdsPreferences {
    /**
     * Every instance opens this same file, so a value written through one instance is read through
     * any other.
     */
    private static final String PREFS_NAME = "ads_preferences";
    private static final String ADS_STATUS = "ads_status";
    private static final String INTERSTITIAL_COUNT = "interstitial_count";
    private static final String SONG_SELECTED = "song_selected";
    private static final String LOCAL_SONG = "local_song";
    private static final String MP3_ID = "mp3_id";

    public static final String G_APP_ID_KEY = "g_app_id";
    /** AdMob banner. */
    public static final String BANNER_KEY = "banner";
    /**
     * KEY_BANNER and ADMOB_BANNER hold the same string as BANNER_KEY, so all three read and write
     * one entry.
     */
    public static final String KEY_BANNER = BANNER_KEY;
    public static final String ADMOB_BANNER = BANNER_KEY;
    /** AdMob interstitial. */
    public static final String INTERSTITIAL_KEY = "interstitial";
    /** AdMob native. */
    public static final String GL_NATIVE_KEY = "gl_native_key";
    /**
     * The same string as GL_NATIVE_KEY, so it is the same entry.
     */
    public static final String GOOGLE_NATIVE_AD_KEY = GL_NATIVE_KEY;
    /** Audience Network banner. */
    public static final String FB_BANNER_KEY = "fb_banner";
    /**
     * KEY_FB_BANNER and FB_BANNER both point at the fb_banner entry.
     */
    public static final String KEY_FB_BANNER = FB_BANNER_KEY;
    public static final String FB_BANNER = FB_BANNER_KEY;
    /** Audience Network interstitial. */
    public static final String FB_INTERSTITIAL_KEY = "fb_interstitial";
    /** Audience Network native. */
    public static final String NATIVE_AD_KEY = "native";
    /**
     * The same string as NATIVE_AD_KEY, which saveAdKeys fills with the fbNative argument.
     */
    public static final String KEY_NATIVE = NATIVE_AD_KEY;
    public static final String MORE_APP_ID_KEY = "more_app_id";

    private final SharedPreferences preferences;

    public AdsPreferences(Context context) {
        // MODE_PRIVATE keeps the file readable only by this app.
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** 0: AdMob, any other value: Audience Network. 0 until the splash stores one. */
    public int getAdsStatus() {
        return preferences.getInt(ADS_STATUS, 0);
    }

    public void saveAdsStatus(int status) {
        preferences.edit().putInt(ADS_STATUS, status).apply();
    }

    public void saveAdKeys(String gAppId, String banner, String interstitial, String glNative,
                           String fbBanner, String fbInterstitial, String fbNative, String moreAppId) {
        // All eight keys go into one edit and one apply. Passing null for an argument removes that
        // key, so getNullableValue then returns null for it.
        preferences.edit()
                .putString(G_APP_ID_KEY, gAppId)
                .putString(BANNER_KEY, banner)
                .putString(INTERSTITIAL_KEY, interstitial)
                .putString(GL_NATIVE_KEY, glNative)
                .putString(FB_BANNER_KEY, fbBanner)
                .putString(FB_INTERSTITIAL_KEY, fbInterstitial)
                .putString(NATIVE_AD_KEY, fbNative)
                .putString(MORE_APP_ID_KEY, moreAppId)
                .apply();
    }

    /** The value stored under the key, or null. */
    public String getNullableValue(String key) {
        return preferences.getString(key, null);
    }

    public void saveValue(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public int getInterstitialCount() {
        // The count is 0 until the first increment.
        return preferences.getInt(INTERSTITIAL_COUNT, 0);
    }

    public void incrementInterstitialCount() {
        // Reads the count and writes back count + 1, so 4 becomes 5. The new value can be read at
        // once, although apply writes it to disk later.
        preferences.edit().putInt(INTERSTITIAL_COUNT, getInterstitialCount() + 1).apply();
    }

    /** A song was downloaded to temp.mp3 for the next video. */
    public boolean isSongSelected() {
        return preferences.getBoolean(SONG_SELECTED, false);
    }

    public void setSongSelected(boolean selected) {
        preferences.edit().putBoolean(SONG_SELECTED, selected).apply();
    }

    /** True when the music of the video being made comes from the online song list. */
    public boolean isLocalSong() {
        return preferences.getBoolean(LOCAL_SONG, false);
    }

    public void setLocalSongStatus(boolean status) {
        preferences.edit().putBoolean(LOCAL_SONG, status).apply();
    }

    /** Id of the online song last used. */
    public String getMp3Id() {
        // Null until setMp3Id has stored a value.
        return preferences.getString(MP3_ID, null);
    }

    public void setMp3Id(String mp3Id) {
        preferences.edit().putString(MP3_ID, mp3Id).apply();
    }
}
