package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.ShowVideo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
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

import java.io.File;
import java.nio.file.Files;

/** J25 and J26: the contest's videos from the server; one is played, downloaded, and its song used. */
@RunWith(RobolectricTestRunner.class)
public class AllVideosTest {
    private final Application app = RuntimeEnvironment.getApplication();

    // All videos as the server lists them; the first card tapped: the screen it opens
    private Intent openFirstVideo(AllVideos all) {
        RecyclerView list = all.findViewById(R.id.recycler_view);
        assertTrue(AppTestSupport.idleUntil(() -> list.getAdapter() != null, 10000));
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cardview).performClick();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void listsTheServersVideosAndOpensOne() {
        AppTestSupport.server();
        new AdsPreferences(app).saveAdsStatus(1);
        AllVideos all = Robolectric.buildActivity(AllVideos.class).setup().get();

        Intent video = openFirstVideo(all);
        VideoAdapter adapter = (VideoAdapter) ((RecyclerView) all.findViewById(R.id.recycler_view)).getAdapter();
        assertEquals("1_9876543210_1.mp4", adapter.items.get(0).getVideoPath());
        assertEquals("2_9123456780_2.mp4", adapter.items.get(1).getVideoPath());
        assertEquals(View.GONE, all.findViewById(R.id.layout_progressbar).getVisibility());
        assertEquals(VideoViewActivity.class.getName(), video.getComponent().getClassName());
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
        assertEquals(AllVideos.mp3Url + "1_9876543210_1.mp4",
                shadowOf((android.widget.VideoView) screen.findViewById(R.id.videoview)).getVideoURIString());

        screen.findViewById(R.id.btn_download).performClick();
        byte[] served = Files.readAllBytes(new File("stubs/server/data/videos/1_9876543210_1.mp4").toPath());
        File downloaded = new File(StoragePaths.rootDir, app.getString(R.string.app_name) + "/1_9876543210_1.mp4");
        assertTrue(AppTestSupport.idleUntil(() -> !screen.downloadDialog.isShowing(), 10000));
        assertArrayEquals(served, Files.readAllBytes(downloaded.toPath()));

        screen.findViewById(R.id.txt_use_song).performClick();
        assertTrue(AppTestSupport.idleUntil(screen::isFinishing, 10000));
        assertEquals(MainActivity2.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/data/mp3/1_Happy_Tune.mp3").toPath()),
                Files.readAllBytes(new File(StoragePaths.tempDir, "temp.mp3").toPath()));
        assertTrue(new AdsPreferences(app).isSongSelected());
    }
}
