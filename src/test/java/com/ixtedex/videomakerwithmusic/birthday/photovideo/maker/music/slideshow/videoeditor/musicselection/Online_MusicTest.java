package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.musicselection;

import static com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.AppTestSupport.idleUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.AppTestSupport;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.MyApplication;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.r2.AudioTrack;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.storage.StoragePaths;
import com.lyricalweddingvideo.weddingvideostatusmaker.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

/** J12: the online music list the makers open (request 111 / 112). */
@RunWith(RobolectricTestRunner.class)
public class Online_MusicTest {
    private Online_Music screen;
    private RecyclerView list;

    @Before
    public void openList() {
        AppTestSupport.server();
        AppTestSupport.grantPermissions();
        screen = Robolectric.buildActivity(Online_Music.class).setup().get();
        list = screen.findViewById(R.id.recycler_view);
    }

    private String rowName(int i) {
        return ((TextView) list.getChildAt(i).findViewById(R.id.song_name)).getText().toString();
    }

    @Test
    public void searchThenUseLeavesTheSongAsTempMp3AndTheMusic() throws Exception {
        assertTrue(idleUntil(() -> list.getChildCount() == 2, 30000));
        assertEquals("Happy Tune", rowName(0));
        assertEquals("Party Beat", rowName(1));

        ((EditText) screen.findViewById(R.id.search_field)).setText("party");
        assertTrue(idleUntil(() -> list.getChildCount() == 1, 5000));
        assertEquals("Party Beat", rowName(0));

        list.getChildAt(0).findViewById(R.id.txt_use).performClick();
        assertTrue(idleUntil(screen::isFinishing, 30000));

        byte[] song = Files.readAllBytes(new File("stubs/server/data/mp3/2_Party_Beat.mp3").toPath());
        File temp = new File(StoragePaths.tempDir, "temp.mp3");
        assertArrayEquals(song, Files.readAllBytes(temp.toPath()));
        assertArrayEquals(song, Files.readAllBytes(new File(StoragePaths.musicDir + "2_Party_Beat.mp3").toPath()));
        AudioTrack music = MyApplication.getInstance().getMusicData();
        assertEquals(temp.getAbsolutePath(), music.path);
        assertEquals(temp.getAbsolutePath(), music.label);
        assertEquals(4.08, music.duration / 1000.0, 0.1);
    }

    @Test
    public void cancelledDownloadLeavesNoSongAndNoMusic() throws Exception {
        assertTrue(idleUntil(() -> list.getChildCount() == 2, 30000));
        File temp = new File(StoragePaths.tempDir, "temp.mp3");
        temp.delete();
        list.getChildAt(0).findViewById(R.id.txt_use).performClick();
        // the download runs on its own thread; the main looper stays paused so its end is not handed on
        File song = new File(StoragePaths.musicDir + "1_Happy_Tune.mp3");
        long end = System.currentTimeMillis() + 30000;
        while (song.length() < 16527 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        Dialog progress = ShadowDialog.getLatestDialog();
        progress.findViewById(R.id.btn_yes).performClick();
        idleUntil(() -> false, 300);

        assertFalse(song.exists());
        assertFalse(temp.exists());
        assertFalse(progress.isShowing());
        assertFalse(screen.isFinishing());
    }
}
