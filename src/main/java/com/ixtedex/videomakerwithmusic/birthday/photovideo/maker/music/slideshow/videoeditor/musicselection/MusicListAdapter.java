/*
 * Lists online songs and sends each row's three buttons through small listener objects. Each
 * listener records the tapped song in shared fields and then calls back into this adapter. Playing
 * streams a preview inside a dialog. Downloading runs a SongDownloadTask behind a non-cancelable
 * progress dialog, and the task writes into the music folder. Using a song copies it to temp.mp3,
 * records it as the app's music and shows an interstitial. Because downloadUrl, fileName and
 * dialog are shared, listeners must set the first two before they call showPlayPopup, downloadSong
 * or useSelectedSong.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.musicselection;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.InterstitialAdManager;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.InterstitialAdManager2;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.AdsPreferences;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.MyApplication;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.audio.AudioTrimmer;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.r2.AudioTrack;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.storage.StoragePaths;
import com.lyricalweddingvideo.weddingvideostatusmaker.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * The server's songs, one row each: play streams a preview, Download saves the song into the music
 * folder, Use hands it to the maker (downloading it first) as temp.mp3 and goes back.
 * downloadUrl and fileName are those of the row last tapped.
 */
public class MusicListAdapter extends RecyclerView.Adapter<MusicListAdapter.SongHolder> implements Filterable {
    Context context;
    List<SongItem> songs;
    /**
     * The list the rows come from: getItemCount and onBindViewHolder read only this one, and it
     * starts as the very same list object as songs.
     */
    List<SongItem> displayedSongs;
    /**
     * Set by the row listeners before a preview or download; startDownload hands it to the task as
     * its only URL.
     */
    String downloadUrl;
    /**
     * Bare file name inside musicDir; SongDownloadTask captures it when constructed, so changing
     * it afterwards does not move a running download.
     */
    String fileName;
    /**
     * The most recent download task; its doInBackground stops at the next chunk once this task is
     * cancelled.
     */
    AsyncTask<String, Integer, String> downloadTask;
    /**
     * Whichever popup was opened last; each popup replaces it, and SongDownloadTask.onPostExecute
     * dismisses whatever this holds at that moment.
     */
    Dialog dialog;
    Runnable progressTask;
    /**
     * Its ads status decides which interstitial manager useSong goes through.
     */
    AdsPreferences adsPreferences;

    public MusicListAdapter(Context context, List<SongItem> songs) {
        this.context = context;
        this.songs = songs;
        this.displayedSongs = songs;
        this.adsPreferences = new AdsPreferences(context);
    }

    static class SongHolder extends RecyclerView.ViewHolder {
        final ImageView play;
        final TextView name;
        final View download;
        final View use;

        SongHolder(View view) {
            super(view);
            play = view.findViewById(R.id.play_button);
            name = view.findViewById(R.id.song_name);
            download = view.findViewById(R.id.download_button);
            use = view.findViewById(R.id.txt_use);
        }
    }

    @Override
    public SongHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SongHolder(LayoutInflater.from(context).inflate(R.layout.online_music_row, parent, false));
    }

    @Override
    public void onBindViewHolder(SongHolder holder, int position) {
        holder.name.setText(displayedSongs.get(position).getName());
        holder.play.setOnClickListener(new PlayClickListener(this, position));
        holder.download.setOnClickListener(new DownloadClickListener(this, position));
        holder.use.setOnClickListener(new UseSongClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return displayedSongs.size();
    }

    @Override
    public Filter getFilter() {
        // A new SongFilter is built around this adapter on every call.
        return new SongFilter(this);
    }

    /** Streams downloadUrl in a dialog with a seek bar; cancelling the dialog stops it. */
    void showPlayPopup() {
        dialog = new Dialog(context);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.play_popup);
        SeekBar seekBar = dialog.findViewById(R.id.seekBar);
        ProgressBar progressBar = dialog.findViewById(R.id.progressbar);
        dialog.show();
        // Posting lets dialog.show() finish before PreviewPlayerTask runs; the task gets this
        // adapter, from which downloadUrl is available.
        new Handler().post(new PreviewPlayerTask(this, seekBar, progressBar));
    }

    /** Saves the song into the music folder. */
    void downloadSong() {
        startDownload(false);
    }

    /** Use: hands the song on, downloading it first when the music folder lacks it. */
    void useSelectedSong() {
        // musicDir ends in a separator, so plain concatenation gives the same musicDir/fileName
        // path that SongDownloadTask writes.
        File song = new File(StoragePaths.musicDir + fileName);
        if (song.exists()) {
            useSong(song);
        } else {
            startDownload(true);
        }
    }

    private void startDownload(boolean use) {
        // The folder must exist before the task opens a FileOutputStream in it, or the write
        // fails; mkdirs does nothing when it is already there.
        new File(StoragePaths.musicDir).mkdirs();
        dialog = new Dialog(context);
        // Not cancelable, so the dialog leaves the screen only through onPostExecute or the
        // btn_yes listener.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.download_popup);
        dialog.findViewById(R.id.btn_yes).setOnClickListener(new CancelDownloadListener(this));
        dialog.show();
        // use decides what success means: true hands the saved file to useSong, false only reports
        // that the song was downloaded.
        downloadTask = new SongDownloadTask((CircleProgressBar) dialog.findViewById(R.id.line_progress), use);
        downloadTask.execute(downloadUrl);
    }

    /**
     * Copies the song to temp.mp3 in the temp folder, where the makers read it, makes it the app's
     * music, and goes back after the ad step.
     */
    void useSong(File song) {
        // Always the same name, so each use overwrites the previous temp.mp3.
        File temp = new File(StoragePaths.tempDir, "temp.mp3");
        try {
            // mkdirs again in case the folder is absent; it is a no-op when present.
            StoragePaths.tempDir.mkdirs();
            copy(new FileInputStream(song), new FileOutputStream(temp));
        } catch (Exception e) {
            Log.e("MusicListAdapter", e.toString());
            Toast.makeText(context, "Song can not be used", Toast.LENGTH_SHORT).show();
            return;
        }
        AudioTrack track = new AudioTrack();
        // Both label and path point at the temp copy, not at the file in the music folder.
        track.label = track.path = temp.getAbsolutePath();
        track.name = song.getName();
        track.duration = lengthOf(temp);
        MyApplication.getInstance().setMusicData(track);
        // Status 0 selects InterstitialAdManager2, which needs the context as an Activity; any
        // other value goes through InterstitialAdManager. Both listeners hold this adapter.
        if (adsPreferences.getAdsStatus() == 0) {
            InterstitialAdManager2.getInstance().showAd((Activity) context, new AdCloseListener(this));
        } else {
            InterstitialAdManager.getInstance().showAd(new AdBackListener(this));
        }
    }

    /** The song's length in ms, counted from its MP3 frames; 0 when they can't be read. */
    private static long lengthOf(File song) {
        try {
            AudioTrimmer frames = AudioTrimmer.create(song.getPath(), null);
            // Frames times samples per frame gives total samples, and times 1000 over the sample
            // rate gives ms. Example: 1000 frames of 1152 samples at 44100 Hz gives 1152000000 /
            // 44100 = 26122 ms. The long cast keeps the product from overflowing int.
            return frames == null ? 0 : (long) frames.getNumFrames() * frames.getSamplesPerFrame() * 1000L / frames.getSampleRate();
        } catch (java.io.IOException e) {
            return 0;
        }
    }

    /**
     * Copies until read returns 0 or less, and closes both streams even when a read or write
     * throws.
     */
    private static void copy(InputStream in, OutputStream out) throws java.io.IOException {
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
    }

    /** Downloads a URL into musicDir/fileName; the answer is null, or the error. */
    private class SongDownloadTask extends AsyncTask<String, Integer, String> {
        private final CircleProgressBar progress;
        private final boolean use;
        /**
         * A field initializer, so it is evaluated at construction and fixes the target to the
         * fileName of that moment.
         */
        private final File target = new File(StoragePaths.musicDir + fileName);

        SongDownloadTask(CircleProgressBar progress, boolean use) {
            this.progress = progress;
            this.use = use;
        }

        @Override
        protected String doInBackground(String... urls) {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(urls[0]).openConnection();
                // Any answer other than 200 ends here with the status code as the message, before
                // the target file is opened.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return "Server returned HTTP " + connection.getResponseCode();
                }
                // getContentLength gives -1 when the server sends no length; then no progress is
                // published and the bar stays where it is.
                long length = connection.getContentLength();
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[8192];
                    long total = 0;
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        // Checked once per 8 KB chunk; returning from inside the
                        // try-with-resources still closes both streams.
                        if (isCancelled()) {
                            return "cancelled";
                        }
                        out.write(buffer, 0, n);
                        total += n;
                        if (length > 0) {
                            // Percent of bytes so far: 409600 of 1638400 gives 25. total*100 is
                            // computed as a long, so large files don't overflow.
                            publishProgress((int) (total * 100 / length));
                        }
                    }
                }
                return null;
            } catch (Exception e) {
                return e.toString();
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            // Max is set on every update because values arrive as percentages from 0 to 100.
            progress.setMax(100);
            progress.setProgress(values[0]);
        }

        @Override
        protected void onPostExecute(String error) {
            // Dismisses the adapter's current dialog field, which is this download's dialog unless
            // another popup has replaced it.
            dialog.dismiss();
            if (error != null) {
                // Removes the partial or empty file so that useSelectedSong's exists check won't
                // later treat it as downloaded.
                target.delete();
                Toast.makeText(context, "Download error: " + error, Toast.LENGTH_LONG).show();
            } else if (use) {
                useSong(target);
            } else {
                Toast.makeText(context, "Song downloaded", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
