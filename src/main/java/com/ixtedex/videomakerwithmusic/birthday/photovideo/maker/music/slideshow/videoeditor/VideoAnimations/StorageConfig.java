/*
 * Holds two public static int settings, frameDelay 150 and maxSize 720, that other code may
 * change. The static block only builds a File object and creates nothing on disk.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoAnimations;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.storage.StoragePaths;

import java.io.File;

public abstract class StorageConfig {

    static {
        // Builds the videos folder path; the result is not kept
        new File(StoragePaths.rootDir.getPath() + File.separator + "Wedding_Videos" + File.separator + "videos");
    }

    public static int frameDelay = 150;

    public static int maxSize = 720;
}
