/*
 * Tests the arrange grid GridBitmaps_Activity: dragging cells to reorder them, deleting one,
 * keeping the order across a stop and restart, and Done passing the order to the next screen,
 * which MyApplication.videoType selects. setUp writes four small files, a to d, in the cache
 * folder. openGrid sets the path flag, builds the grid from their paths and checks for four cells.
 * drag sends down, long click, move and up through the grid's own handling, and done taps the
 * toolbar button and returns the intent it started.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoMakerNew.Birthday_Video_preview_activity;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoMakerNew.model.ImageData;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.dynamicgrid.DynamicGridView;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.gridmodel.GridItem;
import com.lyricalweddingvideo.weddingvideostatusmaker.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** J6: the arrange grid: drag to reorder, delete, Done to the maker of the path. */
@RunWith(RobolectricTestRunner.class)
public class GridBitmaps_ActivityTest {
    private Application app;
    private ArrayList<String> photos = new ArrayList<>();
    private ActivityController<GridBitmaps_Activity> screen;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppTestSupport.grantPermissions();
        for (String name : new String[] {"a", "b", "c", "d"}) {
            File photo = new File(app.getCacheDir(), name + ".jpg");
            // Each file holds only its letter, so it is non-empty and differs from the others.
            try (FileOutputStream out = new FileOutputStream(photo)) {
                out.write(name.getBytes());
            }
            photos.add(photo.getPath());
        }
    }

    private GridBitmaps_Activity openGrid(int path) {
        // Set before the screen is built; in these tests 2 leads to PreviewActivity and 1 to
        // Birthday_Video_preview_activity.
        MyApplication.videoType = path;
        Intent intent = new Intent(app, GridBitmaps_Activity.class).putStringArrayListExtra("values", photos);
        screen = Robolectric.buildActivity(GridBitmaps_Activity.class, intent).setup();
        GridBitmaps_Activity grid = screen.get();
        // Runs posted work so the grid has its child cells before they are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, grid.gridView.getChildCount());
        return grid;
    }

    private static void touch(View view, int action, View cell) {
        // Aims at the centre of the cell in the grid's coordinates, since a child's left and top
        // are relative to its parent.
        float x = cell.getLeft() + cell.getWidth() / 2f;
        float y = cell.getTop() + cell.getHeight() / 2f;
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Long-press the cell at from and drag it onto the cell at to. */
    private static void drag(DynamicGridView grid, int from, int to) {
        touch(grid, MotionEvent.ACTION_DOWN, grid.getChildAt(from));
        // The listener is called directly, so the drag starts without waiting for the long-press
        // timeout.
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(from), from, from);
        touch(grid, MotionEvent.ACTION_MOVE, grid.getChildAt(to));
        touch(grid, MotionEvent.ACTION_UP, grid.getChildAt(to));
        // Lets the drop's animation and the adapter update run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private Intent done(GridBitmaps_Activity grid) {
        grid.findViewById(R.id.toolbardone).performClick();
        // Two seconds of looper time let Done's posted work start the next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void slideshowGetsTheDraggedOrderLessTheDeletedPhoto() {
        GridBitmaps_Activity grid = openGrid(2);
        // Dragging a onto c's cell moves b and c up one place: b, c, a, d.
        drag(grid.gridView, 0, 2);
        // the home button and back: the dragged order stays
        screen.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        // Cell 3 holds d after the drag, so deleting it leaves b, c, a.
        grid.gridView.getChildAt(3).findViewById(R.id.grid_delete_img).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, grid.gridView.getAdapter().getCount());

        Intent next = done(grid);
        assertEquals(PreviewActivity.class.getName(), next.getComponent().getClassName());
        List<String> order = new ArrayList<>();
        for (GridItem item : next.<GridItem>getParcelableArrayListExtra("values")) {
            order.add(item.path);
        }
        assertEquals(Arrays.asList(photos.get(1), photos.get(2), photos.get(0)), order);
        // The intent also carries the path of an audio sample, which must exist and not be empty.
        File sample = new File(next.getStringExtra("audio_sample"));
        assertTrue(sample.getPath(), sample.length() > 0);
    }

    @Test
    public void photoVideoPathOpensTheThemeMakerWithTheGridsPhotos() {
        GridBitmaps_Activity grid = openGrid(1);
        // a photo gone from the device since it was picked: its edit tap does not stop the app
        new File(photos.get(1)).delete();
        grid.gridView.getChildAt(1).findViewById(R.id.ivEdit).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Throws away whatever the edit tap started, so done reads the intent Done starts.
        shadowOf(app).getNextStartedActivity();
        // Dragging d onto a's cell gives d, a, b, c.
        drag(grid.gridView, 3, 0);
        Intent next = done(grid);
        assertEquals(Birthday_Video_preview_activity.class.getName(), next.getComponent().getClassName());
        List<String> order = new ArrayList<>();
        // On this path the order is read from the app's selected images, not from the intent.
        for (ImageData image : MyApplication.getInstance().getSelectedImages()) {
            order.add(image.imagePath);
        }
        assertEquals(Arrays.asList(photos.get(3), photos.get(0), photos.get(1), photos.get(2)), order);
    }

    @Test
    public void aPhotoPickedTwiceMovesWhereItIsDragged() {
        // The third pick becomes the same file as the first, giving a, b, a, d.
        photos.set(2, photos.get(0));
        GridBitmaps_Activity grid = openGrid(2);
        // Dragging the second a onto b's cell gives a, a, b, d; the duplicate moves as its own
        // cell, not by matching its path.
        drag(grid.gridView, 2, 1);
        List<String> order = new ArrayList<>();
        for (GridItem item : done(grid).<GridItem>getParcelableArrayListExtra("values")) {
            order.add(item.path);
        }
        assertEquals(Arrays.asList(photos.get(0), photos.get(0), photos.get(1), photos.get(3)), order);
    }
}
