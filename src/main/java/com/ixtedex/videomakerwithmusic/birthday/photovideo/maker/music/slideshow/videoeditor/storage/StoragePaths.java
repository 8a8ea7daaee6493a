/*
 * Computes every folder from Environment.getExternalStorageDirectory when the class loads, and
 * again each time init is called. As a result, all fields point into the same Wedding_Videos tree.
 * init creates the folders written to directly, while musicDir is created by the download code.
 * The delete helpers walk folders recursively: deleteFile removes everything, clearImages removes
 * only image files by extension, and scanPath removes one theme's frame folder.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.storage;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * The app's folders on external storage. Callers append "Wedding_Videos/..." to the root; the
 * other folders lie inside Wedding_Videos. Several callers name one folder differently, so some
 * fields hold the same File:
 * <ul>
 * <li>the root: rootDir, root, baseDir, rootDirectory, appDirectory (rootPath is its path);</li>
 * <li>My creations, listed by New_Gallery, where the makers save: videoDir, savedVideosDir,
 * gifDir, outputDir;</li>
 * <li>the temp.mp3 hand-off between the music screens and the makers, also holding the rendered
 * theme frames: tempDir, tempFolder, audioDirectory, songDir.</li>
 * </ul>
 */
public final class StoragePaths {
    public static File rootDir;
    public static File root;
    public static File baseDir;
    public static File rootDirectory;
    public static File appDirectory;
    public static String rootPath;

    public static File videoDir;
    public static File savedVideosDir;
    public static File gifDir;
    public static File outputDir;

    public static File tempDir;
    public static File tempFolder;
    public static File audioDirectory;
    public static File songDir;

    /** Copies of the songs used in shared videos. */
    public static File audioDir;
    public static File stickerDir;
    /** stickerDir's path with a trailing "/", for concatenation with a file name. */
    public static String downloadDir;
    /** Folder of the downloaded online songs, ending in "/". */
    public static String musicDir;
    /** The frame overlays. */
    public static File framesDirectory;
    /** The frame overlay image handed to ffmpeg. */
    public static File frameFile;

    static {
        // Runs on first use of the class, so the static fields are set before any caller reads
        // them.
        init();
    }

    private StoragePaths() {
    }

    /** Computes the folders from the current external storage and creates the written ones. */
    public static void init() {
        File storage = Environment.getExternalStorageDirectory();
        File app = new File(storage, "Wedding_Videos");
        // The aliases share one File object; reassigning one of them later does not change the
        // others.
        rootDir = root = baseDir = rootDirectory = appDirectory = storage;
        rootPath = storage.getPath();
        videoDir = savedVideosDir = gifDir = outputDir = new File(app, "videos");
        tempDir = tempFolder = audioDirectory = songDir = new File(app, ".temp");
        audioDir = new File(app, ".SavedAudio");
        stickerDir = new File(app, ".Stickers");
        downloadDir = stickerDir.getPath() + File.separator;
        // Kept as a String ending in the separator, so callers write musicDir + name rather than
        // new File(musicDir, name).
        musicDir = new File(app, ".Music").getPath() + File.separator;
        framesDirectory = new File(app, ".frames");
        frameFile = new File(framesDirectory, "frame.png");
        // Only these four are created here; mkdirs returns false without error when a folder
        // already exists.
        videoDir.mkdirs();
        tempDir.mkdirs();
        audioDir.mkdirs();
        framesDirectory.mkdirs();
    }

    /** Creates the folders ffmpeg reads from and writes to. */
    public static void prepareFolders(Context context) {
        // Recreates them in case they were removed after init; the calls do nothing when the
        // folders exist.
        tempDir.mkdirs();
        outputDir.mkdirs();
        framesDirectory.mkdirs();
    }

    public static void createDirectory(File dir) {
        dir.mkdirs();
    }

    /** Deletes a file, or a folder with its content. */
    public static boolean deleteFile(File file) {
        // listFiles returns null for a plain file or an unreadable folder, so the loop only runs
        // for folders. Children go first because delete fails on a non-empty folder.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        // Reports only this file: a child that could not be deleted leaves the folder non-empty,
        // so this returns false.
        return file.delete();
    }

    /** Deletes the rendered frame images in the temp folder; temp.mp3 and temp.mp4 stay. */
    public static void clearTempFolder() {
        clearImages(tempDir);
    }

    private static void clearImages(File dir) {
        File[] children = dir.listFiles();
        // A missing folder yields null, and nothing happens.
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Lower-cased so that FRAME.PNG and frame.png both match; temp.mp3 and temp.mp4 never
            // match.
            String name = child.getName().toLowerCase();
            if (child.isDirectory()) {
                // Recurses into subfolders, such as a theme's frame folder, but leaves the folders
                // themselves in place.
                clearImages(child);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
                child.delete();
            }
        }
    }

    /** Drops the frames rendered for a theme that is left (tempDir/&lt;theme name&gt;). */
    public static void scanPath(String themeName) {
        File themeFrames = new File(tempDir, themeName);
        // isDirectory is false for a missing path, so an unknown theme name does nothing.
        if (themeFrames.isDirectory()) {
            deleteFile(themeFrames);
        }
    }
}
