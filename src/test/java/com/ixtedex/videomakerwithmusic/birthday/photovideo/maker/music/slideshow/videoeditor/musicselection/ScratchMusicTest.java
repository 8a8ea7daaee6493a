package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.musicselection;

import static com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.AppTestSupport.idleUntil;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.AppTestSupport;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.storage.StoragePaths;
import com.lyricalweddingvideo.weddingvideostatusmaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ScratchMusicTest {
    @Test
    public void previewAndDownload() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        AppTestSupport.server();
        Online_Music screen = Robolectric.buildActivity(Online_Music.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        assertTrue(idleUntil(() -> list.getChildCount() == 2, 30000));
        list.getChildAt(0).findViewById(R.id.play_button).performClick();
        idleUntil(() -> false, 2500);
        Dialog d = ShadowDialog.getLatestDialog();
        System.out.println("DBG preview showing=" + d.isShowing() + " max=" + ((SeekBar) d.findViewById(R.id.seekBar)).getMax());
        d.cancel();
        list.getChildAt(0).findViewById(R.id.download_button).performClick();
        idleUntil(() -> new File(StoragePaths.musicDir + "1_Happy_Tune.mp3").length() == 16527 && !ShadowDialog.getLatestDialog().isShowing(), 30000);
        System.out.println("DBG downloaded=" + new File(StoragePaths.musicDir + "1_Happy_Tune.mp3").length() + " toast=" + ShadowToast.getTextOfLatestToast() + " finishing=" + screen.isFinishing());
    }
}
