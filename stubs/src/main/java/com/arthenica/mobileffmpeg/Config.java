// Stand-in for mobile-ffmpeg's Config class (com.arthenica:mobile-ffmpeg is not served by a registry):
// the return codes, the log tag, the log callback and the output of the last command run by FFmpeg.execute.
package com.arthenica.mobileffmpeg;

import android.util.Log;

public class Config {
    public static final String TAG = "mobile-ffmpeg";
    public static final int RETURN_CODE_SUCCESS = 0;
    public static final int RETURN_CODE_CANCEL = 255;

    /**
     * Kept in Java and set by FFmpeg.execute once a command ends; mobile-ffmpeg reads it from its
     * native library.
     */
    static volatile String lastCommandOutput = "";
    private static volatile LogCallback logCallback;

    private Config() {
    }

    public static void enableLogCallback(LogCallback callback) {
        logCallback = callback;
    }

    public static String getLastCommandOutput() {
        return lastCommandOutput;
    }

    public static void printLastCommandOutput(int logPriority) {
        Log.println(logPriority, TAG, lastCommandOutput);
    }

    // Called on the thread that runs the command, for each output line.
    static void log(StringBuilder output, String text) {
        output.append(text).append('\n');
        LogCallback callback = logCallback;
        if (callback != null) {
            callback.apply(new LogMessage(text));
        }
    }
}
