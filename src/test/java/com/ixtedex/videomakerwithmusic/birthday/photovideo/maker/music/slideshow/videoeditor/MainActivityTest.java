/*
 * Checks that each of the five tiles on MainActivity's menu starts the screen it should, once with
 * the stored ads status 0 and once with 1. Each pass stores the status through adsFromSplash,
 * builds a fresh activity, then uses MainActivity2Test.open to click a tile by id and read back
 * what was started.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor;

import static com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.MainActivity2Test.adsFromSplash;
import static com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.MainActivity2Test.open;
import static org.junit.Assert.assertEquals;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoAnimations.Birthday_Gif_Animation_Selection;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoStatusMaker.Birthday_Video_SelectionActivity;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.creations.New_Gallery;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.custom_galry_multiple.GalleryActivity;
import com.lyricalweddingvideo.weddingvideostatusmaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J28: the five-tile feature menu. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void eachTileOpensItsScreenOnBothAdPaths() {
        // The status is stored before the activity is built, so each pass's menu is created under
        // that status; both passes expect the same targets.
        for (int status : new int[]{0, 1}) {
            adsFromSplash(status);
            MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Both gallery tiles open GalleryActivity, so open's result carries a trailing number
            // after the class name that tells them apart: 2 for the slideshow tile, 1 for the
            // video maker tile.
            assertEquals(GalleryActivity.class.getName() + " 2", open(menu, R.id.img_slideshow));
            assertEquals(GalleryActivity.class.getName() + " 1", open(menu, R.id.img_video_maker));
            assertEquals(Birthday_Video_SelectionActivity.class.getName(), open(menu, R.id.img_template));
            assertEquals(Birthday_Gif_Animation_Selection.class.getName(), open(menu, R.id.img_gif_maker));
            assertEquals(New_Gallery.class.getName(), open(menu, R.id.creations));
        }
    }
}
