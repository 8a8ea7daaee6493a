/*
 * Loads the song on a background thread and shows the two marks only once it has loaded. Until
 * then, duration stays 0 and drags have no effect. Marker events from MarkerView come in through
 * the MarkerListener methods and go through moveMarker, which keeps the marks in range and
 * redraws. Playback uses one MediaPlayer, created lazily, and playTimer stops it at the end mark.
 * onSave turns the marks into frame numbers, writes the clip and stores an AudioTrack for it in
 * MyApplication before closing with RESULT_OK.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoAnimations.new_audio;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.MyApplication;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.audio.AudioTrimmer;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.audio.MathUtils;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.r2.AudioTrack;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.storage.StoragePaths;
import com.lyricalweddingvideo.weddingvideostatusmaker.R;

import java.io.File;
import java.util.Locale;

/**
 * The audio trimmer: the song of extra "music" is shown as a bar over its length with a start and
 * an end MarkerView (dragged, or moved with the D-pad); Play plays the part between them, Save cuts
 * that part (whole MP3 frames, by AudioTrimmer) into temp.mp3 in the temp folder, where the makers
 * read their music, and makes it the app's music.
 */
public class RingdroidEditActivity1 extends AppCompatActivity implements MarkerView.MarkerListener {
    private String path;
    private AudioTrimmer trimmer;
    /** The song's length and the two marks, in seconds. */
    private double duration;
    private double startSec;
    private double endSec;
    /**
     * Screen x and the mark's position in seconds at the moment of the press. A drag is measured
     * from these values, not from the last move.
     */
    private float touchStart;
    private double touchInitialSec;

    private View waveLayout;
    private View selection;
    private MarkerView startMarker;
    private MarkerView endMarker;
    private TextView startText;
    private TextView endText;
    private ImageView playButton;
    private MediaPlayer player;
    /**
     * Created on the main thread, so playTimer runs on the UI thread like the button updates.
     */
    private final Handler handler = new Handler();

    /** Stops the playback when it reaches the end mark. */
    private final Runnable playTimer = new Runnable() {
        @Override
        public void run() {
            if (player != null && player.isPlaying()) {
                // getCurrentPosition is in milliseconds. For example, an end mark at 12.5 s stops
                // playback at 12500 ms or later.
                if (player.getCurrentPosition() >= endSec * 1000) {
                    stopPlaying();
                } else {
                    // Checks again every 50 ms while playback continues. If playback stops some
                    // other way, the timer ends by itself.
                    handler.postDelayed(this, 50);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ringdroid_edit1);
        // The path may be null, in which case the title is empty and reading the song falls
        // through to the error path.
        path = getIntent().getStringExtra("music");
        ((TextView) findViewById(R.id.song_title)).setText(path == null ? "" : new File(path).getName());
        waveLayout = findViewById(R.id.wave_layout);
        selection = findViewById(R.id.selection);
        startMarker = findViewById(R.id.startmarker);
        endMarker = findViewById(R.id.endmarker);
        startText = findViewById(R.id.starttext);
        endText = findViewById(R.id.endtext);
        playButton = findViewById(R.id.play);
        startMarker.setListener(this);
        endMarker.setListener(this);
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPlay();
            }
        });
        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSave();
            }
        });
        // The widths are only known after layout, so the marks are placed again every time the bar
        // is laid out.
        waveLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
                updateDisplay();
            }
        });
        // Reading the frames of a long song takes a while: off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // finishOpening must run on the UI thread because it touches views. This is why
                // the result is passed back through runOnUiThread.
                final AudioTrimmer file = readSong();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        finishOpening(file);
                    }
                });
            }
        }).start();
    }

    private AudioTrimmer readSong() {
        try {
            return AudioTrimmer.create(path, new AudioTrimmer.TrimProgressCallback() {
                @Override
                public boolean onProgress(double fraction) {
                    // Reports true while the screen is open and false once it is finishing.
                    return !isFinishing();
                }
            });
        } catch (Exception e) {
            Log.e("RingdroidEditActivity1", e.toString());
            return null;
        }
    }

    private void finishOpening(AudioTrimmer file) {
        // A sample rate of 0 would make the duration a division by zero, so such a file is refused
        // together with a failed read.
        if (file == null || file.getSampleRate() == 0) {
            Toast.makeText(this, "This song can not be edited", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        trimmer = file;
        // Frames times samples per frame, divided by the rate. For example, 1000 frames of 1152
        // samples at 44100 Hz give 26.12 s. The cast to double keeps the fraction.
        duration = (double) file.getNumFrames() * file.getSamplesPerFrame() / file.getSampleRate();
        startSec = 0;
        endSec = duration;
        updateDisplay();
    }

    /** Pixels of the bar per second of the song. */
    private double pixelsPerSecond() {
        // The marker's own width is taken off so that a mark at the full duration still fits
        // inside the bar. For example, a 1080 px bar with 60 px marks over 30 s gives 34 px per
        // second.
        int width = waveLayout.getWidth() - startMarker.getWidth();
        // Falls back to 1 before layout or before the song has loaded. This avoids a division by
        // zero in the drag and D-pad handlers.
        return duration > 0 && width > 0 ? width / duration : 1;
    }

    private void updateDisplay() {
        double pps = pixelsPerSecond();
        startMarker.setTranslationX((float) (startSec * pps));
        endMarker.setTranslationX((float) (endSec * pps));
        selection.setTranslationX((float) (startSec * pps));
        // The marker width is added so the highlight reaches the right edge of the end mark.
        // Changing layout params needs the requestLayout that follows.
        selection.getLayoutParams().width = (int) ((endSec - startSec) * pps) + startMarker.getWidth();
        selection.requestLayout();
        // Locale.US keeps the decimal point regardless of the device language, so 3.5 s shows as
        // "3.50".
        startText.setText(String.format(Locale.US, "%.2f", startSec));
        endText.setText(String.format(Locale.US, "%.2f", endSec));
    }

    /** Puts a mark at the given second, kept inside the song and on its side of the other mark. */
    private void moveMarker(MarkerView marker, double seconds) {
        if (marker == startMarker) {
            // The start is clamped between 0 and the end mark. For example, dragging it to 12 s
            // while the end is at 10 s leaves it at 10 s.
            startSec = Math.max(0, Math.min(seconds, endSec));
        } else {
            // The end is clamped between the start mark and the duration. This means the marks can
            // meet but never cross.
            endSec = Math.min(duration, Math.max(seconds, startSec));
        }
        updateDisplay();
    }

    private double secondsOf(MarkerView marker) {
        return marker == startMarker ? startSec : endSec;
    }

    private void onPlay() {
        if (player != null && player.isPlaying()) {
            stopPlaying();
            return;
        }
        try {
            // The player is created and prepared only once and then reused. Later plays only seek,
            // so moved marks take effect without preparing again.
            if (player == null) {
                player = new MediaPlayer();
                player.setDataSource(path);
                player.prepare();
            }
            // Playback always starts at the start mark, including after a pause.
            player.seekTo((int) (startSec * 1000));
            player.start();
            playButton.setImageResource(R.drawable.pause_h5);
            handler.post(playTimer);
        } catch (Exception e) {
            Log.e("RingdroidEditActivity1", e.toString());
            player = null;
        }
    }

    private void stopPlaying() {
        handler.removeCallbacks(playTimer);
        if (player != null && player.isPlaying()) {
            player.pause();
        }
        playButton.setImageResource(R.drawable.play_h5);
    }

    /** Writes the part between the marks as temp.mp3 and makes it the app's music. */
    private void onSave() {
        if (trimmer == null) {
            return;
        }
        // Playback is stopped before writing, so the player is not running while the clip is
        // saved.
        stopPlaying();
        int rate = trimmer.getSampleRate();
        int samplesPerFrame = trimmer.getSamplesPerFrame();
        // The marks are turned into whole frames, so the saved clip can differ slightly from the
        // shown seconds.
        int startFrame = MathUtils.secondsToFrames(startSec, rate, samplesPerFrame);
        int endFrame = MathUtils.secondsToFrames(endSec, rate, samplesPerFrame);
        // Creates the temp folder if it is missing, before the file is written into it.
        StoragePaths.tempDir.mkdirs();
        File clip = new File(StoragePaths.tempDir, "temp.mp3");
        try {
            trimmer.saveSegment(clip, startFrame, endFrame - startFrame);
        } catch (Exception e) {
            Log.e("RingdroidEditActivity1", e.toString());
            Toast.makeText(this, "The song could not be saved", Toast.LENGTH_SHORT).show();
            return;
        }
        AudioTrack track = new AudioTrack();
        // The label and path both point to the new clip, while the name keeps the original song's
        // file name.
        track.label = track.path = clip.getAbsolutePath();
        track.name = new File(path).getName();
        // The long cast comes before the multiplication. For example, 2000 frames × 1152 × 1000 is
        // 2.3 billion, which would overflow an int. 500 frames at 44100 Hz give 13061 ms.
        track.duration = (long) (endFrame - startFrame) * samplesPerFrame * 1000L / rate;
        MyApplication.getInstance().setMusicData(track);
        // Reports success only after the music has been set. An earlier return on a failed save
        // leaves the previous music in place.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    protected void onDestroy() {
        // The timer is removed before the player is released, so no pending check touches a
        // released player.
        handler.removeCallbacks(playTimer);
        if (player != null) {
            player.release();
            player = null;
        }
        super.onDestroy();
    }

    @Override
    public void onMarkerDraw() {
    }

    @Override
    public void onMarkerFocused(MarkerView markerView) {
    }

    /** D-pad centre on a mark plays from the start mark. */
    @Override
    public void onMarkerClicked(MarkerView markerView) {
        onPlay();
    }

    @Override
    public void onMarkerPressed(MarkerView markerView, float rawX) {
        // Recorded here so that onMarkerDragged can measure from the press point.
        touchStart = rawX;
        touchInitialSec = secondsOf(markerView);
    }

    @Override
    public void onMarkerDragged(MarkerView markerView, float rawX) {
        // The pixel offset becomes seconds. For example, a press at 200 px on a 5 s mark, dragged
        // to 268 px at 34 px per second, moves the mark to 7 s.
        moveMarker(markerView, touchInitialSec + (rawX - touchStart) / pixelsPerSecond());
    }

    @Override
    public void onMarkerReleased(MarkerView markerView) {
        // Redraws so the mark snaps to its clamped position.
        updateDisplay();
    }

    @Override
    public void onKeyReleased() {
    }

    @Override
    public void onMarkerMovedRight(MarkerView markerView, int step) {
        // The D-pad step is in pixels and is turned into seconds at the current scale. For
        // example, a 34 px step at 34 px per second moves the mark by 1 s.
        moveMarker(markerView, secondsOf(markerView) + step / pixelsPerSecond());
    }

    @Override
    public void onMarkerMovedLeft(MarkerView markerView, int step) {
        moveMarker(markerView, secondsOf(markerView) - step / pixelsPerSecond());
    }
}
