/*
 * Robolectric tests of the online music list, backed by a local stub server. Each test waits for
 * the two songs to load, then exercises search and Use, the preview player, or cancelling a
 * download. Use must write the song both to temp.mp3 in the temp folder and to the music folder,
 * set it as the app's music, and finish the screen. A cancelled download must leave neither file
 * and keep the screen open. The preview test collects every MediaPlayer shadow to check that each
 * one reaches END.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.musicselection;

import static com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.AppTestSupport.idleUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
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
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** J12: the online music list the makers open (request 111 / 112). */
@RunWith(RobolectricTestRunner.class)
public class Online_MusicTest {
    private Online_Music screen;
    private RecyclerView list;

    @Before
    public void openList() {
        // The stub server is started before the screen is built, so the list's first request can
        // reach it.
        AppTestSupport.server();
        AppTestSupport.grantPermissions();
        screen = Robolectric.buildActivity(Online_Music.class).setup().get();
        list = screen.findViewById(R.id.recycler_view);
    }

    private String rowName(int i) {
        // Reads the i-th laid-out child, which matches the adapter position only while the list is
        // unscrolled.
        return ((TextView) list.getChildAt(i).findViewById(R.id.song_name)).getText().toString();
    }

    @Test
    public void searchThenUseLeavesTheSongAsTempMp3AndTheMusic() throws Exception {
        // idleUntil runs the main looper until the condition holds or the time limit passes;
        // loading goes over the network, hence the 30 s limit.
        assertTrue(idleUntil(() -> list.getChildCount() == 2, 30000));
        assertEquals("Happy Tune", rowName(0));
        assertEquals("Party Beat", rowName(1));

        ((EditText) screen.findViewById(R.id.search_field)).setText("party");
        // Only Party Beat contains "party" when case is ignored, so exactly one row must remain.
        assertTrue(idleUntil(() -> list.getChildCount() == 1, 5000));
        assertEquals("Party Beat", rowName(0));

        list.getChildAt(0).findViewById(R.id.txt_use).performClick();
        assertTrue(idleUntil(screen::isFinishing, 30000));

        byte[] song = Files.readAllBytes(new File("stubs/server/data/mp3/2_Party_Beat.mp3").toPath());
        File temp = new File(StoragePaths.tempDir, "temp.mp3");
        assertArrayEquals(song, Files.readAllBytes(temp.toPath()));
        // The music folder copy keeps the server's file name, and temp.mp3 holds the same bytes;
        // the stored music points at temp.mp3.
        assertArrayEquals(song, Files.readAllBytes(new File(StoragePaths.musicDir + "2_Party_Beat.mp3").toPath()));
        AudioTrack music = MyApplication.getInstance().getMusicData();
        assertEquals(temp.getAbsolutePath(), music.path);
        assertEquals(temp.getAbsolutePath(), music.label);
        // duration is in milliseconds and is compared here in seconds, with 0.1 s of tolerance.
        assertEquals(4.08, music.duration / 1000.0, 0.1);
    }

    @Test
    public void previewPlayerEndsWhenItsDialogIsCancelledOrItsSongFails() throws Exception {
        assertTrue(idleUntil(() -> list.getChildCount() == 2, 30000));
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Shadows are appended in creation order, so index 0 is the first preview's player and
        // index 1 the second's.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        MusicListAdapter adapter = (MusicListAdapter) list.getAdapter();
        // a preview played to its end, then its dialog cancelled
        list.getChildAt(0).findViewById(R.id.play_button).performClick();
        // Registered after the click, once the adapter holds the song's URL, but before the looper
        // runs, so preparing finds a 4080 ms track; six seconds of idling then plays it past its
        // end.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(adapter.downloadUrl), new ShadowMediaPlayer.MediaInfo(4080, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        adapter.dialog.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        // Cancelling the dialog must release the player, leaving it in the END state.
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
        // a song that cannot be reached: its dialog closes
        list.getChildAt(1).findViewById(R.id.play_button).performClick();
        // Setting this URL as the source now raises this IOException, so preparing the second song
        // fails the way an unreachable one would.
        ShadowMediaPlayer.addException(DataSource.toDataSource(adapter.downloadUrl), new IOException("no network"));
        // A condition that never holds turns idleUntil into a plain 300 ms run of the looper; its
        // result is ignored.
        idleUntil(() -> false, 300);
        assertFalse(adapter.dialog.isShowing());
        assertEquals(ShadowMediaPlayer.State.END, players.get(1).getState());
    }

    @Test
    public void cancelledDownloadLeavesNoSongAndNoMusic() throws Exception {
        assertTrue(idleUntil(() -> list.getChildCount() == 2, 30000));
        File temp = new File(StoragePaths.tempDir, "temp.mp3");
        // Deleted first, so the later check proves the cancel left no temp file rather than
        // finding one left by an earlier test.
        temp.delete();
        list.getChildAt(0).findViewById(R.id.txt_use).performClick();
        // the download runs on its own thread; the main looper stays paused so its end is not handed on
        File song = new File(StoragePaths.musicDir + "1_Happy_Tune.mp3");
        long end = System.currentTimeMillis() + 30000;
        while (song.length() < 16527 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        Dialog progress = ShadowDialog.getLatestDialog();
        // Clicking btn_yes on the progress dialog cancels while the download thread may still be
        // running.
        progress.findViewById(R.id.btn_yes).performClick();
        idleUntil(() -> false, 300);

        assertFalse(song.exists());
        assertFalse(temp.exists());
        assertFalse(progress.isShowing());
        // Cancelling must not finish the screen the way a completed Use does.
        assertFalse(screen.isFinishing());
    }
}
