/*
 * Static helpers that convert dp and sp sizes to pixels using the system display metrics, and that
 * check whether the ro.miui.ui.version.name system property is present. isMiui works out its
 * answer once and keeps it in miuiCache. Every later call returns that same value without reading
 * properties again. buildProps is shared state that only the file-based path fills.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Bubbleseekbar;

import android.content.res.Resources;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.TypedValue;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

abstract class DeviceUtils {
    /**
     * Null until isMiui first returns a result. After that it holds the result for the life of the
     * process.
     */
    private static Boolean miuiCache = null;
    /**
     * Filled from build.prop only on the pre-26 path. If the file cannot be opened or loaded it
     * stays empty or partly filled, and the key check runs against whatever it holds.
     */
    private static Properties buildProps = new Properties();

    DeviceUtils() {
    }

    /**
     * The int cast truncates rather than rounds. For example, 3 dp at density 1.5 gives 4.5, which
     * becomes 4. No Context is needed because the system-wide metrics are used.
     */
    static int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    /**
     * Scaled by the system font scale as well as by density, then truncated the same way as
     * dpToPx.
     */
    static int spToPx(int sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, Resources.getSystem().getDisplayMetrics());
    }

    // Checks for the MIUI version property, read from build.prop before API 26 and via SystemProperties after
    static boolean isMiui() {
        // Once a value is cached, neither the file nor reflection is touched again.
        if (miuiCache != null) {
            return miuiCache.booleanValue();
        }
        if (Build.VERSION.SDK_INT < 26) {
            FileInputStream fis = null;
            try {
                FileInputStream stream = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"));
                try {
                    // On success the stream is closed right here, and control then falls through
                    // to the key check below the outer try.
                    buildProps.load(stream);
                    if (stream != null) {
                        try {
                            stream.close();
                        } catch (IOException closeError) {
                            closeError.printStackTrace();
                        }
                    }
                    fis = stream;
                } catch (IOException loadError) {
                    fis = stream;
                    loadError.printStackTrace();
                    if (fis != null) {
                        try {
                            fis.close();
                        } catch (IOException closeError) {
                            closeError.printStackTrace();
                        }
                    }
                    // A load failure is not treated as fatal. Any keys read before the error
                    // decide the cached result, and with none read the result is false.
                    miuiCache = Boolean.valueOf(buildProps.containsKey("ro.miui.ui.version.name"));
                    return miuiCache.booleanValue();
                } catch (Throwable loadFailure) {
                    fis = stream;
                    if (fis != null) {
                        try {
                            fis.close();
                        } catch (IOException closeError) {
                            closeError.printStackTrace();
                        }
                    }
                    // Failures other than IOException close the stream and propagate without
                    // setting miuiCache, so the next call tries again.
                    throw loadFailure;
                }
            } catch (IOException openError) {
                openError.printStackTrace();
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException closeError) {
                        closeError.printStackTrace();
                    }
                }
                miuiCache = Boolean.valueOf(buildProps.containsKey("ro.miui.ui.version.name"));
                return miuiCache.booleanValue();
            } catch (Throwable failure) {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException closeError) {
                        closeError.printStackTrace();
                    }
                }
                throw failure;
            }
            miuiCache = Boolean.valueOf(buildProps.containsKey("ro.miui.ui.version.name"));
            return miuiCache.booleanValue();
        }
        try {
            // Reflection calls SystemProperties.get(String) statically. A non-empty value counts
            // as the key being present. Any exception on this path is cached as false.
            miuiCache = Boolean.valueOf(!TextUtils.isEmpty((String) Class.forName("android.os.SystemProperties").getDeclaredMethod("get", new Class[]{String.class}).invoke(null, new Object[]{"ro.miui.ui.version.name"})));
        } catch (Exception e) {
            miuiCache = Boolean.valueOf(false);
        }
        return miuiCache.booleanValue();
    }
}
