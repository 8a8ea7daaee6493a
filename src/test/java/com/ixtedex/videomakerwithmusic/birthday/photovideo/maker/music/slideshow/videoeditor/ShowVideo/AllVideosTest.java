/*
 * Tests the contest video list and the player screen against the local content server.
 * openFirstVideo waits for AllVideos to get an adapter, lays the list out so the first row has a
 * view holder, clicks its card and returns the started intent. The player tests download the video
 * and its song through VideoViewActivity and compare the bytes with the server's data files. They
 * also check that a dead server, a dropped connection or a cancel leaves no spinner, partial file
 * or held wake lock. server.base and AllVideos.mp3Url are shared settings that some tests repoint.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.ShowVideo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.PowerManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.AdsPreferences;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.AppTestSupport;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.MainActivity2;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.storage.StoragePaths;
import com.lyricalweddingvideo.weddingvideostatusmaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** J25 and J26: the contest's videos from the server; one is played, downloaded, and its song used. */
@RunWith(RobolectricTestRunner.class)
public class AllVideosTest {
    /**
     * Started screens are read from the application's shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    // All videos as the server lists them; the first card tapped: the screen it opens
    private Intent openFirstVideo(AllVideos all) {
        RecyclerView list = all.findViewById(R.id.recycler_view);
        // Waits up to 10 s for the fetched list to set an adapter.
        assertTrue(AppTestSupport.idleUntil(() -> list.getAdapter() != null, 10000));
        // An exact 480x2000 layout creates view holders for the first rows; without a layout,
        // findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cardview).performClick();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void listsTheServersVideosAndOpensOne() {
        AppTestSupport.server();
        // With ads status 1 stored, the card click must still start VideoViewActivity.
        new AdsPreferences(app).saveAdsStatus(1);
        AllVideos all = Robolectric.buildActivity(AllVideos.class).setup().get();

        Intent video = openFirstVideo(all);
        VideoAdapter adapter = (VideoAdapter) ((RecyclerView) all.findViewById(R.id.recycler_view)).getAdapter();
        // Items keep the server's order.
        assertEquals("1_9876543210_1.mp4", adapter.items.get(0).getVideoPath());
        assertEquals("2_9123456780_2.mp4", adapter.items.get(1).getVideoPath());
        assertEquals(View.GONE, all.findViewById(R.id.layout_progressbar).getVisibility());
        assertEquals(VideoViewActivity.class.getName(), video.getComponent().getClassName());
        // The extras carry the source screen, the file to play and the song id, here "1".
        assertEquals("All_Video", video.getStringExtra("Activity"));
        assertEquals("1_9876543210_1.mp4", video.getStringExtra("video"));
        assertEquals("1", video.getStringExtra("mp3_id"));
    }

    @Test
    public void downloadsTheVideoThenUsesItsSong() throws Exception {
        AppTestSupport.server();
        AppTestSupport.grantPermissions();
        Intent intent = openFirstVideo(Robolectric.buildActivity(AllVideos.class).setup().get());
        VideoViewActivity screen = Robolectric.buildActivity(VideoViewActivity.class, intent).setup().get();
        // The player streams the file name appended to mp3Url.
        assertEquals(AllVideos.mp3Url + "1_9876543210_1.mp4",
                shadowOf((android.widget.VideoView) screen.findViewById(R.id.videoview)).getVideoURIString());

        screen.findViewById(R.id.btn_download).performClick();
        byte[] served = Files.readAllBytes(new File("stubs/server/data/videos/1_9876543210_1.mp4").toPath());
        // The file is saved under the storage root, in a folder named by the app_name string, and
        // must match the server's file byte for byte. The download dialog closing marks the end of
        // the download.
        File downloaded = new File(StoragePaths.rootDir, app.getString(R.string.app_name) + "/1_9876543210_1.mp4");
        assertTrue(AppTestSupport.idleUntil(() -> !screen.downloadDialog.isShowing(), 10000));
        assertArrayEquals(served, Files.readAllBytes(downloaded.toPath()));

        screen.findViewById(R.id.txt_use_song).performClick();
        // Use song must leave the downloaded mp3 in temp.mp3, mark a song as selected, start
        // MainActivity2 and finish the player.
        assertTrue(AppTestSupport.idleUntil(screen::isFinishing, 10000));
        assertEquals(MainActivity2.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/data/mp3/1_Happy_Tune.mp3").toPath()),
                Files.readAllBytes(new File(StoragePaths.tempDir, "temp.mp3").toPath()));
        assertTrue(new AdsPreferences(app).isSongSelected());
    }

    @Test
    public void serverDownHidesTheSpinner() {
        // server.base points at a loopback port expected to have no listener, so the list fetch
        // fails.
        System.setProperty("server.base", "http://127.0.0.1:1");
        try {
            AllVideos all = Robolectric.buildActivity(AllVideos.class).setup().get();
            assertTrue(AppTestSupport.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null, 10000));
            assertEquals("Video Can not Found !!", ShadowToast.getTextOfLatestToast());
            assertEquals(View.GONE, all.findViewById(R.id.layout_progressbar).getVisibility());
        } finally {
            // Runs AppTestSupport.server() even if an assertion fails, because this test changed
            // server.base.
            AppTestSupport.server();
        }
    }

    @Test
    public void cutOffOrCancelledDownloadsLeaveNoFileNorWakeLock() throws Exception {
        AppTestSupport.server();
        AppTestSupport.grantPermissions();
        // the video's server sends a part of it, then the connection drops
        ServerSocket cut = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        new Thread(() -> {
            try (Socket s = cut.accept()) {
                BufferedReader request = new BufferedReader(new InputStreamReader(s.getInputStream()));
                // Reads request lines until the blank line that ends the headers.
                while (!request.readLine().isEmpty()) {
                }
                // Announces a chunked body with a first chunk of 0x400 = 1024 bytes and sends
                // exactly those bytes. The socket then closes without the final zero-length chunk,
                // so the client sees a truncated body.
                s.getOutputStream().write("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n400\r\n".getBytes());
                s.getOutputStream().write(new byte[1024]);
            } catch (Exception ignored) {
            }
        }).start();
        // mp3Url is static, so pointing it at the socket sends this screen's video download there.
        AllVideos.mp3Url = "http://127.0.0.1:" + cut.getLocalPort() + "/";
        List<Runnable> downloads = new ArrayList<>();
        // AsyncTasks are queued in this list instead of running, so the test can count them and
        // start each one itself.
        ShadowPausedAsyncTask.overrideExecutor(downloads::add);
        VideoViewActivity screen = Robolectric.buildActivity(VideoViewActivity.class, new Intent()
                .putExtra("Activity", "All_Video").putExtra("video", "cut.mp4").putExtra("mp3_id", "1")).setup().get();
        File video = new File(StoragePaths.rootDir, app.getString(R.string.app_name) + "/cut.mp4");

        screen.findViewById(R.id.btn_download).performClick();
        // The first download runs on a real thread, so its blocking socket read does not stall the
        // looper.
        new Thread(downloads.get(0)).start();
        assertTrue(AppTestSupport.idleUntil(() -> !screen.downloadDialog.isShowing(), 10000));
        // The truncated download must leave no file behind.
        assertFalse(video.exists());

        // downloads again, cancelled before they end: video, then the song
        screen.findViewById(R.id.btn_download).performClick();
        // The second task is queued but never run, so the download stays open until it is
        // cancelled.
        assertEquals(2, downloads.size());
        // The newest wake lock is taken to be the one this download acquired.
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        screen.downloadDialog.findViewById(R.id.btn_yes).performClick();
        // A condition that is never true makes idleUntil idle for the full 200 ms.
        AppTestSupport.idleUntil(() -> false, 200);
        assertFalse(lock.isHeld());

        screen.findViewById(R.id.txt_use_song).performClick();
        // Use song queues a third task. Its wake lock must be held until btn_yes cancels it.
        assertTrue(AppTestSupport.idleUntil(() -> downloads.size() == 3, 10000));
        PowerManager.WakeLock songLock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(songLock.isHeld());
        screen.downloadDialog.findViewById(R.id.btn_yes).performClick();
        AppTestSupport.idleUntil(() -> false, 200);
        assertFalse(songLock.isHeld());
    }
}
