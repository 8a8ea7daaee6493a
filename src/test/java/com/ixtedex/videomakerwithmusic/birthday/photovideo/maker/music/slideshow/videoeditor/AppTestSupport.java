/*
 * Helpers the tests call to prepare the device and wait on it. server starts the content server
 * lazily, once per JVM, and sets the server.base property on every call. grantPermissions grants
 * the storage and phone-state permissions to the application. idleUntil pumps the main looper
 * while real threads finish their work. addPhoto and addSong insert media rows into Robolectric's
 * MediaStore, each backed by a real file.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.util.function.BooleanSupplier;

import contentserver.ContentServer;

/** What the job tests share: the stand-in content server, the user's permissions and photos, waiting. */
public final class AppTestSupport {
    /**
     * Shared by every test in the JVM; only the synchronized server method reads or sets it.
     */
    private static ContentServer server;

    private AppTestSupport() {
    }

    /** Starts the stand-in server once and points the app's server setting at it. */
    public static synchronized ContentServer server() {
        if (server == null) {
            try {
                // Port 0 lets the system choose a free port, which baseUrl then reports.
                server = ContentServer.start(0);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
        // Set on every call, not only the first, so a test that changed the property gets it back.
        System.setProperty("server.base", server.baseUrl());
        return server;
    }

    public static void grantPermissions() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
    }

    /** Runs the main looper until the condition holds (network answers arrive on real threads). */
    public static boolean idleUntil(BooleanSupplier done, long timeoutMs) {
        // A wall-clock deadline: idle runs due tasks without moving the looper's clock, so only
        // real time counts.
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and gives up at once, returning false without
                // checking the condition again.
                Thread.currentThread().interrupt();
                return false;
            }
        }
        // One last check after the deadline, so a condition that came true during the final sleep
        // still counts.
        return done.getAsBoolean();
    }

    /** Puts a solid-colour JPEG of the user's into the device's media store (album = folder). */
    public static Uri addPhoto(String album, String name, int color, int width, int height) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // The relative path puts the file in a folder of its own for the album, under Pictures.
        values.put(MediaStore.Images.Media.RELATIVE_PATH, "Pictures/" + album);
        Uri uri = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(color);
        try (OutputStream out = app.getContentResolver().openOutputStream(uri)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // A device names the album (bucket) after the photo's folder; Robolectric's store takes the
        // top folder and gives no bucket id.
        ContentValues bucket = new ContentValues();
        bucket.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, album);
        // The bucket id comes from the lowercased path, so every photo of one album gets the same
        // id; album Birthday gives the hash of pictures/birthday.
        bucket.put(MediaStore.Images.Media.BUCKET_ID, String.valueOf(("pictures/" + album).toLowerCase().hashCode()));
        app.getContentResolver().update(uri, bucket, null, null);
        return uri;
    }

    /**
     * Puts a song of the user's (a sine tone of the given length, made by the machine's ffmpeg) into
     * the device's media store as music; returns its file path.
     */
    public static String addSong(String name, double seconds) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        java.io.File tone = java.io.File.createTempFile("tone", ".mp3");
        // Needs ffmpeg on the machine's PATH; -nostdin keeps it off standard input, and inheritIO
        // sends its errors to the test log.
        Process ffmpeg = new ProcessBuilder("ffmpeg", "-nostdin", "-y", "-loglevel", "error", "-f", "lavfi", "-i",
                "sine=frequency=440:duration=" + seconds, "-ar", "44100", "-b:a", "64k", tone.getPath())
                .inheritIO().start();
        // A non-zero exit stops the test before any row is inserted.
        if (ffmpeg.waitFor() != 0) {
            throw new IllegalStateException("ffmpeg failed");
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Media.DISPLAY_NAME, name);
        // Only a trailing .mp3 is dropped from the title, so Song.mp3 becomes Song.
        values.put(MediaStore.Audio.Media.TITLE, name.replaceFirst("\\.mp3$", ""));
        values.put(MediaStore.Audio.Media.MIME_TYPE, "audio/mpeg");
        values.put(MediaStore.Audio.Media.RELATIVE_PATH, "Music/");
        values.put(MediaStore.Audio.Media.IS_MUSIC, 1);
        // Duration in milliseconds: 2.5 seconds gives 2500.
        values.put(MediaStore.Audio.Media.DURATION, (long) (seconds * 1000));
        Uri uri = app.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
        // The store chooses the row's DATA path; the tone is moved there so that the row points at
        // a real file.
        try (android.database.Cursor c = app.getContentResolver().query(uri,
                new String[] {MediaStore.Audio.Media.DATA}, null, null, null)) {
            c.moveToFirst();
            java.io.File song = new java.io.File(c.getString(0));
            // The parent folder may not exist yet on the test file system.
            song.getParentFile().mkdirs();
            java.nio.file.Files.move(tone.toPath(), song.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            return song.getPath();
        }
    }
}
