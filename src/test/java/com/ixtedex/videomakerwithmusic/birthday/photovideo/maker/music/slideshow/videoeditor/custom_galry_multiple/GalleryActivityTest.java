/*
 * Robolectric tests of the photo gallery screen. Setup grants permissions, seeds two albums of
 * generated photos and builds the gallery. The first test checks the album list, the opened
 * album's grid and its layout, and that three picks plus Next start the arrange grid with those
 * paths. The second test checks that two picks only show a toast. The shared helper pickAndNext
 * taps grid cells by index, then taps Next, then advances the main looper so the delayed start
 * runs.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.custom_galry_multiple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.AppTestSupport;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.GridBitmaps_Activity;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.MyApplication;
import com.lyricalweddingvideo.weddingvideostatusmaker.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

/** J5: the user's albums, picking photos, Next to the arrange grid. */
@RunWith(RobolectricTestRunner.class)
public class GalleryActivityTest {
    private Application app;
    private GalleryActivity gallery;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppTestSupport.grantPermissions();
        // 1 GB free where the Next button looks
        ShadowStatFs.registerStats(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                300000, 262144, 262144);
        // A static field, so it is assigned before the gallery is built below.
        MyApplication.videoType = 1;
        // Four photos go to Birthday and one to Trip, so Birthday holds the most photos and is the
        // album the first test expects to be open, with 4 grid cells.
        for (int i = 0; i < 4; i++) {
            AppTestSupport.addPhoto("Birthday", "party" + i + ".jpg", Color.RED, 40, 30);
        }
        AppTestSupport.addPhoto("Trip", "beach.jpg", Color.BLUE, 40, 30);
        gallery = Robolectric.buildActivity(GalleryActivity.class).setup().get();
    }

    /** Taps the photos at these places of the album grid, then Next and its bounce. */
    private void pickAndNext(int... places) {
        GridView grid = gallery.findViewById(R.id.gridGallery);
        for (int place : places) {
            // getChildAt needs the cell to be laid out, so each place must be a visible child
            // index (0 to 3 here); the position and the id are both passed as that index.
            grid.performItemClick(grid.getChildAt(place), place, place);
        }
        gallery.findViewById(R.id.textview_photo_counter).performClick();
        // The main looper is paused, so work the Next click posts with a delay runs only when its
        // clock is advanced; two seconds covers the bounce before the started activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void albumsListedAndThreePicksOpenTheGridWithThem() {
        ListView albums = gallery.findViewById(R.id.listViewImage);
        assertEquals(2, albums.getAdapter().getCount());
        // the album with the most photos is open
        AlbumInfo first = (AlbumInfo) albums.getAdapter().getItem(0);
        // The list order is not asserted, so the selected album is taken from whichever of the two
        // rows reports isSelected.
        AlbumInfo open = first.isSelected() ? first : (AlbumInfo) albums.getAdapter().getItem(1);
        assertEquals("Birthday", open.getName());
        GridView grid = gallery.findViewById(R.id.gridGallery);
        assertEquals(4, grid.getAdapter().getCount());
        // the grid fills its pane and the photos fill its three columns
        assertEquals(((View) grid.getParent()).getWidth(), grid.getWidth());
        // Three columns share the width less two gaps; for example, a 480 px grid with 6 px
        // spacing gives (480 - 12) / 3 = 156 px per cell.
        assertEquals((grid.getWidth() - 2 * grid.getHorizontalSpacing()) / 3, grid.getChildAt(0).getWidth());

        pickAndNext(2, 0, 3);
        assertEquals("Next (3)", ((TextView) gallery.findViewById(R.id.textview_photo_counter)).getText().toString());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(GridBitmaps_Activity.class.getName(), next.getComponent().getClassName());
        ArrayList<String> values = next.getStringArrayListExtra("values");
        // Converting to a set checks that the three taps gave three different paths, not the same
        // photo twice.
        assertEquals(3, new HashSet<>(values).size());
        for (String path : values) {
            assertTrue(path, path.contains("/Birthday/party"));
        }
        GridBitmaps_Activity arrange = Robolectric.buildActivity(GridBitmaps_Activity.class, next).setup().get();
        // Built from the same intent, the arrange screen must hold the paths in the order the
        // gallery sent them.
        assertEquals(values, Arrays.asList(arrange.scaledNames));
    }

    @Test
    public void twoPicksShowTheMessageAndNoGrid() {
        pickAndNext(0, 1);
        // No activity was started, so fewer than three picks stop at the toast.
        assertNull(shadowOf(app).getNextStartedActivity());
        TextView message = ShadowToast.getLatestToast().getView().findViewById(R.id.text);
        assertEquals("Please select atleast Three images..", message.getText().toString());
    }
}
