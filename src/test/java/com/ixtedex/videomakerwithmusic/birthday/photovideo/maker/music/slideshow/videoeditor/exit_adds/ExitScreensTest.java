/*
 * Robolectric tests of the two exit screens. No must finish the screen, and Yes must finish it and
 * then end the process with status 0. assertExits installs a temporary security manager that turns
 * System.exit into an exception, runs the tap, restores the previous manager and then checks that
 * the screen is finishing. The second test also checks the app list's rows, the store link a row
 * opens, and the toast shown when no store app can handle that link.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.exit_adds;

import static com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.MainActivity2Test.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.AdTitles;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.ReadyStateHolder;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.SplashScreenActivity;
import com.lyricalweddingvideo.weddingvideostatusmaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;

/** J29: Yes closes the app, No returns to the screen before. */
@RunWith(RobolectricTestRunner.class)
public class ExitScreensTest {

    /** Runs the tap and asserts that it ended the process (caught here) after closing the screens. */
    private static void assertExits(Activity screen, Runnable tap) {
        // Kept so the earlier manager is restored afterwards, even when the tap fails.
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            // An empty check allows every other permission, including restoring the manager in the
            // finally block, so only exit is intercepted.
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                // Thrown from inside System.exit, so the JVM keeps running and the exit status
                // travels in the message.
                throw new SecurityException("exit " + status);
            }
        });
        try {
            tap.run();
            // fail throws an AssertionError, which the SecurityException catch does not swallow,
            // so a tap that returns normally fails the test.
            fail("the app did not exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
        // This is checked after the exit was caught, so the screen must have been finished before
        // System.exit was called.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void exitScreenNoReturnsAndYesExits() {
        // online, with fewer than four ad entries: the screen still opens
        SplashScreenActivity.videoItems = new ArrayList<>(Arrays.asList(new ReadyStateHolder(), new ReadyStateHolder()));
        // The two entries only need to exist while this screen is built; the static is cleared
        // right after, so the Yes screen below starts without them.
        Exit_activity no = Robolectric.buildActivity(Exit_activity.class).setup().get();
        SplashScreenActivity.videoItems = null;
        tap(no.findViewById(R.id.no));
        assertTrue(no.isFinishing());

        Exit_activity yes = Robolectric.buildActivity(Exit_activity.class).setup().get();
        assertExits(yes, () -> tap(yes.findViewById(R.id.yes)));
    }

    @Test
    public void exitAppsScreenListsTheAppsOpensOneAndExits() {
        ExitAddsActivity screen = Robolectric.buildActivity(ExitAddsActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.ads_recyclerview);
        // measure(0, 0) passes UNSPECIFIED specs and layout gives a 480 x 2000 frame, so the rows
        // get bound; findViewHolderForAdapterPosition returns null for a row that was never laid
        // out.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        assertEquals(AdTitles.appNames.length, list.getAdapter().getItemCount());
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        assertEquals(AdTitles.appNames[0], ((TextView) first.itemView.findViewById(R.id.ad_text)).getText().toString());
        first.itemView.findViewById(R.id.ad_image).performClick();
        assertEquals(AdTitles.marketUrls[0], shadowOf(screen).getNextStartedActivity().getDataString());
        // no store app on the device: the screen says so
        shadowOf(screen.getApplication()).checkActivities(true);
        // checkActivities(true) above makes a start that no installed activity resolves throw
        // instead of being recorded, so this second click takes the no-store path.
        first.itemView.findViewById(R.id.ad_image).performClick();
        assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.btnno).performClick();
        assertTrue(screen.isFinishing());

        ExitAddsActivity yes = Robolectric.buildActivity(ExitAddsActivity.class).setup().get();
        // A fresh screen is not finishing before the tap, so the isFinishing check inside
        // assertExits proves that the Yes click finished it.
        assertFalse(yes.isFinishing());
        assertExits(yes, () -> yes.findViewById(R.id.btnyes).performClick());
    }
}
