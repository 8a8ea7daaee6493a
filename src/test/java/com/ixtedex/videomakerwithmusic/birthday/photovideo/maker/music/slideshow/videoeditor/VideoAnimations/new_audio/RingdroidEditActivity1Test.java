/*
 * Opens the trimmer on a six-second song, drags its start and end markers, saves, and checks the
 * saved clip with ffprobe. Marker positions are read back from the start and end TextViews, which
 * hold seconds as plain numbers. The clip's length, the app's music data and the activity result
 * must all agree with those values.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoAnimations.new_audio;

import static com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.AppTestSupport;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.MyApplication;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.r2.AudioTrack;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.storage.StoragePaths;
import com.lyricalweddingvideo.weddingvideostatusmaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** J10: the trimmer that the music list's Edit opens with "music" = the song's file. */
@RunWith(RobolectricTestRunner.class)
public class RingdroidEditActivity1Test {

    /**
     * Sends one down, move and up sequence to the marker, 50 ms apart, starting at x 100 and y 10
     * and moving dx pixels sideways.
     */
    private static void drag(View marker, float dx) {
        long t = SystemClock.uptimeMillis();
        marker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        marker.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100 + dx, 10, 0));
        marker.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100 + dx, 10, 0));
    }

    private static double seconds(Activity screen, int id) {
        // Throws NumberFormatException if the TextView holds anything other than a plain number.
        return Double.parseDouble(((TextView) screen.findViewById(id)).getText().toString());
    }

    private static double probeSeconds(File file) throws Exception {
        // ffprobe prints only the container duration as a bare number, such as 3.5, with no key or
        // section name. Stdout is read before waitFor so that a full pipe cannot stall the
        // process.
        Process probe = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration",
                "-of", "default=nw=1:nk=1", file.getPath()).start();
        String out = new String(probe.getInputStream().readAllBytes()).trim();
        probe.waitFor();
        return Double.parseDouble(out);
    }

    @Test
    public void theSongBetweenTheTwoMarksIsSavedAsTheMusic() throws Exception {
        AppTestSupport.grantPermissions();
        String song = AppTestSupport.addSong("walk.mp3", 6);
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), RingdroidEditActivity1.class).putExtra("music", song);
        RingdroidEditActivity1 screen = Robolectric.buildActivity(RingdroidEditActivity1.class, edit).setup().get();
        // The end label turns positive once the song has been loaded.
        assertTrue(idleUntil(() -> seconds(screen, R.id.endtext) > 0, 10000));
        assertEquals(6.0, seconds(screen, R.id.endtext), 0.1);
        assertEquals(0.0, seconds(screen, R.id.starttext), 0.0);

        View bar = screen.findViewById(R.id.wave_layout);
        View startMarker = screen.findViewById(R.id.startmarker);
        // The bar's width minus one marker's width is spread over six seconds. For example, a 660
        // px bar with a 60 px marker gives 100 px a second, so the start moves 150 px to 1.5 s and
        // the end moves 200 px back to 4.0 s.
        float pixelsPerSecond = (bar.getWidth() - startMarker.getWidth()) / 6f;
        drag(startMarker, 1.5f * pixelsPerSecond);
        drag(screen.findViewById(R.id.endmarker), -2f * pixelsPerSecond);
        double start = seconds(screen, R.id.starttext);
        double end = seconds(screen, R.id.endtext);
        // The 0.1 s tolerance covers rounding to whole pixels.
        assertEquals(1.5, start, 0.1);
        assertEquals(4.0, end, 0.1);

        screen.findViewById(R.id.save).performClick();

        // Save writes the clip as temp.mp3 in StoragePaths.tempDir.
        File clip = new File(StoragePaths.tempDir, "temp.mp3");
        // The 0.06 s tolerance allows for the clip ending on an mp3 frame boundary.
        assertEquals(end - start, probeSeconds(clip), 0.06);
        AudioTrack music = MyApplication.getInstance().getMusicData();
        assertEquals(clip.getAbsolutePath(), music.label);
        // duration is in milliseconds, so the same span is multiplied by 1000 and checked to
        // within 60 ms.
        assertEquals((end - start) * 1000, music.duration, 60);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }
}
