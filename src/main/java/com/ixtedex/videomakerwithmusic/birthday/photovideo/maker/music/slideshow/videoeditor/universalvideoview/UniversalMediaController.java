/*
 * Builds its bar in code: a translucent row pinned to the bottom, holding the button, a stretching
 * seek bar and the time text. A MediaPlayerControl must be given through setMediaPlayer; until
 * then every control does nothing. show() restarts a 3-second window during which a self-reposting
 * tick refreshes the bar every half second. When the window ends, the tick stops and hides the bar
 * only if the video is playing.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.universalvideoview;

import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;

/**
 * Playback controls laid over a {@link UniversalVideoView}: a play/pause button, a seek bar and the
 * time played out of the length. show() makes them visible and keeps them up to date for a few
 * seconds, after which they hide if the video is playing.
 */
public class UniversalMediaController extends FrameLayout {

    private static final int SHOW_TIME_MS = 3000;
    private static final int TICK_MS = 500;

    private MediaController.MediaPlayerControl player;
    private final ImageButton playButton;
    private final SeekBar seekBar;
    private final TextView timeText;
    /**
     * Uptime in ms at which the current show window ends; each show() moves it forward.
     */
    private long hideAt;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            update();
            // uptimeMillis is the clock postDelayed uses, so the deadline and the tick delays
            // agree.
            if (SystemClock.uptimeMillis() < hideAt) {
                postDelayed(this, TICK_MS);
            } else if (player != null && player.isPlaying()) {
                setVisibility(GONE);
            }
            // A paused or finished video keeps the controls shown as they are.
        }
    };

    public UniversalMediaController(Context context) {
        this(context, null);
    }

    public UniversalMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        // ARGB with alpha 0x99, so the black is about 60 percent opaque.
        bar.setBackgroundColor(0x99000000);
        playButton = new ImageButton(context);
        playButton.setBackgroundColor(Color.TRANSPARENT);
        playButton.setImageResource(android.R.drawable.ic_media_play);
        seekBar = new SeekBar(context);
        timeText = new TextView(context);
        timeText.setTextColor(Color.WHITE);
        timeText.setPadding(8, 0, 16, 0);
        bar.addView(playButton);
        // A width of 0 with weight 1 gives the seek bar all the width that the button and time
        // text leave.
        bar.addView(seekBar, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(timeText);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) {
                    return;
                }
                if (player.isPlaying()) {
                    player.pause();
                } else {
                    player.start();
                }
                // Restarts the show window and refreshes the button icon straight away.
                show();
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (fromUser && player != null) {
                    // The fromUser check keeps update()'s own setProgress calls from seeking the
                    // player back onto itself.
                    player.seekTo(progress);
                    show();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
    }

    void setMediaPlayer(MediaController.MediaPlayerControl player) {
        this.player = player;
        // Refreshes at once so the bar shows the new player's state before any show().
        update();
    }

    public void show() {
        setVisibility(VISIBLE);
        hideAt = SystemClock.uptimeMillis() + SHOW_TIME_MS;
        // Removing first keeps a single tick chain, however often show() is called.
        removeCallbacks(tick);
        update();
        postDelayed(tick, TICK_MS);
    }

    private void update() {
        if (player == null) {
            return;
        }
        int position = player.getCurrentPosition();
        // A negative duration is clamped to 0 so the seek bar's max stays valid.
        int duration = Math.max(0, player.getDuration());
        // Seek bar units are milliseconds, the same units seekTo takes.
        seekBar.setMax(duration);
        seekBar.setProgress(position);
        timeText.setText(formatTime(position) + " / " + formatTime(duration));
        playButton.setImageResource(player.isPlaying() ? android.R.drawable.ic_media_pause
                : android.R.drawable.ic_media_play);
    }

    private static String formatTime(int ms) {
        // Truncates to whole seconds: 125999 ms shows as 2:05.
        int seconds = ms / 1000;
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the tick so it does not keep posting to a detached view.
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
