/*
 * Checks the FrontActivity2 home screen: its start tile with and without storage permission, rate,
 * share, and the more-apps dialog filled from the content server. home stores the ad status and
 * starts the matching interstitial manager as the splash would, then builds the screen, so each
 * test begins from the splash's state. Intents are read back from the activity's shadow, one per
 * call, in the order the screen started them.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lyricalweddingvideo.weddingvideostatusmaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FrontActivity2Test {
    private final Application app = RuntimeEnvironment.getApplication();

    private FrontActivity2 home(int adsStatus) {
        MainActivity2Test.adsFromSplash(adsStatus);
        return Robolectric.buildActivity(FrontActivity2.class).setup().get();
    }

    @Test
    public void startOpensTheMenuWithAFreshSessionOnBothAdPaths() {
        AppTestSupport.grantPermissions();
        // Both ad statuses, 0 and 1, must lead to the same screen and clear the session.
        for (int status : new int[]{0, 1}) {
            // A leftover path from an earlier session, which the tap must clear.
            MyApplication.imageList.add("/sdcard/old.jpg");
            FrontActivity2 home = home(status);
            home.findViewById(R.id.shadow1).performClick();
            Intent next = shadowOf(home).getNextStartedActivity();
            assertEquals(MainActivity2.class.getName(), next.getComponent().getClassName());
            assertTrue(MyApplication.imageList.isEmpty());
        }
    }

    @Test
    public void deniedWithRationaleShowsThePermissionDialog() {
        // Storage permission stays ungranted and the rationale flag is set, which sends the tap to
        // the dialog instead of the settings page.
        shadowOf(app.getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, true);
        FrontActivity2 home = home(0);
        // Takes away the first intent started while setting up, so the check after Continue sees
        // only what the dialog started.
        shadowOf(home).getNextStartedActivity();
        home.findViewById(R.id.shadow1).performClick();
        assertTrue(home.permissionDialog.isShowing());
        assertEquals("Allow " + home.getString(R.string.app_name) + " to Access Permissions",
                ((TextView) home.permissionDialog.findViewById(R.id.dialogtext)).getText().toString());
        home.permissionDialog.findViewById(R.id.continue1).performClick();
        assertFalse(home.permissionDialog.isShowing());
        // Continue only closes the dialog; nothing new is started.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void deniedWithoutRationaleOpensTheAppSettings() {
        // No permission and no rationale flag: the tap goes to this app's details page in the
        // system settings.
        FrontActivity2 home = home(1);
        home.findViewById(R.id.shadow1).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, next.getAction());
        assertEquals("package:" + app.getPackageName(), next.getDataString());
    }

    @Test
    public void rateOpensTheStoreAndShareSendsTheAppLink() {
        FrontActivity2 home = home(0);
        home.findViewById(R.id.shadow7).performClick();
        assertEquals("market://details?id=" + app.getPackageName(),
                shadowOf(home).getNextStartedActivity().getDataString());

        home.findViewById(R.id.shadow8).performClick();
        // Share is wrapped in a chooser; the send intent itself is the chooser's EXTRA_INTENT.
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)
                .contains("https://play.google.com/store/apps/details?id=" + app.getPackageName()));
    }

    @Test
    public void moreAppsListsTheServersAppsAndATapOpensTheLink() {
        AppTestSupport.server();
        FrontActivity2 home = home(0);
        // Saved after the screen is built but before the tap; with id 901 the server's list holds
        // two apps.
        new AdsPreferences(app).saveValue(AdsPreferences.MORE_APP_ID_KEY, "901");
        home.findViewById(R.id.shadow9).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.more_app);
        // The adapter is set only once the server's answer arrives on another thread, hence the
        // wait of up to 10 s.
        AppTestSupport.idleUntil(() -> list.getAdapter() != null, 10000);
        assertEquals(2, list.getAdapter().getItemCount());
        // Measuring and laying out makes RecyclerView create the view holders, so row 0 can be
        // found.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        TextView name = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.moreApp_name2);
        name.performClick();
        Intent link = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertTrue(link.getDataString().startsWith("market://details?id=com.example."));

        // no app on the device opens the link: the dialog says so
        shadowOf(app).checkActivities(true);
        name.performClick();
        assertEquals(" unable to find an app for this link", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void moreAppsWithNoAppsSaysSoAndCloses() {
        AppTestSupport.server();
        FrontActivity2 home = home(0);
        // Id 0 gets an empty list from the server, after which the dialog closes itself.
        new AdsPreferences(app).saveValue(AdsPreferences.MORE_APP_ID_KEY, "0");
        home.findViewById(R.id.shadow9).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Waits for the dialog to close rather than for an adapter, since no list is ever shown.
        AppTestSupport.idleUntil(() -> !dialog.isShowing(), 10000);
        assertEquals("No More App Found !!", ShadowToast.getTextOfLatestToast());
    }
}
