/*
 * Runs the theme video maker from its preview screen through frame rendering and saving, and also
 * covers the device-music picker and the progress screen. Tests write single-colour photos, add
 * them to the app's selected images and open the preview screen. They then catch each service the
 * app starts and run it through Robolectric's service controller the way the system would.
 * Rendered frames are checked by the colour at their centre, and saved mp4 files are probed with
 * ffprobe for length and streams. Static fields of MyApplication and of the services carry state
 * between steps, so tests reset any they change.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoMakerNew;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.AppTestSupport;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Bubbleseekbar.BubbleSeekBar;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.MyApplication;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.ShareVideoActivity;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoMakerNew.model.ImageData;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoMakerNew.service.Create_Images_Service;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoMakerNew.service.Create_video_audio_Service;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.r2.AudioTrack;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.storage.StoragePaths;
import com.lyricalweddingvideo.weddingvideostatusmaker.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

/** J8 theme video maker, J9 device music, J30 progress screen, from their starts. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoMakerJobsTest {
    /**
     * The application cast to MyApplication; tests set its selected images, music data and static
     * fields directly.
     */
    private MyApplication app;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.server();
        AppTestSupport.grantPermissions();
        app = (MyApplication) RuntimeEnvironment.getApplication();
        // Every test starts on the Shine theme with no music, so a track set by an earlier test
        // cannot carry over.
        MyApplication.selectedTheme = ThemeType.Shine;
        app.setMusicData(null);
    }

    /** As GridBitmaps_Activity's Done leaves it on path 1: the photos in order, then the maker. */
    private Birthday_Video_preview_activity openMaker(int... colors) throws Exception {
        MyApplication.videoType = 1;
        // Selected images are cleared first so that photos from an earlier test do not join this
        // video.
        app.clearSelectedImages();
        for (int i = 0; i < colors.length; i++) {
            ImageData photo = new ImageData();
            photo.setImagePath(writePhoto("photo" + i + ".jpg", colors[i]));
            app.addSelectedImage(photo);
        }
        return Robolectric.buildActivity(Birthday_Video_preview_activity.class,
                new Intent(app, Birthday_Video_preview_activity.class)).setup().get();
    }

    private static String writePhoto(String name, int color) throws Exception {
        // Photos are 200×150 JPEGs in DCIM/Camera, each filled with one colour, so the centre of a
        // rendered frame shows which photo it came from.
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/" + name);
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(color);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getPath();
    }

    /** Waits for the app to start a service of that class, then runs it the way the system would. */
    private <T extends Service> T runService(Class<T> type) {
        Intent[] start = new Intent[1];
        assertTrue("no start of " + type.getSimpleName(), AppTestSupport.idleUntil(() -> {
            // Pulls started services until one of the wanted class turns up. Any other service's
            // intent pulled along the way is dropped, because getNextStartedService removes it
            // from the queue.
            for (Intent i; start[0] == null && (i = shadowOf(app).getNextStartedService()) != null; ) {
                start[0] = i.getComponent().getClassName().equals(type.getName()) ? i : null;
            }
            return start[0] != null;
        }, 10000));
        // startCommand(0, 1) delivers the captured intent with no flags and start id 1.
        return Robolectric.buildService(type, start[0]).create().startCommand(0, 1).get();
    }

    private void renderFrames() {
        runService(Create_Images_Service.class);
        // isImageComplete is a static flag on the service. The wait ends when it turns true, with
        // a limit of 60000.
        assertTrue(AppTestSupport.idleUntil(() -> Create_Images_Service.isImageComplete, 60000));
    }

    private static int pixel(String frame, int x, int y) {
        // Returns the packed ARGB colour; Color.red or Color.blue then picks out one channel.
        return BitmapFactory.decodeFile(frame).getPixel(x, y);
    }

    /** Save: the video service renders, the share screen opens with the mp4, which is returned. */
    private File saveVideo(Birthday_Video_preview_activity maker) throws Exception {
        maker.findViewById(R.id.done_main).performClick();
        // One second of looper time lets the Done click start the video service before runService
        // looks for it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        runService(Create_video_audio_Service.class);
        // The maker finishes once the video is written and the share screen has been started.
        assertTrue(AppTestSupport.idleUntil(maker::isFinishing, 60000));
        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals(ShareVideoActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(1, MyApplication.mediaType);
        File video = new File(share.getStringExtra("videoUrl"));
        assertEquals(StoragePaths.outputDir, video.getParentFile());
        assertTrue(video.getName().endsWith(".mp4"));
        return video;
    }

    private static double length(File video) throws Exception {
        return Double.parseDouble(ffprobe(video, "format=duration"));
    }

    private static String ffprobe(File file, String entries) throws Exception {
        Process p = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", entries, "-of", "csv=p=0",
                file.getPath()).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes()).trim();
        p.waitFor();
        return out;
    }

    @Test
    public void themeFramesPlayAndSaveGivesVideoWithTheTrack() throws Exception {
        // The device can play the bundled track the maker copies to temp.mp3.
        String temp = new File(StoragePaths.tempFolder, "temp.mp3").getPath();
        // MediaInfo(3056, 0) describes a 3056 ms track that is ready at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(temp), new ShadowMediaPlayer.MediaInfo(3056, 0));
        Birthday_Video_preview_activity maker = openMaker(Color.RED, Color.GREEN, Color.BLUE);
        assertEquals(temp, app.getMusicData().label);
        ((BubbleSeekBar) maker.findViewById(R.id.seekbarDuration)).setProgress(1f);
        // Progress 1 on the duration bar gives 1.5 seconds per photo.
        assertEquals(1.5f, app.getImageDuration(), 0f);
        RecyclerView frames = maker.findViewById(R.id.rvFrame);
        assertTrue(AppTestSupport.idleUntil(() -> frames.getAdapter() != null, 10000));
        // The frame list has one more item than there are photos: 1 + 3.
        assertEquals(1 + 3, frames.getAdapter().getItemCount());

        renderFrames();
        // 30 frames a photo: each gap's transition, then the last photo held
        assertEquals(90, app.videoImages.size());
        String first = app.videoImages.get(0);
        assertEquals(new File(StoragePaths.tempDir, "Shine"), new File(first).getParentFile());
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(first, size);
        assertEquals(MyApplication.videoWidth, size.outWidth);
        assertTrue(Color.red(pixel(first, 360, 360)) > 200);
        // Frames 0–29 fade red to green, 30–59 fade green to blue, and 60–89 hold blue. So frame
        // 59 has already reached blue, and frame 89 is blue.
        assertTrue(Color.blue(pixel(app.videoImages.get(59), 360, 360)) > 200);
        assertTrue(Color.blue(pixel(app.videoImages.get(89), 360, 360)) > 200);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(60, maker.playSeekBar.getSecondaryProgress());

        File video = saveVideo(maker);
        // the service's cut: seconds x photos - 1; picture and sound end together
        assertEquals(3 * 1.5 - 1, length(video), 0.15);
        // There are exactly two streams, video first and then audio.
        assertEquals("video\naudio", ffprobe(video, "stream=codec_type"));
        String[] streams = ffprobe(video, "stream=duration").split("\n");
        // Stream 1 (audio) and stream 0 (video) must have the same duration to within 0.1 s.
        assertEquals(Double.parseDouble(streams[1]), Double.parseDouble(streams[0]), 0.1);
    }

    @Test
    public void saveWithoutTrackGivesSilentVideoOfThePhotos() throws Exception {
        Birthday_Video_preview_activity maker = openMaker(Color.RED, Color.GREEN, Color.BLUE);
        assertNull(app.getMusicData());
        ((BubbleSeekBar) maker.findViewById(R.id.seekbarDuration)).setProgress(2f);
        renderFrames();
        File video = saveVideo(maker);
        // Without a track, the video runs the full 3 × 2.0 = 6.0 s and has only a video stream.
        assertEquals(3 * 2.0, length(video), 0.15);
        assertEquals("video", ffprobe(video, "stream=codec_type"));
    }

    @Test
    public void makerKeepsOneMusicPlayerForItsTrack() throws Exception {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(new File(StoragePaths.tempFolder, "temp.mp3").getPath()),
                new ShadowMediaPlayer.MediaInfo(3056, 0));
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // The listener records the shadow of every MediaPlayer created from this point on.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        Birthday_Video_preview_activity maker = openMaker(Color.RED, Color.GREEN, Color.BLUE);
        // the track's length probe and the one player of the music
        assertEquals(2, players.size());
        ((BubbleSeekBar) maker.findViewById(R.id.seekbarDuration)).setProgress(1f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After the duration change, exactly one recorded player may be left unreleased.
        assertEquals(1, players.stream().filter(p -> p.getState() != ShadowMediaPlayer.State.END).count());
    }

    @Test
    public void photoDraggedThenRemovedLeavesTheOthersInOrder() throws Exception {
        Birthday_Video_preview_activity maker = openMaker(Color.RED, Color.GREEN, Color.BLUE);
        List<ImageData> photos = new ArrayList<>(app.getSelectedImages());
        // the first photo is dragged one place on, then removed
        maker.selectedImagesAdapter.swapItems(0, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView strip = maker.findViewById(R.id.rvSelectedImages);
        strip.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ivRemove).performClick();
        assertEquals(List.of(photos.get(1), photos.get(2)), app.getSelectedImages());
    }

    @Test
    public void frameOverlayStaysForTheNextVideo() throws Exception {
        openMaker(Color.RED, Color.GREEN);
        renderFrames();
        AudioTrack track = new AudioTrack();
        track.label = AppTestSupport.addSong("Tune.mp3", 2);
        track.duration = 2000;
        app.setMusicData(track);
        // A full-size transparent overlay. frameBitmap is static, so it is cleared at the end.
        MyApplication.frameBitmap = Bitmap.createBitmap(MyApplication.videoWidth, MyApplication.videoHeight, Bitmap.Config.ARGB_8888);
        for (int video = 0; video < 2; video++) {
            // Toasts are reset each round so that the second check sees only the second video's
            // toast.
            ShadowToast.reset();
            // This start is queued so that runService can pick it up and run it.
            app.startService(new Intent(app, Create_video_audio_Service.class));
            runService(Create_video_audio_Service.class);
            assertTrue(AppTestSupport.idleUntil(() -> ShadowToast.getLatestToast() != null, 60000));
            assertEquals("Video Created Successfully !!", ShadowToast.getTextOfLatestToast());
        }
        MyApplication.frameBitmap = null;
    }

    @Test
    public void photoRemovedWhileFramesAreMadeStartsThemOver() throws Exception {
        Birthday_Video_preview_activity maker = openMaker(Color.RED, Color.GREEN, Color.BLUE);
        runService(Create_Images_Service.class);
        // The frames of the three photos are on their way when the middle one is removed from the strip.
        RecyclerView strip = maker.findViewById(R.id.rvSelectedImages);
        // Removing the middle photo while frames are being rendered must restart the frames with
        // only red and blue.
        strip.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ivRemove).performClick();
        assertTrue(AppTestSupport.idleUntil(() -> Create_Images_Service.isImageComplete, 60000));
        // Two photos give 60 frames: 0–29 fade red to blue and 30–59 hold blue, so frame 29 is
        // blue.
        assertEquals(60, app.videoImages.size());
        assertTrue(Color.red(pixel(app.videoImages.get(0), 360, 360)) > 200);
        assertTrue(Color.blue(pixel(app.videoImages.get(29), 360, 360)) > 200);
    }

    @Test
    public void deviceSongIsListedSearchedAndUsedAsTheMusic() throws Exception {
        // The songs differ in length, so their mp3 bytes differ and the byte check below can tell
        // them apart.
        byte[] happy = addSong("Happy Day", 1);
        byte[] rainy = addSong("Rainy Night", 2);
        Birthday_Video_preview_activity maker = openMaker(Color.RED, Color.GREEN);
        maker.findViewById(R.id.ibAddMusic).performClick();
        maker.findViewById(R.id.sdcard_music).performClick();
        Intent open = shadowOf(maker).getNextStartedActivityForResult().intent;
        assertEquals(Music_list_activity.class.getName(), open.getComponent().getClassName());
        Music_list_activity list = Robolectric.buildActivity(Music_list_activity.class, open).setup().get();
        ListView songs = list.findViewById(R.id.listView);
        assertEquals(2, songs.getAdapter().getCount());

        list.findViewById(R.id.search_icon).performClick();
        ((EditText) list.findViewById(R.id.editText_search)).setText("rainy");
        assertEquals(1, songs.getAdapter().getCount());
        // populateItems lays out the filtered rows so that getChildAt can find them.
        shadowOf(songs).populateItems();
        assertEquals("Rainy Night", ((TextView) songs.getChildAt(0).findViewById(R.id.ringtone_title)).getText());
        songs.getChildAt(0).findViewById(R.id.txt_use).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(list.isFinishing());

        // Hands the list's own result code and intent back to the maker, as the system would.
        shadowOf(maker).receiveResult(open, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        File music = new File(app.getMusicData().label);
        assertEquals(new File(StoragePaths.tempFolder, "temp.mp3"), music);
        // temp.mp3 must hold exactly the chosen song's bytes.
        assertArrayEquals(rainy, Files.readAllBytes(music.toPath()));
        assertTrue(happy.length != rainy.length);
    }

    @Test
    public void songListOutlivesAPauseEndsAFailedPreviewAndClosesItsFiles() throws Exception {
        addSong("Happy Day", 1);
        ActivityController<Music_list_activity> screen = Robolectric.buildActivity(Music_list_activity.class).setup();
        Music_list_activity list = screen.get();
        // the user leaves briefly and comes back: the list's stop (Use, back) still has its player
        shadowOf(list.musicAdapter.previewPlayer).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        screen.pause().resume();
        list.musicAdapter.stopPlayback();
        ListView songs = list.findViewById(R.id.listView);
        shadowOf(songs).populateItems();
        String path = ((AudioTrack) list.musicAdapter.getItem(0)).path;
        // From here on, preparing this song's path throws IOException.
        ShadowMediaPlayer.addException(DataSource.toDataSource(path), new IOException("unreadable"));
        songs.getChildAt(0).findViewById(R.id.play_button).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The failed preview must not leave its dialog showing.
        assertFalse(list.musicAdapter.dialog.isShowing());
        // Use copies the song to temp.mp3 and leaves no file open
        songs.getChildAt(0).findViewById(R.id.txt_use).performClick();
        File temp = new File(StoragePaths.tempDir, "temp.mp3");
        // Use copies the whole file, so the two lengths are equal.
        assertEquals(new File(path).length(), temp.length());
        // On Linux, each entry under /proc/self/fd is a symbolic link to whatever that descriptor
        // has open.
        try (Stream<Path> fds = Files.list(Paths.get("/proc/self/fd"))) {
            assertFalse(fds.anyMatch(fd -> linksTo(fd, temp)));
        }
    }

    private static boolean linksTo(Path fd, File file) {
        try {
            return Files.readSymbolicLink(fd).equals(file.toPath());
        } catch (IOException e) {
            return false;
        }
    }

    /** A song of the user's in the media store: an mp3 tone of the given seconds. */
    private byte[] addSong(String title, int seconds) throws Exception {
        File mp3 = File.createTempFile("song", ".mp3");
        // The temp file is deleted so that ffmpeg, run with -nostdin and without -y, can create it
        // instead of stopping at its overwrite question.
        mp3.delete();
        Process p = new ProcessBuilder("ffmpeg", "-nostdin", "-v", "error", "-f", "lavfi", "-i",
                "sine=frequency=" + (300 * seconds) + ":duration=" + seconds, mp3.getPath()).start();
        // Exit code 0 means ffmpeg wrote the file.
        assertEquals(0, p.waitFor());
        byte[] bytes = Files.readAllBytes(mp3.toPath());
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Media.DISPLAY_NAME, title + ".mp3");
        values.put(MediaStore.Audio.Media.TITLE, title);
        values.put(MediaStore.Audio.Media.MIME_TYPE, "audio/mpeg");
        values.put(MediaStore.Audio.Media.RELATIVE_PATH, "Music/");
        values.put(MediaStore.Audio.Media.IS_MUSIC, 1);
        values.put(MediaStore.Audio.Media.DURATION, seconds * 1000);
        // insert creates the store entry, and the mp3 bytes are then written into it through the
        // resolver.
        Uri uri = app.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
        try (OutputStream out = app.getContentResolver().openOutputStream(uri)) {
            out.write(bytes);
        }
        return bytes;
    }

    @Test
    public void progressScreenFollowsTheFramesAndBackDropsTheVideo() throws Exception {
        ProgressActivity screen = Robolectric.buildActivity(ProgressActivity.class).setup().get();
        // The progress screen sets itself as the app's progress listener when it is created.
        assertSame(screen, app.getProgressListener());
        for (int color : new int[]{Color.RED, Color.GREEN}) {
            ImageData photo = new ImageData();
            photo.setImagePath(writePhoto("p" + color + ".jpg", color));
            app.addSelectedImage(photo);
        }
        // The theme is passed by name in the selected_theme extra.
        app.startService(new Intent(app, Create_Images_Service.class).putExtra("selected_theme", "Shine"));
        renderFrames();
        // Once the two photos' frames are done, the progress text reads 25%.
        assertEquals("Preparing Video 25%", screen.progressText.getText().toString());

        // the video being made, under the name the video service gives it
        app.startService(new Intent(app, Create_video_audio_Service.class));
        runService(Create_video_audio_Service.class);
        assertTrue(AppTestSupport.idleUntil(() -> "Video Created Successfully !!".equals(ShadowToast.getTextOfLatestToast()), 60000));
        File video = new File(Create_video_audio_Service.outputPath);
        assertTrue(video.exists());
        // Back must delete the video at the service's outputPath, drop the listener and empty the
        // selected images.
        screen.findViewById(R.id.back).performClick();
        assertTrue(!video.exists());
        assertNull(app.getProgressListener());
        assertTrue(app.getSelectedImages().isEmpty());
    }
}
