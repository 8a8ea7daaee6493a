/*
 * Checks ShareVideoActivity for both media types. open writes a small file into the videos
 * directory, sets MyApplication.mediaType and starts the screen with the file's absolute path as
 * videoUrl. With type 1 the video preview shows. The song in temp.mp3 is copied into the audio
 * folder under a name stored against the video's file name. Share starts a chooser wrapping an
 * ACTION_SEND that carries the file's uri. With type 2 the image card shows instead. The
 * MediaScanner shadow answers every scan at once.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.view.View;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.storage.StoragePaths;
import com.lyricalweddingvideo.weddingvideostatusmaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.nio.file.Files;

/** J23: the share screen shows a made video or GIF its way and shares the file through a chooser. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShareVideoActivityTest.MediaScanner.class)
public class ShareVideoActivityTest {

    /** The device's media scanner: reports each scanned file back with its uri. */
    @Implements(MediaScannerConnection.class)
    public static class MediaScanner {
        @Implementation
        protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
                MediaScannerConnection.OnScanCompletedListener callback) {
            for (String path : paths) {
                // The callback runs for each path before scanFile returns, so the screen's
                // scan-completed code runs inside the click or set-up that asked for the scan.
                callback.onScanCompleted(path, Uri.fromFile(new File(path)));
            }
        }
    }

    // a maker saved the file with the music it left in temp.mp3, then opened the share screen
    private static ShareVideoActivity open(String name, int mediaType) throws Exception {
        File file = new File(StoragePaths.videoDir, name);
        // Three arbitrary bytes; the tests check only paths, visibility and the kept song, never
        // this content.
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        // mediaType is static and is set before the screen is built.
        MyApplication.mediaType = mediaType;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareVideoActivity.class)
                .putExtra("videoUrl", file.getAbsolutePath());
        return Robolectric.buildActivity(ShareVideoActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheVideoAndSharesItThroughAChooser() throws Exception {
        byte[] song = {4, 5, 6, 7};
        // temp.mp3 is written before open, and nothing runs between open and the check, so the
        // copy happens while the screen is set up.
        Files.write(new File(StoragePaths.tempDir, "temp.mp3").toPath(), song);
        ShareVideoActivity screen = open("MyVideo_1.mp4", 1);

        assertEquals(View.VISIBLE, screen.findViewById(R.id.videopreview).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.image_card).getVisibility());
        // the video's song is kept under the video's name
        String kept = new AdsPreferences(screen).getNullableValue("MyVideo_1.mp4");
        assertArrayEquals(song, Files.readAllBytes(new File(StoragePaths.audioDir, kept + ".mp3").toPath()));

        screen.findViewById(R.id.linear_Share).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The ACTION_SEND intent is wrapped in the chooser's EXTRA_INTENT. Its stream uri's path
        // must be the file's absolute path.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(new File(StoragePaths.videoDir, "MyVideo_1.mp4").getAbsolutePath(),
                ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
    }

    @Test
    public void showsAGifAsAnImage() throws Exception {
        ShareVideoActivity screen = open("video1.gif", 2);

        assertEquals(View.GONE, screen.findViewById(R.id.videopreview).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.image_card).getVisibility());
    }
}
