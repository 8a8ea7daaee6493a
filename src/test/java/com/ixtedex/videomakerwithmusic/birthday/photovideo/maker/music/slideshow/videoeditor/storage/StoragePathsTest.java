package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.storage;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class StoragePathsTest {

    @Test
    public void clearTempFolderKeepsTheMusicHandOff() throws IOException {
        File song = new File(StoragePaths.tempDir, "temp.mp3");
        File frame = new File(new File(StoragePaths.tempDir, "Shine"), "img_0001.jpg");
        frame.getParentFile().mkdirs();
        assertTrue(song.createNewFile());
        assertTrue(frame.createNewFile());

        StoragePaths.clearTempFolder();

        assertTrue(song.exists());
        assertFalse(frame.exists());
    }
}
