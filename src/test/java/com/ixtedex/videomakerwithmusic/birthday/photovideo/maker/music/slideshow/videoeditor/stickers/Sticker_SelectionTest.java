/*
 * Robolectric tests of the sticker picker against the stub server. Categories load into one list,
 * and a StickersFragment in displayContainer shows the chosen category's stickers, keyed by
 * ARG_SCOUT_KEY. The tests cover quick and off-screen category taps, and two pages keeping their
 * own stickers across recreation. They also cover a sticker tap that downloads the PNG and
 * finishes with its path, and a cancelled download that deletes the file and returns nothing.
 * stickerCount and firstSticker tolerate a fragment, view or adapter that is not there yet, so
 * they can be polled.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.stickers;

import static com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.AppTestSupport.idleUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.AppTestSupport;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.storage.StoragePaths;
import com.lyricalweddingvideo.weddingvideostatusmaker.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

/** J13: the sticker picker an editor opens with request 420. */
@RunWith(RobolectricTestRunner.class)
public class Sticker_SelectionTest {
    /**
     * Kept so the rotation test can recreate the activity; picker must then be reassigned to the
     * new instance.
     */
    private ActivityController<Sticker_Selection> controller;
    private Sticker_Selection picker;

    @Before
    public void openPicker() {
        AppTestSupport.server();
        AppTestSupport.grantPermissions();
        controller = Robolectric.buildActivity(Sticker_Selection.class).setup();
        picker = controller.get();
    }

    /** Chooses category "Party" and taps its first sticker (Yellow). */
    private void tapFirstPartySticker() {
        RecyclerView categories = picker.findViewById(R.id.stickers_recycle);
        // The stub server supplies two categories, and the second row is Party.
        assertTrue(idleUntil(() -> categories.getChildCount() == 2, 10000));
        // the first category's stickers come first, as a user sees them before choosing another
        assertTrue(idleUntil(() -> stickerCount() == 2, 10000));
        TextView party = categories.getChildAt(1).findViewById(R.id.iv_recycle);
        assertEquals("Party", party.getText().toString());
        party.performClick();
        // A condition that never holds just runs the looper for 200 ms, so the fragment swap
        // commits.
        idleUntil(() -> false, 200);
        Fragment fragment = picker.getSupportFragmentManager().findFragmentById(R.id.displayContainer);
        // Party's page carries the key "2", matching the 2_Party folder read by serverSticker.
        assertEquals("2", fragment.getArguments().getString("ARG_SCOUT_KEY"));
        RecyclerView stickers = fragment.getView().findViewById(R.id.stickers_recycle);
        assertTrue(idleUntil(() -> stickers.getChildCount() == 2, 10000));
        // Starts the download; each caller then decides whether to let it finish or to cancel it.
        stickers.getChildAt(0).findViewById(R.id.iv_recycle).performClick();
    }

    private int stickerCount() {
        Fragment fragment = picker.getSupportFragmentManager().findFragmentById(R.id.displayContainer);
        View view = fragment == null ? null : fragment.getView();
        RecyclerView stickers = view == null ? null : view.findViewById(R.id.stickers_recycle);
        // Returns 0 instead of throwing while the page, its view or its list is missing, so
        // idleUntil can poll it from the start.
        return stickers == null ? 0 : stickers.getChildCount();
    }

    private static void layOut(View view, int width) {
        // Uses an exact width with the current height, so a width of one row leaves a single
        // category on screen and pushes the other off it.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(view.getHeight(), View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, view.getHeight());
    }

    private static String firstSticker(StickersFragment page) {
        // Reads the adapter's items rather than views, so it also works for a page added without a
        // container.
        return ((StickerAdapter) page.stickerRecycler.getAdapter()).items.get(0).getName();
    }

    @Test
    public void categoryTapsWithTheSelectedRowScrolledAwayOrInQuickSuccession() {
        RecyclerView categories = picker.findViewById(R.id.stickers_recycle);
        assertTrue(idleUntil(() -> categories.getChildCount() == 2, 10000));
        // Party, then Love again before Party's stickers have come
        categories.getChildAt(1).findViewById(R.id.iv_recycle).performClick();
        // Love is tapped before Party's stickers arrive; the page must end on key "1", from the
        // last tap, not on the earlier request.
        categories.getChildAt(0).findViewById(R.id.iv_recycle).performClick();
        idleUntil(() -> false, 500);
        assertEquals("1", picker.getSupportFragmentManager().findFragmentById(R.id.displayContainer)
                .getArguments().getString("ARG_SCOUT_KEY"));
        assertTrue(idleUntil(() -> stickerCount() == 2, 10000));

        // a row's width: the selected Love is scrolled out of sight, then Party is tapped
        categories.scrollToPosition(1);
        // Scrolling to Party in a list one row wide makes it child 0 and takes Love's row off
        // screen.
        layOut(categories, 40);
        TextView party = categories.getChildAt(0).findViewById(R.id.iv_recycle);
        assertEquals("Party", party.getText().toString());
        party.performClick();
        categories.scrollToPosition(0);
        layOut(categories, 40);
        View love = categories.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_recycle);
        // Love's row, rebound after scrolling back, must show the unselected background even
        // though it was off screen when Party was picked.
        assertEquals(R.drawable.cata_unselsected, shadowOf(love.getBackground()).getCreatedFromResId());
        assertTrue(idleUntil(() -> stickerCount() == 2, 10000));
    }

    @Test
    public void twoCategoryPagesKeepTheirOwnStickersAndComeBackAfterRotation() {
        assertTrue(idleUntil(() -> stickerCount() == 2, 10000));
        StickersFragment love = (StickersFragment) picker.getSupportFragmentManager().findFragmentById(R.id.displayContainer);
        // A second page for key "2", added by tag with no container, so it loads its stickers
        // beside the visible Love page.
        StickersFragment party = StickersFragment.newInstance("2", picker);
        picker.getSupportFragmentManager().beginTransaction().add(party, "party").commitNow();
        assertTrue(idleUntil(() -> party.stickerRecycler.getAdapter() != null, 10000));
        // Each page keeps its own list: Love starts with 1_Red and Party with 1_Yellow.
        assertTrue(firstSticker(love).endsWith("/1_Red.png"));
        assertTrue(firstSticker(party).endsWith("/1_Yellow.png"));

        // Recreation rebuilds the activity; the fragment manager restores the tagged page, which
        // must load Party's stickers again.
        picker = controller.recreate().get();
        StickersFragment restored = (StickersFragment) picker.getSupportFragmentManager().findFragmentByTag("party");
        assertTrue(idleUntil(() -> stickerCount() == 2 && restored.stickerRecycler.getAdapter() != null, 10000));
        assertTrue(firstSticker(restored).endsWith("/1_Yellow.png"));
    }

    private static byte[] serverSticker() throws Exception {
        return Files.readAllBytes(new File("stubs/server/data/stickers/2_Party/1_Yellow.png").toPath());
    }

    @Test
    public void tapOnStickerReturnsTheDownloadedPng() throws Exception {
        tapFirstPartySticker();

        assertTrue(idleUntil(picker::isFinishing, 10000));
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        String path = shadowOf(picker).getResultIntent().getStringExtra("sticker_path");
        // The result file must hold exactly the bytes the server serves.
        assertArrayEquals(serverSticker(), Files.readAllBytes(new File(path).toPath()));
    }

    @Test
    public void cancelDeletesTheDownloadedFileAndReturnsNothing() throws Exception {
        tapFirstPartySticker();
        // the download runs on its own thread; the main looper stays paused so its end is not handed on
        File file = new File(StoragePaths.stickerDir, "Sticker_0.png");
        long end = System.currentTimeMillis() + 10000;
        // Waiting for the full size means the cancel below comes after the file is complete, so
        // its removal can only come from the cancel.
        while (file.length() < serverSticker().length && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertTrue(file.exists());

        Dialog progress = ShadowDialog.getLatestDialog();
        progress.findViewById(R.id.btn_yes).performClick();
        idleUntil(() -> false, 300);

        assertFalse(file.exists());
        assertFalse(progress.isShowing());
        assertFalse(picker.isFinishing());
        // A cancel leaves no result intent, and the picker stays open.
        assertNull(shadowOf(picker).getResultIntent());
    }
}
