/*
 * Runs the device-song list against two songs added to the media store, with Robolectric's media
 * player made to behave like a device's player state machine. It checks the listing order and the
 * row width. It also checks that each preview player is released when another row's preview starts
 * or when its own play button is tapped again. Finally, picking a row must finish the screen with
 * RESULT_OK and store that song as the app's music.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoAnimations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.AppTestSupport;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.MyApplication;
import com.lyricalweddingvideo.weddingvideostatusmaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** J31: the device's songs, a preview, the pick. */
@RunWith(RobolectricTestRunner.class)
public class SDcard_music_list_activityTest {

    @Test
    public void songsOfTheMediaStoreAreListedPlayedAndPicked() throws Exception {
        AppTestSupport.grantPermissions();
        // addSong returns the song's location as a string, which is used below both as a Uri and
        // as a path. The number is the song's length in seconds.
        String beat = AppTestSupport.addSong("beat.mp3", 2);
        String aria = AppTestSupport.addSong("aria.mp3", 3);
        // the player knows the files; a second prepare() of a prepared player throws, as on a device
        for (String song : new String[] {beat, aria}) {
            // Each song is registered twice, once by content Uri and once by plain path, so the
            // shadow knows it whichever way the adapter sets the source. MediaInfo(2000, 0) is a
            // 2000 ms track with no preparation delay.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(song)),
                    new ShadowMediaPlayer.MediaInfo(2000, 0));
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song), new ShadowMediaPlayer.MediaInfo(2000, 0));
        }
        ShadowMediaPlayer.setCreateListener((player, shadow) ->
                shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));

        SDcard_music_list_activity screen = Robolectric.buildActivity(SDcard_music_list_activity.class).setup().get();
        ListView list = screen.findViewById(R.id.listView);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getChildCount());
        // aria is the first row even though it was added second.
        assertEquals("aria", ((TextView) list.getChildAt(0).findViewById(R.id.ringtone_title)).getText().toString());
        View beatRow = list.getChildAt(1);
        // the rows are as wide as the screen's list
        assertEquals(screen.getWindow().getDecorView().getWidth(), beatRow.getWidth());
        assertEquals("beat", ((TextView) beatRow.findViewById(R.id.ringtone_title)).getText().toString());

        // a preview left for another row's, or stopped by a second tap, is let go
        list.getChildAt(0).findViewById(R.id.play_button).performClick();
        MediaPlayer ariaPreview = screen.adapter.currentPlayer;
        assertTrue(ariaPreview.isPlaying());
        beatRow.findViewById(R.id.play_button).performClick();
        // State END means the aria player was released, not just paused.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(ariaPreview).getState());
        MediaPlayer beatPreview = screen.adapter.currentPlayer;
        assertTrue(beatPreview.isPlaying());
        beatRow.findViewById(R.id.play_button).performClick();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(beatPreview).getState());
        // adapter.player is a separate field from currentPlayer, and it must not be playing after
        // the preview stops.
        assertFalse(screen.adapter.player.isPlaying());
        beatRow.findViewById(R.id.play_button).performClick();
        // A third tap builds a new player instead of reusing the released one.
        MediaPlayer again = screen.adapter.currentPlayer;
        assertTrue(again.isPlaying());
        assertFalse(screen.adapter.player.isPlaying());

        list.performItemClick(beatRow, 1, 1);
        assertTrue(screen.isFinishing());
        // Picking the row releases the running preview before the screen finishes.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(again).getState());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // label holds the picked song's location string, which is the same value addSong returned.
        assertEquals(beat, MyApplication.getInstance().getMusicData().label);
    }
}
