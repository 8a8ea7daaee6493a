/*
 * Runnable that builds a MediaPlayer for one audio path, loads it synchronously and wires the
 * preview dialog, the progress loop and the seek bar to that one player. If setting the source or
 * preparing fails, the player is released and the adapter's dialog is dismissed before any
 * listener is attached. On success the cancel, prepared, progress and seek objects all share the
 * same player, and the cancel and progress objects also share the handler.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoMakerNew;

import android.app.Activity;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import java.io.IOException;

class PlaybackController implements Runnable {
    final TrackListAdapter adapter;
    final String path;
    final SeekBar seekBar;
    final ProgressBar progressBar;

    PlaybackController(TrackListAdapter adapter, String path,
                       SeekBar seekBar, ProgressBar progressBar) {
        this.adapter = adapter;
        this.path = path;
        this.seekBar = seekBar;
        this.progressBar = progressBar;
    }

    @Override
    public void run() {
        // The no-argument Handler binds to the calling thread's Looper, so run must be called on a
        // thread that has one.
        Handler handler = new Handler();
        MediaPlayer player = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        
        try {
            player.setDataSource(path);
        } catch (IOException e) {
            e.printStackTrace();
            // Without a source there is nothing to prepare or play: the preview ends here.
            player.release();
            adapter.dialog.dismiss();
            return;
        }
        
        try {
            // prepare blocks until the source is ready, so playback setup below only runs once the
            // player is usable.
            player.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            player.release();
            adapter.dialog.dismiss();
            return;
        }
        
        // The dialog's cancel listener gets this player and handler, so cancelling the dialog can
        // reach the running playback.
        adapter.dialog.setOnCancelListener(new PlaybackCancelListener(this, player, handler));
        
        player.setOnPreparedListener(new PlaybackPreparedListener(this));
        
        // Stored on the adapter so the progress loop can be reached outside this method.
        adapter.progressUpdater = new ProgressUpdater(this, player, handler);
        ((Activity) adapter.context).runOnUiThread(adapter.progressUpdater);
        // adapter.context must be an Activity for the cast above to succeed.
        seekBar.setOnSeekBarChangeListener(new PlaybackSeekListener(this, player));
    }
}
