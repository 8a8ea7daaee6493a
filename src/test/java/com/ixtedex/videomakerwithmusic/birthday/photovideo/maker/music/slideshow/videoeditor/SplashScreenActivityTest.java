/*
 * Tests the splash screen's start-up fetch. With the server up, the ads status it reports is saved
 * in AdsPreferences and FrontActivity2 opens. With the server down, a dialog offers retry, which
 * fetches again and goes on, or not now, which finishes the activity. startWithServerDown points
 * server.base at a loopback port that was just free and waits for that dialog.
 * AppStartTest.nextScreen returns the screen the splash starts.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.InterstitialAdManager;
import com.lyricalweddingvideo.weddingvideostatusmaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.net.ServerSocket;

import contentserver.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    @Test
    public void facebookStatusIsStoredAndHomeOpens() throws Exception {
        ContentServer server = AppTestSupport.server();
        // The server's ads status is restored to 0 in finally, even if an assertion fails.
        server.setAdsStatus(1);
        try {
            SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
            Intent next = AppStartTest.nextScreen(splash);
            assertEquals(FrontActivity2.class.getName(), next.getComponent().getClassName());
            assertEquals(1, new AdsPreferences(RuntimeEnvironment.getApplication()).getAdsStatus());

            // the first load and its retry failed: the next ad steps start a new load
            shadowOf(Looper.getMainLooper()).idle();
            // The interstitialAd log entries are counted once start-up has settled. Two showAd
            // steps with no-op callbacks must then add entries.
            int loads = ShadowLog.getLogsForTag("interstitialAd").size();
            InterstitialAdManager.getInstance().showAd(() -> { });
            InterstitialAdManager.getInstance().showAd(() -> { });
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(ShadowLog.getLogsForTag("interstitialAd").size() > loads);
        } finally {
            server.setAdsStatus(0);
        }
    }

    @Test
    public void serverDownShowsTheDialogAndRetryFetchesAgain() throws Exception {
        ContentServer server = AppTestSupport.server();
        SplashScreenActivity splash = startWithServerDown();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("No Intenet Connection !", ((TextView) dialog.findViewById(R.id.txt_title)).getText().toString());

        // server.base is pointed back at the live server before retry, so the second fetch
        // succeeds.
        System.setProperty("server.base", server.baseUrl());
        dialog.findViewById(R.id.btn_retry).performClick();
        Intent next = AppStartTest.nextScreen(splash);
        assertEquals(FrontActivity2.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void serverDownNotNowClosesTheApp() throws Exception {
        SplashScreenActivity splash = startWithServerDown();
        // The property is restored before the click. Not now must then finish the splash.
        System.setProperty("server.base", AppTestSupport.server().baseUrl());
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_notnow).performClick();
        assertTrue(splash.isFinishing());
    }

    private static SplashScreenActivity startWithServerDown() throws Exception {
        AppTestSupport.server();
        int freePort;
        // Binding port 0 gives a free port, released at once, so that address most likely has no
        // listener and connections to it fail.
        try (ServerSocket socket = new ServerSocket(0)) {
            freePort = socket.getLocalPort();
        }
        System.setProperty("server.base", "http://127.0.0.1:" + freePort);
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // Waits up to 10 s for the dialog; the assertion after it fails if none appeared.
        AppTestSupport.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 10000);
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        return splash;
    }
}
