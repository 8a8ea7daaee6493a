package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppSetupTest {

    /** Records the calls in order; progress lines are counted, not listed. */
    static class Recorder implements ExecuteCallback {
        final List<String> calls = new ArrayList<>();
        final List<String> progress = new ArrayList<>();
        boolean mainThreadOnly = true;

        private void record(String call) {
            mainThreadOnly &= Looper.myLooper() == Looper.getMainLooper();
            calls.add(call);
        }

        public void onStart() { record("start"); }
        public void onProgress(String message) { mainThreadOnly &= Looper.myLooper() == Looper.getMainLooper(); progress.add(message); }
        public void onSuccess(String message) { record("success"); }
        public void onFailure(String message) { record("failure"); }
        public void onFinish() { record("finish"); }
    }

    private Recorder run(String... command) throws InterruptedException {
        Recorder recorder = new Recorder();
        AppSetup.getInstance(RuntimeEnvironment.getApplication()).execute(command, recorder);
        for (int i = 0; i < 600 && !recorder.calls.contains("finish"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return recorder;
    }

    @Test
    public void renderReportsTimeProgressThenSuccessOnTheMainThread() throws Exception {
        File out = new File(StoragePaths.outputDir, "test.mp4");
        Recorder recorder = run("-y", "-f", "lavfi", "-i", "testsrc=duration=1:size=64x64:rate=10", out.getPath());

        assertEquals(List.of("start", "success", "finish"), recorder.calls);
        assertTrue(recorder.progress.stream().anyMatch(line -> line.contains("time=")));
        assertTrue(recorder.mainThreadOnly);
        assertTrue(out.length() > 0);
    }

    @Test
    public void missingInputEndsInFailure() throws Exception {
        Recorder recorder = run("-y", "-i", new File(StoragePaths.tempDir, "missing.mp4").getPath(),
                new File(StoragePaths.outputDir, "never.mp4").getPath());

        assertEquals(List.of("start", "failure", "finish"), recorder.calls);
    }
}
