/*
 * Runnable that creates a MediaPlayer for the adapter's downloadUrl, prepares it, and then hooks
 * it to the preview dialog. It attaches a cancel listener that tears the player down, a prepared
 * listener, a repeating progress task stored on the adapter and run on the UI thread, and a seek
 * bar listener. If setting the source or preparing fails, the player is released and the dialog
 * dismissed before any listener is attached.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.musicselection;

import android.app.Activity;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import java.io.IOException;

class PreviewPlayerTask implements Runnable {
    final MusicListAdapter adapter;
    /**
     * The popup's seek bar and spinner. The listener classes reach them through this owner.
     */
    final SeekBar seekBar;
    final ProgressBar progressBar;

    PreviewPlayerTask(MusicListAdapter adapter, SeekBar seekBar, ProgressBar progressBar) {
        this.adapter = adapter;
        this.seekBar = seekBar;
        this.progressBar = progressBar;
    }

    public void run() {
        // The progress task and cancel listener share this handler, so removeCallbacks works on
        // the queue the task reposts to. new Handler() binds to the calling thread's Looper, so
        // run() must execute on a thread that has one.
        Handler handler = new Handler();

        final MediaPlayer player = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            // downloadUrl was set by the row click just before the popup opened.
            player.setDataSource(adapter.downloadUrl);
        } catch (IOException e) {
            e.printStackTrace();
            // Without a source there is nothing to prepare or play: the preview ends here.
            player.release();
            adapter.dialog.dismiss();
            return;
        }
        try {
            // prepare() is synchronous and blocks this thread until the source is ready, which for
            // a network URL means waiting on the connection.
            player.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            player.release();
            adapter.dialog.dismiss();
            return;
        }

        // Event listeners
        adapter.dialog.setOnCancelListener(new PlaybackCancelListener(this, player, handler));
        // The prepared listener is what sets the seek bar range, starts playback and hides the
        // spinner.
        player.setOnPreparedListener(new PlayerPreparedListener(this));

        // Execute seekbar progress periodically
        adapter.progressTask = new PlaybackProgressTask(this, player, handler);
        ((Activity) adapter.context).runOnUiThread(adapter.progressTask);

        // Seekbar track change
        seekBar.setOnSeekBarChangeListener(new SeekBarListener(this, player));
    }
}
