/*
 * Static fields shared across screens and tied to no instance; they live as long as the process,
 * so whoever consumes an edit has to clear it or the edit stays pending.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.photo_editor;

/**
 * Hands a photo edit from the photo editor back to the arrange grid: the grid position being
 * edited and the saved result, for the square (crop) and the scaled (fit) mode. An empty path
 * means no edit is pending.
 */
public final class EditorState {
    public static String squareEditName = "";
    public static String scaledEditName = "";
    public static String squareEditPath = "";
    public static String scaledEditPath = "";
    public static int squareEditPosition = 0;
    public static int scaledEditPosition = 0;
    /** Set when the editor was opened from the arrange grid. */
    public static boolean fromArrange = false;

    private EditorState() {
    }
}
