/*
 * Drives the template status flow under Robolectric, from the template list loaded over the
 * network through to a rendered video that is checked frame by frame with the real ffmpeg and
 * ffprobe tools. The helpers form a chain: openFirstTemplate yields the preview intent,
 * editTemplate goes on to pick a photo, pinch and turn it, add optional text and return the
 * progress intent, and render and creation then check what that intent produces. idleUntil bridges
 * the paused main looper and the real threads that do the download and the render. The tests share
 * static state such as MyApplication.mediaType and Activity_Progress's output paths.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoStatusMaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.AppTestSupport;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.MyApplication;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.ShareVideoActivity;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.stickers.StickerConfig;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.storage.StoragePaths;
import com.lyricalweddingvideo.weddingvideostatusmaker.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

/** J18 to J21: a template from the server, the user's photo and text in it, the rendered status video. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TemplateStatusVideoTest {
    private Application app;
    /**
     * Folder the downloaded templates are unzipped into; the tests look for each template's files
     * by name under it.
     */
    private File templates;

    @Before
    public void setUp() {
        // The server and permissions are set up before any activity is built, since the list
        // screen fetches its templates as it starts.
        AppTestSupport.server();
        AppTestSupport.grantPermissions();
        app = RuntimeEnvironment.getApplication();
        templates = new File(StoragePaths.baseDir, "Wedding_Videos/Wedding Video Status/.Downloads/Videos");
        // made by MainActivity when the app starts
        StickerConfig.dummyVideoDir.mkdirs();
        // Reset so that render's check for 1 proves the render itself set the value.
        MyApplication.mediaType = 0;
    }

    /** Moves the clock on in frame steps until the condition holds (network and ffmpeg answer on real threads). */
    private static boolean idleUntil(BooleanSupplier done, long timeoutMs) {
        // The deadline is wall-clock time, not Robolectric's clock, because the work being waited
        // on runs on real threads.
        long end = System.currentTimeMillis() + timeoutMs;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            // Each 20 ms step runs the main-looper tasks that are due, and the short real sleep
            // gives the background threads time to post more.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt counts as a timeout, so the caller's assertTrue fails.
                return false;
            }
        }
        return true;
    }

    /** J18: the list from the server; a tap on the first template; the screen it opens. */
    private Intent openFirstTemplate() {
        Birthday_Video_SelectionActivity list = Robolectric.buildActivity(Birthday_Video_SelectionActivity.class).setup().get();
        RecyclerView grid = list.findViewById(R.id.recyclerview);
        // The wait ends once the grid has laid out two template cells.
        assertTrue(idleUntil(() -> grid.getChildCount() == 2, 10000));
        grid.getChildAt(0).findViewById(R.id.imageview).performClick();
        Intent[] next = new Intent[1];
        // The array lets the lambda hand out the intent it took, because getNextStartedActivity
        // removes each intent as it returns it.
        assertTrue(idleUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null, 20000));
        return next[0];
    }

    @Test
    public void tapOnTemplateDownloadsUnzipsAndOpensItsPreview() {
        Intent preview = openFirstTemplate();

        assertEquals(Birthday_VideoPreview.class.getName(), preview.getComponent().getClassName());
        assertEquals("1_Pink_Frame", preview.getStringExtra("path"));
        assertEquals("0", preview.getStringExtra("colorcode"));
        String[] files = new File(templates, "1_Pink_Frame").list();
        Arrays.sort(files);
        // File.list has no set order, so the names are sorted before they are compared.
        assertEquals(Arrays.asList("image_mask.png", "video_mask.mp4", "video_thumb.mp4"), Arrays.asList(files));
        // The archive is gone once it has been unpacked.
        assertFalse(new File(templates, "1_Pink_Frame.zip").exists());
    }

    /** J19, J20: from the preview the user picks a photo of theirs, adds the text (if any) and taps Done. */
    private Intent editTemplate(String text) throws Exception {
        Intent previewIntent = openFirstTemplate();
        // the preview's button pulses for ever (each animation starts the other at its end): its frames
        // run only as the clock moves on until the test cuts the chain on leaving the screen
        ShadowChoreographer.setPaused(true);
        Birthday_VideoPreview preview = Robolectric.buildActivity(Birthday_VideoPreview.class, previewIntent).setup().get();
        assertTrue(shadowOf((VideoView) preview.findViewById(R.id.gifImageView)).getVideoPath().endsWith("1_Pink_Frame/video_thumb.mp4"));
        preview.findViewById(R.id.save_click).performClick();
        // The pick button opens a chooser for the photo rather than starting the editor directly.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // A solid blue 300x500 photo, so creation can later recognise it by the blue at the centre
        // of the frame.
        Uri photo = AppTestSupport.addPhoto("Camera", "me.jpg", Color.BLUE, 300, 500);
        // Handing the chooser's result to the preview is what makes it start the editor.
        shadowOf(preview).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(photo));
        Intent editorIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(Birthday_Image_Edit_Activity.class.getName(), editorIntent.getComponent().getClassName());
        assertTrue(editorIntent.getStringExtra("mask_image_path").endsWith("1_Pink_Frame/image_mask.png"));
        // The listener has to be cut before the clock is unpaused, or each idle would keep
        // restarting the pulse.
        preview.findViewById(R.id.save_click).getAnimation().setAnimationListener(null);
        ShadowChoreographer.setPaused(false);

        Birthday_Image_Edit_Activity editor = Robolectric.buildActivity(Birthday_Image_Edit_Activity.class, editorIntent).setup().get();
        ImageView photoView = editor.findViewById(R.id.galImg);
        // The photo loads asynchronously, so the gesture waits until the view has a drawable.
        assertTrue(idleUntil(() -> photoView.getDrawable() != null, 10000));
        // two fingers 40 px apart end 80 px apart and turned a quarter: the photo doubles and turns
        touch(photoView, MotionEvent.ACTION_DOWN, 140, 150);
        // The pointer index 1 is packed into the action bits, marking the second finger at (180,
        // 150).
        touch(photoView, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 140, 150, 180, 150);
        // The second finger moves to (140, 230): its distance from the first goes from 40 to 80
        // px, and the line between them turns from horizontal to vertical.
        touch(photoView, MotionEvent.ACTION_MOVE, 140, 150, 140, 230);
        touch(photoView, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 140, 150, 140, 230);
        touch(photoView, MotionEvent.ACTION_UP, 140, 150);
        assertEquals(2f, photoView.getScaleX(), 0.01f);
        assertEquals(90f, photoView.getRotation(), 0.5f);
        if (text != null) {
            editor.findViewById(R.id.fab2_textadd).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.edittext_dialog)).setText(text);
            dialog.findViewById(R.id.donetext_button).performClick();
            // The dialog's done adds exactly one text view to textlay.
            assertEquals(1, ((ViewGroup) editor.findViewById(R.id.textlay)).getChildCount());
            // the text panel's apply brings back the main bar with Done
            editor.findViewById(R.id.text_changes_apply).performClick();
        }
        editor.findViewById(R.id.done_main).performClick();
        // the button's bounce, then the ad step (no ad is ready)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent progress = shadowOf(app).getNextStartedActivity();
        assertEquals(Activity_Progress.class.getName(), progress.getComponent().getClassName());
        // The mask video path passes unchanged from the editor to the render screen.
        assertEquals(editorIntent.getStringExtra("mask_video_path"), progress.getStringExtra("mask_video_path"));
        return progress;
    }

    /** J21: the render; returns the share screen's intent. */
    private Intent render(Intent progressIntent, Activity_Progress[] screen) {
        String maskVideo = progressIntent.getStringExtra("mask_video_path");
        // ShadowMediaPlayer only plays sources that have registered info; the duration in ms comes
        // from ffprobe, and 0 means no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(maskVideo)),
                new ShadowMediaPlayer.MediaInfo((int) (seconds(new File(maskVideo)) * 1000), 0));
        // The screen goes back through the array so the caller can read its progress bar
        // afterwards.
        screen[0] = Robolectric.buildActivity(Activity_Progress.class, progressIntent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent[] share = new Intent[1];
        // The generous timeout allows for real ffmpeg encoding.
        assertTrue(idleUntil(() -> (share[0] = shadowOf(app).getNextStartedActivity()) != null, 60000));
        assertEquals(ShareVideoActivity.class.getName(), share[0].getComponent().getClassName());
        assertEquals(1, MyApplication.mediaType);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // A finished render posts exactly one notification.
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        return share[0];
    }

    /** The one video in My creations, checked to have the template's length and the user's photo in its frame. */
    private File creation(Intent progressIntent) {
        // Only files named like the render's output count, so nothing else in the folder can
        // satisfy the single-file check.
        File[] videos = StoragePaths.savedVideosDir.listFiles((dir, name) -> name.startsWith("video_") && name.endsWith(".mp4"));
        assertEquals(1, videos.length);
        // The output length must match the template's video to within 0.2 s.
        assertEquals(seconds(new File(progressIntent.getStringExtra("mask_video_path"))), seconds(videos[0]), 0.2);
        // Centre of the 480x800 frame at 1 s; the blue photo should show there with blue above 170
        // and red and green below 90, and the pixel is printed if it fails.
        int[] centre = pixel(frame(videos[0], 1.0), 240, 400);
        assertTrue(Arrays.toString(centre), centre[2] > 170 && centre[0] < 90 && centre[1] < 90);
        return videos[0];
    }

    @Test
    public void photoAndTextRenderIntoTheStatusVideoAndOpenTheShareScreen() throws Exception {
        Intent progress = editTemplate("Happy Birthday");
        Activity_Progress[] screen = new Activity_Progress[1];
        Intent share = render(progress, screen);

        File video = creation(progress);
        // With text there is a second pass, so the share screen gets the final path and that file
        // has the same size as the saved one.
        assertEquals(Activity_Progress.finalVideoPath, share.getStringExtra("videoUrl"));
        assertEquals(video.length(), new File(Activity_Progress.finalVideoPath).length());
        // The bar must have reached at least 90 by the time the share screen starts.
        assertTrue(((ProgressBar) screen[0].findViewById(R.id.progressBar2)).getProgress() >= 90);
        // colour code 0 shows the text from 5.5 s to 8 s, in the middle third of the frame
        assertEquals(0, whitePixels(frame(video, 1.0)));
        assertTrue(whitePixels(frame(video, 6.5)) > 500);
    }

    @Test
    public void withoutTextTheFirstPassIsTheVideo() throws Exception {
        Intent progress = editTemplate(null);
        Intent share = render(progress, new Activity_Progress[1]);

        File video = creation(progress);
        // Without text the first pass's output is what gets shared, and no second-pass file is
        // written.
        assertEquals(Activity_Progress.tempVideoPath, share.getStringExtra("videoUrl"));
        assertEquals(video.length(), new File(Activity_Progress.tempVideoPath).length());
        assertFalse(new File(Activity_Progress.finalVideoPath).exists());
    }

    @Test
    public void aRenderThatFailsTellsTheUserAndGoesBack() throws Exception {
        // the template's video is damaged, so the first pass cannot read it
        File damaged = new File(templates, "damaged/video_mask.mp4");
        damaged.getParentFile().mkdirs();
        Files.write(damaged.toPath(), "not a video".getBytes());
        // The intent carries only the mask path and the colour code, so the screen starts the
        // render on the damaged file straight away.
        Activity_Progress screen = Robolectric.buildActivity(Activity_Progress.class, new Intent()
                .putExtra("mask_video_path", damaged.getPath()).putExtra("colorcode", "0")).setup().get();
        // a copy into a folder that is gone copies nothing
        screen.copyFile(damaged, new File(templates, "gone/video.mp4"));
        assertFalse(new File(templates, "gone").exists());

        // This lets the render start and its failure reach the main thread.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // A failed render finishes the screen.
        assertTrue(idleUntil(screen::isFinishing, 20000));
        assertEquals("Video creation Failed...!", ShadowToast.getTextOfLatestToast());
    }

    /** One touch event with a pointer at each (x, y) pair. */
    private static void touch(View view, int action, float... xy) {
        // The values come in x, y pairs; integer division ignores a trailing odd value.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] points = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            // Pointer ids equal their index, so the pointer index packed into an action refers to
            // the same pointer.
            ids[i].id = i;
            points[i] = new MotionEvent.PointerCoords();
            points[i].x = xy[2 * i];
            points[i].y = xy[2 * i + 1];
            points[i].pressure = 1f;
        }
        // The down and event times are 0, the x and y precision is 1, and the remaining fields are
        // left at zero.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, count, ids, points, 0, 0, 1f, 1f, 0, 0, 0, 0));
    }

    private static String run(String... command) {
        try {
            // stderr is kept out of the returned text, so only the tool's stdout is parsed.
            Process process = new ProcessBuilder(command).redirectErrorStream(false).start();
            byte[] out;
            try (InputStream in = process.getInputStream()) {
                out = in.readAllBytes();
            }
            process.waitFor();
            // ISO-8859-1 maps each byte to one char and back, so frame can recover the raw pixel
            // bytes unchanged.
            return new String(out, "ISO-8859-1");
        } catch (Exception e) {
            // Any failure, such as a tool that cannot start, becomes an unchecked exception and
            // fails the test.
            throw new IllegalStateException(e);
        }
    }

    private static double seconds(File video) {
        // ffprobe prints only the duration in seconds; trim removes the trailing newline before it
        // is parsed.
        return Double.parseDouble(run("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0",
                video.getPath()).trim());
    }

    /** The frame at the given second (the app renders 480x800) as RGB bytes. */
    private static byte[] frame(File video, double second) {
        // -ss before -i seeks in the input, and one frame of raw rgb24 at 480x800 comes to
        // 480*800*3 = 1,152,000 bytes on stdout.
        return run("ffmpeg", "-nostdin", "-v", "error", "-ss", String.valueOf(second), "-i", video.getPath(),
                "-frames:v", "1", "-f", "rawvideo", "-pix_fmt", "rgb24", "-").getBytes(
                java.nio.charset.StandardCharsets.ISO_8859_1);
    }

    private static int[] pixel(byte[] rgb, int x, int y) {
        // Row-major RGB offset; for the centre pixel (240, 400) it is (400*480 + 240)*3 = 576,720.
        int i = (y * 480 + x) * 3;
        // Java bytes are signed, so & 0xff turns them into 0–255.
        return new int[]{rgb[i] & 0xff, rgb[i + 1] & 0xff, rgb[i + 2] & 0xff};
    }

    private static int whitePixels(byte[] rgb) {
        int count = 0;
        // Rows 266 to 532 (800/3 = 266, 1600/3 = 533 exclusive) and columns 120 to 359 give a
        // central region of 267 × 240 = 64,080 pixels.
        for (int y = 800 / 3; y < 800 * 2 / 3; y++) {
            for (int x = 120; x < 360; x++) {
                int[] p = pixel(rgb, x, y);
                // A pixel counts as white only when all three channels are above 200.
                if (p[0] > 200 && p[1] > 200 && p[2] > 200) {
                    count++;
                }
            }
        }
        return count;
    }
}
