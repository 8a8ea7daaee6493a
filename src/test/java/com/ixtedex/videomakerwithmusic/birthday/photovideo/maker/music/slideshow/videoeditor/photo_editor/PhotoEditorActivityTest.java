/*
 * Robolectric tests of the photo editor reached from the arrange grid, run with native graphics so
 * pixel values are real. Setup writes three 300 x 200 red JPEGs to the cache folder. The first
 * test opens the editor from the grid's second edit button, applies the second effect and presses
 * Done. It then checks that the saved file is no longer red and that, when the grid resumes, only
 * that cell is replaced. The second test runs the crop screen for a result and feeds its answer
 * back to the editor, expecting a square bitmap.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.photo_editor;

import static com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.AppTestSupport;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.GridBitmaps_Activity;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.MyApplication;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoMakerNew.crop.Crop_Activity;
import com.lyricalweddingvideo.weddingvideostatusmaker.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

/** J7: the photo editor from the arrange grid: an effect, a crop, Done back to the grid. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoEditorActivityTest {
    private Application app;
    /**
     * JUnit makes a new instance for each test, so the list holds only the three paths written in
     * setUp.
     */
    private final ArrayList<String> photos = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppTestSupport.grantPermissions();
        for (int i = 0; i < 3; i++) {
            Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.rgb(220, 40, 40));
            File photo = new File(app.getCacheDir(), "photo" + i + ".jpg");
            try (FileOutputStream out = new FileOutputStream(photo)) {
                // JPEG at quality 95 is lossy, so colours come back near 220, 40, 40 but not
                // exactly; the checks below use ranges.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
            }
            photos.add(photo.getPath());
        }
    }

    private static boolean reddish(int color) {
        // True for the source red, since 220 and 40 clear the 150 and 100 limits with room for
        // JPEG drift, and false once an effect brings red and green together.
        return Color.red(color) > 150 && Color.green(color) < 100;
    }

    @Test
    public void effectFromTheGridIsSavedAndTheGridShowsTheEditedFile() {
        // A static field, so it is set before the grid screen is built.
        MyApplication.videoType = 2;
        Intent values = new Intent(app, GridBitmaps_Activity.class).putStringArrayListExtra("values", photos);
        ActivityController<GridBitmaps_Activity> gridScreen = Robolectric.buildActivity(GridBitmaps_Activity.class, values).setup();
        GridBitmaps_Activity grid = gridScreen.get();
        // Runs the grid's posted work so its cells exist before getChildAt is called.
        shadowOf(Looper.getMainLooper()).idle();
        grid.gridView.getChildAt(1).findViewById(R.id.ivEdit).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent edit = shadowOf(app).getNextStartedActivity();
        assertEquals(photos.get(1), edit.getStringExtra("edit_image"));
        // The grid is paused as when the editor covers it, so the resume below replays the return
        // to the grid.
        gridScreen.pause();

        PhotoEditorActivity editor = Robolectric.buildActivity(PhotoEditorActivity.class, edit).setup().get();
        // Waits for all 16 effect previews, so the strip has a row at position 1 to tap.
        assertTrue(idleUntil(() -> editor.effectBitmaps.size() == 16, 10000));
        editor.findViewById(R.id.add_effects).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView strip = editor.findViewById(R.id.effect_recycler);
        strip.findViewHolderForAdapterPosition(1).itemView.performClick();
        // (150, 100) is the centre of the 300 x 200 photo; the result is not immediate, so the
        // check is polled.
        assertTrue(idleUntil(() -> !reddish(((BitmapDrawable) editor.galleryImage.getDrawable()).getBitmap().getPixel(150, 100)), 10000));

        editor.findViewById(R.id.done_main).performClick();
        assertTrue(idleUntil(editor::isFinishing, 10000));
        // The saved file's path is left in this static, and the grid's item below must equal it.
        File edited = new File(EditorState.scaledEditPath);
        Bitmap saved = BitmapFactory.decodeFile(edited.getPath());
        int middle = saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2);
        // Red and green within 8 of each other mean the saved centre pixel is no longer red; the
        // tolerance of 8 allows for JPEG drift.
        assertEquals(Color.red(middle), Color.green(middle), 8);

        // After the resume, item 1 must be the saved path while item 0 stays the untouched photo.
        gridScreen.resume();
        assertEquals(edited.getPath(), grid.gridView.getAdapter().getItem(1));
        assertEquals(photos.get(0), grid.gridView.getAdapter().getItem(0));
    }

    @Test
    public void cropOfThePhotoVideoPathIsSquare() {
        MyApplication.videoType = 1;
        Intent edit = new Intent(app, PhotoEditorActivity.class).putExtra("edit_image", photos.get(0));
        PhotoEditorActivity editor = Robolectric.buildActivity(PhotoEditorActivity.class, edit).setup().get();
        editor.findViewById(R.id.crop_image).performClick();
        // The crop button starts Crop_Activity for a result, which the shadow records instead of
        // running.
        ShadowActivity.IntentForResult crop = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(Crop_Activity.class.getName(), crop.intent.getComponent().getClassName());

        Crop_Activity cropper = Robolectric.buildActivity(Crop_Activity.class, crop.intent).setup().get();
        cropper.findViewById(R.id.buttonDone).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        // The recorded request intent, result code and data are handed to the editor as a real
        // activity result would be.
        shadowOf(editor).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        // The 300 x 200 photo yields a 200 x 200 bitmap, a square as wide as the source's shorter
        // side.
        assertEquals(200, editor.currentBitmap.getWidth());
        assertEquals(200, editor.currentBitmap.getHeight());
        assertNotEquals(null, editor.galleryImage.getDrawable());
    }
}
