/*
 * Static constants for the sticker screens: two parallel arrays pairing a thumbnail drawable with
 * a title at the same index, and three directories under StoragePaths.baseDir. rootDir and
 * videoDir resolve to the same path, one built from the File's string form and one from getPath(),
 * and dummyVideoDir is a subfolder of that path.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.stickers;

import com.lyricalweddingvideo.weddingvideostatusmaker.R;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.storage.StoragePaths;

import java.io.File;

public abstract class StickerConfig {
    /**
     * Both this array and titles hold ten entries; keep them the same length so index i still
     * pairs.
     */
    public static final int[] thumbnailIds = new int[]{R.drawable.ic4, R.drawable.ic4, R.drawable.ic4, R.drawable.ic4, R.drawable.ic4, R.drawable.ic6, R.drawable.ic7, R.drawable.ic9, R.drawable.ic5,R.drawable.ic8};
    public static final String[] titles = new String[]{"Birthday 1", "Birthday 2","Birthday 3","Birthday 4","Birthday 5","Rocking", "Happy", "Inspire", "Love", "Peaceful"};
    public static File rootDir = new File(StoragePaths.baseDir +File.separator+"Wedding_Videos"+File.separator+"Wedding Video Status");
    public static File videoDir = new File(StoragePaths.baseDir.getPath()+File.separator+"Wedding_Videos"+File.separator+"Wedding Video Status");
    public static File dummyVideoDir = new File(StoragePaths.baseDir.getPath()+File.separator+"Wedding_Videos"+File.separator+"Wedding Video Status"+File.separator+"DummyVideo");
    public static String[] indices=new String[]{"0","1","2","3","4","5","6","7","8","9","10","11"};

}
