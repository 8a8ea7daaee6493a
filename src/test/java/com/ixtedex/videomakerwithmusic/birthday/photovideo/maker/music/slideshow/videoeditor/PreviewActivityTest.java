/*
 * Drives the slideshow maker end to end under Robolectric with native graphics. setUp writes three
 * solid-colour JPEGs into the camera folder, fromGrid passes them through GridBitmaps_Activity's
 * Done button to get the intent for PreviewActivity, and open sets the duration bar. Tests then
 * pick music, a background or a sticker and run export until the share screen is started. The real
 * mp4 is checked by running the ffprobe and ffmpeg command-line tools through ProbingRetriever,
 * probe and lastFrameEdge. Static state on SessionState, MyApplication and the mobile-ffmpeg log
 * callback is shared, so the order setUp, fromGrid, open, then clicks and export matters.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Bubbleseekbar.BubbleSeekBar;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.gridmodel.SessionState;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.storage.StoragePaths;
import com.lyricalweddingvideo.weddingvideostatusmaker.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

/** J11: the slideshow maker, opened from the arrange grid's slideshow path, exports an mp4 and shares it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = PreviewActivityTest.ProbingRetriever.class)
public class PreviewActivityTest {

    /** The device's retriever reads a song's real length (here with ffprobe). */
    @Implements(MediaMetadataRetriever.class)
    public static class ProbingRetriever extends ShadowMediaMetadataRetriever {
        /**
         * Path from the last setDataSource call; extractMetadata probes this file, so
         * setDataSource must come first.
         */
        private String path;

        @Implementation
        @Override
        protected void setDataSource(Context context, Uri uri) {
            // Only the uri's path is kept, so only file uris that ffprobe can open yield a length.
            path = uri.getPath();
        }

        @Implementation
        @Override
        protected String extractMetadata(int key) {
            // Only the duration key is answered. Any other key, or a file ffprobe cannot read
            // (probe gives 0), returns null. Seconds become whole milliseconds, e.g. 3.06 s gives
            // "3060".
            double seconds = probe(path, "-show_entries", "format=duration");
            return key == MediaMetadataRetriever.METADATA_KEY_DURATION && seconds > 0 ? String.valueOf((long) (seconds * 1000)) : null;
        }
    }

    /** A length in seconds that ffprobe reads from the file (0 when it has none). */
    static double probe(String path, String... entries) {
        // The file path comes before the caller's entries. csv=p=0 prints bare values with no
        // section name, so the output is only numbers.
        ArrayList<String> cmd = new ArrayList<>(java.util.Arrays.asList("ffprobe", "-v", "error", "-of", "csv=p=0", path));
        cmd.addAll(java.util.Arrays.asList(entries));
        try {
            Process p = new ProcessBuilder(cmd).start();
            // Output is read before waitFor, so a full pipe cannot block the process.
            String out = new String(p.getInputStream().readAllBytes()).trim();
            p.waitFor();
            // Only the first whitespace-separated value is parsed. Empty output, for example when
            // no stream matches -select_streams, reads as 0, and the silent-export test relies on
            // that.
            return out.isEmpty() ? 0 : Double.parseDouble(out.split("\\s+")[0]);
        } catch (Exception e) {
            // Any failure, including a missing tool or unparsable output, also reads as 0, so it
            // surfaces as a failed length assertion rather than an exception.
            return 0;
        }
    }

    /** The colour at the left edge, halfway down, of the video's last frame (500x500). */
    static int lastFrameEdge(String video) throws Exception {
        // -sseof -0.3 starts 0.3 s before the end, so the one decoded frame is among the last. It
        // is written to stdout as packed RGB, 3 bytes per pixel.
        Process p = new ProcessBuilder("ffmpeg", "-v", "error", "-sseof", "-0.3", "-i", video, "-frames:v", "1",
                "-f", "rawvideo", "-pix_fmt", "rgb24", "-").start();
        byte[] rgb = p.getInputStream().readAllBytes();
        p.waitFor();
        // Row 250 of a 500-wide frame, column 10, 3 bytes each: (250 * 500 + 10) * 3 = 375030.
        int at = (250 * 500 + 10) * 3;
        // & 0xff turns Java's signed bytes into 0 to 255 channel values.
        return Color.rgb(rgb[at] & 0xff, rgb[at + 1] & 0xff, rgb[at + 2] & 0xff);
    }

    /**
     * Paths of the JPEGs written in setUp, in red, green, blue order; fromGrid sends them as the
     * values extra.
     */
    private final ArrayList<String> photos = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        AppTestSupport.server();
        AppTestSupport.grantPermissions();
        // Every media source reports a length of 3000 ms and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        // as on a device, a call in the wrong state puts the player in its error state
        ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
        // The static audio fields are cleared so every test starts with no chosen song.
        SessionState.hasAudio = false;
        SessionState.audioPath = null;
        int[] colors = {Color.RED, Color.GREEN, Color.BLUE};
        File camera = new File(StoragePaths.rootDir, "DCIM/Camera");
        camera.mkdirs();
        for (int i = 0; i < colors.length; i++) {
            // Each photo is 90x120, filled with one colour and saved as a JPEG at quality 90.
            Bitmap bitmap = Bitmap.createBitmap(90, 120, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(colors[i]);
            File photo = new File(camera, "p" + i + ".jpg");
            try (FileOutputStream out = new FileOutputStream(photo)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            photos.add(photo.getPath());
        }
    }

    /** The arrange grid on the slideshow path: Done hands the photos and its bundled song on. */
    private Intent fromGrid() {
        // videoType 2 selects the grid's slideshow path; the assertion below requires Done to lead
        // to PreviewActivity.
        MyApplication.videoType = 2;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GridBitmaps_Activity.class).putStringArrayListExtra("values", photos);
        GridBitmaps_Activity grid = Robolectric.buildActivity(GridBitmaps_Activity.class, intent).setup().get();
        grid.findViewById(R.id.toolbardone).performClick();
        // Two seconds of looper time let posted or delayed work run before the started activity is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(grid).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Opens the maker and sets one second per photo on its duration bar. */
    private static PreviewActivity open(Intent intent) {
        PreviewActivity activity = Robolectric.buildActivity(PreviewActivity.class, intent).setup().get();
        // 200 ms of looper time lets start-up posts run before the duration tab is opened.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // The duration tab is opened so its bar is in use. Progress 0 is its lowest setting and
        // gives the one second per photo that the expected lengths below assume.
        activity.findViewById(R.id.duration).performClick();
        ((BubbleSeekBar) activity.findViewById(R.id.seekbarDuration)).setProgress(0);
        return activity;
    }

    /**
     * Opens a tab, then lays the list out at 2000x200 so its rows exist as children. row is a
     * child index among the laid-out views.
     */
    private static void click(PreviewActivity activity, int tab, RecyclerView list, int row, int view) {
        activity.findViewById(tab).performClick();
        list.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 2000, 200);
        list.getChildAt(row).findViewById(view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A down and an up at the same point and time, for views that read the touch position.
     */
    private static void touch(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Taps done and runs the render until the share screen is asked for; returns its intent. */
    private static Intent export(PreviewActivity activity) throws InterruptedException {
        activity.findViewById(R.id.done_main).performClick();
        // Up to 600 rounds, each advancing the main looper 100 ms and sleeping 20 ms of real time:
        // about 60 s of looper time and at least 12 s of wall time before failing.
        for (int i = 0; i < 600; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(20); // the encode runs on its own thread
        }
        throw new AssertionError("the share screen was not opened");
    }

    @Test
    public void ringtoneAndBackgroundColourExportAnMp4AndOpenTheShareScreen() throws Exception {
        PreviewActivity activity = open(fromGrid());
        // the second bundled ringtone and a picked background colour
        click(activity, R.id.addmusic, activity.findViewById(R.id.rvmusic), 1, R.id.iv_recycle);
        click(activity, R.id.addbgs, activity.findViewById(R.id.bgs_scroll), 0, R.id.img_id);
        // The picker's touches: x past the right edge at y 0 on the saturation and brightness
        // square, then two-thirds down the hue bar. Together they are expected to give HSV (120,
        // 1, 1), pure green.
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        View square = picker.findViewById(R.id.ambilwarna_viewSatBri);
        touch(square, square.getWidth() + 10, 0);
        View hue = picker.findViewById(R.id.ambilwarna_viewHue);
        touch(hue, 1, hue.getHeight() * 2 / 3f);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        int colour = ((ColorDrawable) activity.findViewById(R.id.background_image).getBackground()).getColor();
        // Only the RGB bits are compared; alpha is masked off.
        assertEquals(Color.HSVToColor(new float[]{120, 1, 1}) & 0xffffff, colour & 0xffffff);

        Intent share = export(activity);

        assertEquals(ShareVideoActivity.class.getName(), share.getComponent().getClassName());
        // mediaType 1 is the value for a video; ShareVideoActivityTest shows that 2 gives the GIF
        // layout.
        assertEquals(1, MyApplication.mediaType);
        File video = new File(share.getStringExtra("videoUrl"));
        assertEquals(StoragePaths.videoDir, video.getParentFile());
        assertTrue(video.length() > 0);
        // three photos of 1 s, each after the Random theme's 0.5 s delay
        assertEquals(4.5, probe(video.getPath(), "-show_entries", "format=duration"), 0.4);
        // The audio track must end with the pictures, even though cropAudio builds a longer track
        // (9 s in the last test).
        assertEquals(4.5, probe(video.getPath(), "-select_streams", "a", "-show_entries", "stream=duration"), 0.4);
        int edge = lastFrameEdge(video.getPath());
        // At x 10 the last frame must show the chosen green background. The hex colour is the
        // failure message.
        assertTrue(Integer.toHexString(edge), Color.green(edge) > 200 && Color.red(edge) < 60 && Color.blue(edge) < 60);
        ShareVideoActivity shareScreen = Robolectric.buildActivity(ShareVideoActivity.class, share).setup().get();
        assertEquals(View.VISIBLE, shareScreen.findViewById(R.id.videopreview).getVisibility());
    }

    @Test
    public void withoutMusicTheExportIsSilent() throws Exception {
        // a song that is no mp3 is refused, and the slideshow goes on without music
        File song = new File(StoragePaths.rootDir, "Music/song.wav");
        song.getParentFile().mkdirs();
        Files.write(song.toPath(), new byte[]{0});
        // The one-byte file goes in as audio_sample, and the expectations below are those of a
        // slideshow without music.
        PreviewActivity activity = open(fromGrid().putExtra("audio_sample", song.getPath()));
        // a sticker added with no music
        Bitmap sticker = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        sticker.eraseColor(Color.YELLOW);
        File png = new File(StoragePaths.rootDir, "sticker.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            sticker.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Add-stickers starts a picker. Its result is fed back with sticker_path, so the sticker
        // is added without a real picker screen.
        activity.findViewById(R.id.addstickers).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("sticker_path", png.getPath()));
        // the encode runs off the UI thread
        boolean[] onUiThread = {false};
        // Records whether any ffmpeg log message arrived on the main looper's thread; |= keeps the
        // flag true once it is set.
        com.arthenica.mobileffmpeg.Config.enableLogCallback(message -> onUiThread[0] |= Looper.myLooper() == Looper.getMainLooper());

        File video = new File(export(activity).getStringExtra("videoUrl"));

        // The callback is removed so it does not outlive this test.
        com.arthenica.mobileffmpeg.Config.enableLogCallback(null);
        assertFalse(onUiThread[0]);
        assertEquals(4.5, probe(video.getPath(), "-show_entries", "format=duration"), 0.4);
        // With no audio stream, ffprobe prints nothing and probe gives 0.
        assertEquals(0, probe(video.getPath(), "-select_streams", "a", "-show_entries", "stream=index"), 0);
    }

    @Test
    public void aFailedExportClosesItsDialog() throws Exception {
        PreviewActivity activity = open(fromGrid());
        // the videos folder cannot take the file
        for (File old : StoragePaths.videoDir.listFiles()) {
            old.delete();
        }
        StoragePaths.videoDir.delete();
        assertTrue(StoragePaths.videoDir.createNewFile());

        activity.findViewById(R.id.done_main).performClick();
        // Loops until the dialog exists and has closed, or 600 rounds pass; the dialog is still
        // null before the export starts.
        for (int i = 0; i < 600 && (activity.loadingDialog == null || activity.loadingDialog.isShowing()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }

        assertFalse(activity.loadingDialog.isShowing());
        // After the failure the loading layout must be hidden as well as the dialog.
        assertEquals(View.GONE, activity.findViewById(R.id.loadinglayout).getVisibility());
    }

    @Test
    public void theSongIsTrimmedToWholeSecondsAndRepeatedPastTheSlideshow() {
        PreviewActivity activity = open(fromGrid());

        // cropAudio is called directly, without an export.
        File audio = activity.cropAudio();

        // the 3.06 s song cut at 3 s; 3 photos at 1 s ask for 6 s, so 6 / 3 + 1 copies
        assertEquals(new File(StoragePaths.rootDir, "Wedding_Videos/audios"), audio.getParentFile());
        // Three copies of the 3 s cut give 9.0 s, checked to within 0.1 s.
        assertEquals(9.0, probe(audio.getPath(), "-show_entries", "format=duration"), 0.1);
    }
}
