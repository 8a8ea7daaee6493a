/*
 * Tests the creations screen against files written straight into StoragePaths.videoDir with chosen
 * modification times, so that the list order can be checked. save gives each mp4 a fake duration
 * through ShadowMediaMetadataRetriever, row lays the RecyclerView out at a fixed size so that view
 * holders exist, and listed reads the adapter's paths without the "ad" entries. For the delete
 * test, MediaStoreStandIn is registered under the media store authority and records which paths
 * the app asked to delete.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.creations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.MyApplication;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.ShareVideoActivity;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.ShareVideoActivityTest;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.storage.StoragePaths;
import com.lyricalweddingvideo.weddingvideostatusmaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** J22: My creations lists what the makers saved; one is opened on the share screen, shared, deleted. */
@RunWith(RobolectricTestRunner.class)
public class New_GalleryTest {

    /** The device's media store as far as the app's delete goes: records the paths asked for, matches no row
     * (a real one answers 0 there, Robolectric's own refuses it). */
    public static class MediaStoreStandIn extends ContentProvider {
        /**
         * Static, so the test can read what was recorded without holding the provider instance;
         * deletesOnlyAfterYes expects exactly one path here.
         */
        static final List<String> deleted = new ArrayList<>();

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // The selection arguments are recorded; the test expects them to be the deleted file's
            // path, and the method reports 0 rows removed.
            deleted.addAll(Arrays.asList(args));
            return 0;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    // a creation saved by a maker, made minutes ago (an mp4 has a duration)
    private static File save(String name, int minutesAgo) throws Exception {
        File file = new File(StoragePaths.videoDir, name);
        // The content does not matter, because the duration comes from the shadow rather than from
        // the file.
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        // The long literal keeps the product from overflowing int; for 30 minutes it is 1,800,000
        // ms before now.
        file.setLastModified(System.currentTimeMillis() - minutesAgo * 60_000L);
        if (name.endsWith(".mp4")) {
            // Only mp4s get a 1000 ms duration; gifs get no metadata.
            ShadowMediaMetadataRetriever.addMetadata(file.getAbsolutePath(),
                    MediaMetadataRetriever.METADATA_KEY_DURATION, "1000");
        }
        return file;
    }

    private static New_Gallery open() {
        return Robolectric.buildActivity(New_Gallery.class).setup().get();
    }

    // the row of the file, laid out as on screen
    private static View row(New_Gallery gallery, File file) {
        RecyclerView list = gallery.findViewById(R.id.recyclerView);
        // Pending main-looper work, such as adapter updates, runs before the list is laid out.
        shadowOf(Looper.getMainLooper()).idle();
        // Without an explicit measure and layout no rows are bound, and
        // findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        // The position is looked up in the adapter's own paths, which may include "ad" entries, so
        // it matches the holder positions.
        int position = ((CreationsAdapter) list.getAdapter()).paths.indexOf(file.getAbsolutePath());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<String> listed(New_Gallery gallery) {
        RecyclerView list = gallery.findViewById(R.id.recyclerView);
        List<String> paths = new ArrayList<>(((CreationsAdapter) list.getAdapter()).paths);
        // Every "ad" entry is removed, not just the first.
        paths.removeAll(Collections.singleton("ad"));
        return paths;
    }

    @Test
    @Config(shadows = ShareVideoActivityTest.MediaScanner.class)
    public void listsVideosAndGifsNewestFirstOpensAndSharesOne() throws Exception {
        File oldVideo = save("MyVideo_1.mp4", 30);
        File gif = save("video1.gif", 1);
        File video = save("video_2.mp4", 10);
        New_Gallery gallery = open();

        // Newest first: the gif from 1 minute ago, then the 10-minute video, then the 30-minute
        // one.
        assertEquals(Arrays.asList(gif.getAbsolutePath(), video.getAbsolutePath(), oldVideo.getAbsolutePath()),
                listed(gallery));

        row(gallery, gif).findViewById(R.id.videoview).performClick();
        Intent share = shadowOf(gallery).getNextStartedActivity();
        assertEquals(ShareVideoActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(gif.getAbsolutePath(), share.getStringExtra("videoUrl"));
        // Opening a gif sets mediaType to 2.
        assertEquals(2, MyApplication.mediaType);

        row(gallery, video).findViewById(R.id.ic_share).performClick();
        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The chooser wraps a send intent whose stream Uri points at the video's file path.
        assertEquals(video.getAbsolutePath(), ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
    }

    @Test
    public void deletesOnlyAfterYes() throws Exception {
        File video = save("MyVideo_1.mp4", 30);
        File gif = save("video1.gif", 1);
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        New_Gallery gallery = open();

        row(gallery, gif).findViewById(R.id.ic_delete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // No closes the dialog and leaves the file in place.
        dialog.findViewById(R.id.no).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(gif.exists());

        row(gallery, gif).findViewById(R.id.ic_delete).performClick();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.yes).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(gif.exists());
        // Exactly one path, the gif's, reached the media store delete.
        assertEquals(Collections.singletonList(gif.getAbsolutePath()), MediaStoreStandIn.deleted);
        assertEquals(Collections.singletonList(video.getAbsolutePath()), listed(gallery));

        // the rows are bound again: the one that moved up opens its own file
        row(gallery, video).findViewById(R.id.videoview).performClick();
        assertEquals(video.getAbsolutePath(), shadowOf(gallery).getNextStartedActivity().getStringExtra("videoUrl"));
        // Opening an mp4 sets mediaType to 1.
        assertEquals(1, MyApplication.mediaType);
    }

    @Test
    public void showsTheEmptyMessageWithoutCreations() {
        // No file is saved in this test, so the folder has no creations.
        New_Gallery gallery = open();

        assertEquals(View.VISIBLE, gallery.findViewById(R.id.textempty).getVisibility());
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.no_images).getVisibility());
    }
}
