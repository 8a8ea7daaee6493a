/*
 * Tests that each tile of the MainActivity2 menu opens its screen under both ad statuses.
 * adsFromSplash stores the status and starts the matching interstitial manager, as the splash
 * does; FrontActivity2Test calls it too. tap clicks a tile and plays its bounce to the end. open
 * then names the started screen, adding the videoType flag for the gallery, since two tiles open
 * that same screen.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.InterstitialAdManager;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.InterstitialAdManager2;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoAnimations.Birthday_Gif_Animation_Selection;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.creations.New_Gallery;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.custom_galry_multiple.GalleryActivity;
import com.lyricalweddingvideo.weddingvideostatusmaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivity2Test {

    /** A user's tap on a tile: the click, then the bounce's frames until it has ended. */
    public static void tap(View tile) {
        tile.performClick();
        // The bounce is read back from the tile, so the click must have started it.
        Animation bounce = tile.getAnimation();
        Transformation frame = new Transformation();
        // getTransformation returns false once the animation has ended; each round moves the
        // looper 16 ms, about one frame.
        while (bounce.getTransformation(AnimationUtils.currentAnimationTimeMillis(), frame)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        // Runs what the end of the bounce posted, such as starting the next screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The ad network as the splash stores and starts it (the stand-ins then serve no ad). */
    static void adsFromSplash(int status) {
        Application app = RuntimeEnvironment.getApplication();
        new AdsPreferences(app).saveAdsStatus(status);
        // Status 0 starts InterstitialAdManager2; any other value starts InterstitialAdManager.
        if (status == 0) {
            InterstitialAdManager2.getInstance().init(app);
        } else {
            InterstitialAdManager.getInstance().init(app);
        }
    }

    /** Taps the tile and returns the screen it opened; videoType is the path flag it left. */
    static String open(Activity menu, int tileId) {
        // Reset so that a flag left by the previous tile cannot pass for this one.
        MyApplication.videoType = 0;
        tap(menu.findViewById(tileId));
        Intent next = shadowOf(menu).getNextStartedActivity();
        String screen = next.getComponent().getClassName();
        // The first tile, for example, gives the GalleryActivity class name, a space and 1.
        return screen.equals(GalleryActivity.class.getName()) ? screen + " " + MyApplication.videoType : screen;
    }

    @Test
    public void eachTileOpensItsScreenOnBothAdPaths() {
        for (int status : new int[]{0, 1}) {
            adsFromSplash(status);
            MainActivity2 menu = Robolectric.buildActivity(MainActivity2.class).setup().get();
            assertEquals(GalleryActivity.class.getName() + " 1", open(menu, R.id.shadow1));
            assertEquals(GalleryActivity.class.getName() + " 2", open(menu, R.id.shadow2));
            assertEquals(Birthday_Gif_Animation_Selection.class.getName(), open(menu, R.id.shadow3));
            assertEquals(New_Gallery.class.getName(), open(menu, R.id.shadow4));
        }
    }
}
