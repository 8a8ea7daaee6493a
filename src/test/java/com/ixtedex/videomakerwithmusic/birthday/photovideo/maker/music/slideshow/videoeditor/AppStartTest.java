/*
 * Starts the app as the launcher would and follows each screen it opens, saving one PNG per screen
 * and a list of the screens reached. Each screen is built and set up through Robolectric and drawn
 * from its window's decor view. nextScreen then advances the main looper in 100 ms steps until
 * that screen starts another activity. The test expects the splash to hand over to FrontActivity2,
 * then checks the ad settings the splash saved from the content server's answers.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The start command (J1): the stand-in server, then the launcher's screen from the launcher intent,
 * followed through the screens it opens until none opens another. Prints each screen and leaves
 * a picture of it under target/app-start/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void start() throws Exception {
        // Must run before any screen is built: it starts the server and sets the server.base
        // property.
        AppTestSupport.server();
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Pictures go under the build.dir property, or under target when it is unset.
        File dir = new File(System.getProperty("build.dir", "target"), "app-start");
        dir.mkdirs();
        List<String> reached = new ArrayList<>();
        while (intent != null) {
            // The class is loaded from the intent's component name; setup takes the activity
            // through create, start and resume, so it is laid out before drawing.
            Activity screen = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                    .setup().get();
            String name = screen.getClass().getSimpleName();
            // Numbered from 1 in the order reached, for example 1-SplashScreenActivity.png, then
            // 2-FrontActivity2.png.
            File png = new File(dir, (reached.size() + 1) + "-" + name + ".png");
            View decor = screen.getWindow().getDecorView();
            // Sized from the decor view that setup laid out; native graphics mode makes the
            // drawing produce real pixels.
            Bitmap picture = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(picture));
            try (OutputStream out = new FileOutputStream(png)) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Reached " + name + " (picture: " + png.getPath() + ")");
            reached.add(name);
            intent = nextScreen(screen);
            // An intent with no component is an implicit system action; it is printed and skipped,
            // and the same screen is waited on again for the intent that follows it.
            if (intent != null && intent.getComponent() == null) {
                // a system screen over the app's (the home asks for its permissions)
                System.out.println(name + " opens the system's " + intent.getAction());
                intent = nextScreen(screen);
            }
        }
        System.out.println("The app rests on " + reached.get(reached.size() - 1));

        // Exactly two screens: the home screen must start nothing within its whole waiting window.
        assertEquals(Arrays.asList("SplashScreenActivity", "FrontActivity2"), reached);
        AdsPreferences prefs = new AdsPreferences(app);
        assertEquals(0, prefs.getAdsStatus());
        assertEquals("stand-in-banner-901", prefs.getNullableValue(AdsPreferences.BANNER_KEY));
        assertEquals("stand-in-fb-interstitial-901", prefs.getNullableValue(AdsPreferences.FB_INTERSTITIAL_KEY));
        assertEquals("901", prefs.getNullableValue(AdsPreferences.MORE_APP_ID_KEY));
    }

    /** Lets the screen work (network on real threads, its timers on the clock) until it opens another. */
    static Intent nextScreen(Activity screen) throws InterruptedException {
        // At most 100 rounds, each 100 ms of looper time plus a 20 ms real sleep: 10 s of clock
        // and at least 2 s of real time before giving up with null.
        for (int step = 0; step < 100; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            // The sleep gives network threads real time to deliver answers, which the next idle
            // round then runs.
            Thread.sleep(20);
        }
        return null;
    }
}
