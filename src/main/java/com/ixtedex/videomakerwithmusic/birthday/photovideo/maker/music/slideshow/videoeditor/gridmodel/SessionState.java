/*
 * Mutable static fields that any screen reads or changes; they last as long as the process and
 * start again from these defaults when it restarts.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.gridmodel;

/**
 * State of the slideshow maker's music and of the shared video, kept across its screens.
 */
public final class SessionState {
    public static boolean isPlaying = false;
    public static boolean hasAudio = false;
    public static boolean resumePending = false;
    /** Start and end of the music clip, in seconds. */
    public static int startSeconds = 0;
    public static int endSeconds = 0;
    public static long durationSeconds = 0;
    public static String audioPath;
    /**
     * These two start as empty strings, while audioPath starts as null.
     */
    public static String currentUrl = "";
    public static String currentName = "";

    private SessionState() {
    }
}
