package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoAnimations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
        String beat = AppTestSupport.addSong("beat.mp3", 2);
        AppTestSupport.addSong("aria.mp3", 3);
        // the player knows the file; a second prepare() of a prepared player throws, as on a device
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(beat)),
                new ShadowMediaPlayer.MediaInfo(2000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) ->
                shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));

        SDcard_music_list_activity screen = Robolectric.buildActivity(SDcard_music_list_activity.class).setup().get();
        ListView list = screen.findViewById(R.id.listView);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getChildCount());
        assertEquals("aria", ((TextView) list.getChildAt(0).findViewById(R.id.ringtone_title)).getText().toString());
        View beatRow = list.getChildAt(1);
        // the rows are as wide as the screen's list
        assertEquals(screen.getWindow().getDecorView().getWidth(), beatRow.getWidth());
        assertEquals("beat", ((TextView) beatRow.findViewById(R.id.ringtone_title)).getText().toString());

        beatRow.findViewById(R.id.play_button).performClick();
        assertTrue(screen.adapter.currentPlayer.isPlaying());

        list.performItemClick(beatRow, 1, 1);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(beat, MyApplication.getInstance().getMusicData().label);
    }
}
