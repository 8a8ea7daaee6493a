/*
 * Drives the contest home FrontActivity against the content server: the winners and more-apps
 * lists, playing a winner's video, and uploading a video of the user's and finding it in the
 * all-videos list. laidOutRow forces a fixed 480 by 2000 layout so RecyclerView binds the wanted
 * row. Each test waits with idleUntil because the lists are filled when network answers arrive on
 * real threads. Started intents are followed by building the next activity from them.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.ShowVideo.AllVideos;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.ShowVideo.VideoViewActivity;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.storage.StoragePaths;
import com.lyricalweddingvideo.weddingvideostatusmaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;

/** J24 and J27: the contest home's lists from the server, and a video of the user's uploaded from it. */
@RunWith(RobolectricTestRunner.class)
public class FrontActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * RecyclerView creates view holders only during layout; the wanted position must fit in the
     * 480 by 2000 area, or findViewHolderForAdapterPosition returns null.
     */
    private static View laidOutRow(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void listsTheWinnersAndMoreAppsAndPlaysAWinnersVideo() {
        String base = AppTestSupport.server().baseUrl();
        // Saved before the screen is built; with id 901 the strip is expected to hold two apps.
        new AdsPreferences(app).saveValue(AdsPreferences.MORE_APP_ID_KEY, "901");
        // The controller is kept so the screen can be paused, stopped and destroyed later in the
        // test.
        ActivityController<FrontActivity> homeScreen = Robolectric.buildActivity(FrontActivity.class).setup();
        FrontActivity home = homeScreen.get();
        RecyclerView winners = home.findViewById(R.id.recycler_view);
        RecyclerView apps = home.findViewById(R.id.recycle_ad);
        assertTrue(AppTestSupport.idleUntil(() -> winners.getAdapter() != null && apps.getAdapter() != null, 10000));

        assertEquals(2, apps.getAdapter().getItemCount());
        assertEquals(2, winners.getAdapter().getItemCount());
        View first = laidOutRow(winners, 0);
        // The first row shows position 1 and the number with its middle digits hidden.
        assertEquals("1. 987****210", ((TextView) first.findViewById(R.id.txt_number)).getText().toString());
        assertEquals("First prize", ((TextView) first.findViewById(R.id.txt_gift)).getText().toString());

        first.findViewById(R.id.btn_show_video).performClick();
        Intent play = shadowOf(app).getNextStartedActivity();
        assertEquals("FontActivity", play.getStringExtra("Activity"));
        // The player is built from the very intent the tap started; its video URI is the server's
        // base joined with the winner's file path.
        VideoViewActivity screen = Robolectric.buildActivity(VideoViewActivity.class, play).setup().get();
        assertEquals(base + "/data/winners/1_9876543210_1_First_prize.mp4",
                shadowOf((VideoView) screen.findViewById(R.id.videoview)).getVideoURIString());

        // the strip scrolls on its own until the home screen is gone
        homeScreen.pause().stop().destroy();
        int count = apps.getAdapter().getItemCount();
        // 30 s of looper time runs any scroll still posted; the count must stay as it was.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(count, apps.getAdapter().getItemCount());
    }

    @Test
    public void anUploadedVideoShowsUpInAllVideos() throws Exception {
        AppTestSupport.server();
        // A video from the server's own data is copied into the app's video folder as
        // MyVideo_1.mp4.
        byte[] bytes = Files.readAllBytes(new File("stubs/server/data/videos/2_9123456780_2.mp4").toPath());
        Files.write(new File(StoragePaths.videoDir, "MyVideo_1.mp4").toPath(), bytes);
        // Keyed by file name; the value 2 comes back as mp3_id on the uploaded video.
        new AdsPreferences(app).saveValue("MyVideo_1.mp4", "2");
        FrontActivity home = Robolectric.buildActivity(FrontActivity.class).setup().get();

        home.findViewById(R.id.img_upload).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        Upload_Activity upload = Robolectric.buildActivity(Upload_Activity.class, intent).setup().get();
        ((EditText) upload.findViewById(R.id.edt_mobile)).setText("9988776655");
        shadowOf((ListView) upload.findViewById(R.id.list_videos)).performItemClick(0);
        // Tapping the first row sends that video with the typed number; the test waits until the
        // upload screen is finishing.
        assertTrue(AppTestSupport.idleUntil(upload::isFinishing, 10000));

        home.findViewById(R.id.img_all_video).performClick();
        AllVideos all = Robolectric.buildActivity(AllVideos.class, shadowOf(app).getNextStartedActivity()).setup().get();
        RecyclerView list = all.findViewById(R.id.recycler_view);
        assertTrue(AppTestSupport.idleUntil(() -> list.getAdapter() != null, 10000));
        // The uploaded video is expected at the last position of the list.
        int last = list.getAdapter().getItemCount() - 1;
        laidOutRow(list, last).findViewById(R.id.cardview).performClick();
        Intent play = shadowOf(app).getNextStartedActivity();
        String name = play.getStringExtra("video");
        // The server's name for the upload ends with the typed number and the mp3 id, as in
        // x_9988776655_2.mp4.
        assertTrue(name, name.endsWith("_9988776655_2.mp4"));
        assertEquals("2", play.getStringExtra("mp3_id"));
        // Downloads the video back from the server and compares it byte for byte with the file
        // that was put in the folder.
        try (InputStream in = new URL(AllVideos.mp3Url + name).openStream()) {
            assertArrayEquals(bytes, in.readAllBytes());
        }
    }
}
