/*
 * Rows are built from filteredTracks: filterTracks rebuilds that list from allTracks and notifies
 * the list, and getView binds each row to click listeners that carry the row's position in the
 * filtered list. checkedItems holds at most one checked position, changed only through
 * setSelection and toggleSelection, and it decides the play or pause icon. selectTrack copies the
 * chosen file to a temporary copy that becomes the app's music, then shows an interstitial.
 * stopPlayback resets the preview player and clears the checks; previewPlayer comes from the
 * caller and is reached by the row listeners through this adapter.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoMakerNew;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lyricalweddingvideo.weddingvideostatusmaker.R;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.AdsPreferences;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.MyApplication;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.InterstitialAdManager;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.InterstitialAdManager2;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.r2.AudioTrack;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.storage.StoragePaths;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * List adapter over audio tracks. filteredTracks is what the list shows, and allTracks is the full
 * set. checkedItems marks the row whose play button shows pause.
 */
public class TrackListAdapter extends BaseAdapter {
    public Context context;
    /**
     * Index into filteredTracks, not allTracks.
     */
    int selectedPosition = 0;
    List<AudioTrack> allTracks;
    /**
     * Rebuilt in place by filterTracks, so anyone holding this list sees each new result.
     */
    public List<AudioTrack> filteredTracks;

    public MediaPlayer previewPlayer;
    public MediaPlayer playingPlayer;
    
    /**
     * Keyed by position in filteredTracks, the same position getView reads.
     */
    public SparseBooleanArray checkedItems;
    Dialog dialog;
    AdsPreferences prefs;
    Runnable progressUpdater = null;
    String query;

    /**
     * allTracks is the caller's list itself, so changes to it show up at the next filterTracks;
     * filteredTracks starts as a separate list holding every track.
     */
    public TrackListAdapter(List<AudioTrack> tracks, MediaPlayer mediaPlayer, Context context) {
        this.allTracks = tracks;
        this.context = context;
        previewPlayer = mediaPlayer;
        
        checkedItems = new SparseBooleanArray();
        filteredTracks = new ArrayList<>();
        filteredTracks.addAll(allTracks);
    }

    /**
     * The dialog is 90% of the visible frame's width, and its height wraps the content. For
     * example, a 1080 px frame gives a 972 px dialog.
     */
    final void showPlayDialog(String path) {
        dialog = new Dialog(context);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.play_popup);
        
        Rect rect = new Rect();
        // context must be an Activity, otherwise this cast throws a ClassCastException.
        Window window = ((Activity) context).getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(rect);
        
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setLayout((int) (rect.width() * 0.9F), ViewGroup.LayoutParams.WRAP_CONTENT);
        
        ProgressBar progressBar = dialog.findViewById(R.id.progressbar);
        SeekBar seekBar = dialog.findViewById(R.id.seekBar);
        dialog.show();
        
        Handler handler = new Handler();
        // Player setup starts one second after the dialog appears.
        handler.postDelayed(new PlaybackController(this, path, seekBar, progressBar), 1000L);
    }

    /**
     * Copies the track to temp.mp3 in tempDir, replacing any earlier copy, makes the copy the app's
     * music, then shows an interstitial. A failed copy is only logged, and the ad is still shown.
     * prefs is assigned only in getView, so at least one row must have been inflated first.
     */
    public void selectTrack(String trackPath) {
        try {
            File tempDir = StoragePaths.tempDir;
            tempDir.mkdirs();
            File tempFile = new File(tempDir, "temp.mp3");
            
            if (tempFile.exists()) {
                StoragePaths.deleteFile(tempFile);
            }
            
            // Both streams are closed by try-with-resources; if the copy throws, the outer catch
            // skips setMusicData, so the earlier music stays set.
            try (InputStream inputStream = new FileInputStream(trackPath);
                 FileOutputStream fileOutputStream = new FileOutputStream(tempFile)) {
                byte[] buffer = new byte[1024];

                int bytesRead;
                // read returns -1 at the end of the stream, which ends the loop; each chunk is at
                // most 1024 bytes.
                while ((bytesRead = inputStream.read(buffer)) > 0) {
                    fileOutputStream.write(buffer, 0, bytesRead);
                }
            }
            // The copy is the music of the video from now on.
            AudioTrack track = new AudioTrack();
            // Path and label point at the copy while the title keeps the source name; for example,
            // /Music/song.mp3 gives the title song.mp3.
            track.label = track.path = tempFile.getAbsolutePath();
            track.title = new File(trackPath).getName();
            MyApplication.getInstance().setMusicData(track);
        } catch (Exception e) {
            Log.e("Preview_Activity", e.toString());
        }
        
        // Ads status 0 uses InterstitialAdManager2; any other value uses InterstitialAdManager.
        if (prefs.getAdsStatus() == 0) {
            InterstitialAdManager2.getInstance().showAd((Activity) context, new EditBackAdCallback(this));
        } else {
            InterstitialAdManager.getInstance().showAd(new BackInterstitialCallback(this));
        }
    }

    /**
     * Resets the preview player, pauses and drops playingPlayer, and clears every checked row.
     */
    public void stopPlayback() {
        // reset returns the player to its idle state, so a track must be prepared again before it
        // can play.
        previewPlayer.reset();
        
        if (playingPlayer != null) {
            playingPlayer.pause();
            playingPlayer = null;
        }
        
        checkedItems.clear();
    }

    /**
     * Matches the lowercased query as a substring of each lowercased track path, using the default
     * locale. An empty query restores all tracks, and tracks whose path lookup throws a
     * NullPointerException are skipped. If playingPlayer is playing, it is paused and released
     * from the field first. The returned list is filteredTracks itself, so later filtering changes
     * it.
     */
    public List<AudioTrack> filterTracks(String query) {
        // This runs before the list is rebuilt, so selectedPosition still refers to the old
        // filtered list. A null query throws a NullPointerException at toLowerCase after this
        // block.
        if (playingPlayer != null && playingPlayer.isPlaying()) {
            playingPlayer.pause();
            playingPlayer = null;
            previewPlayer.setOnCompletionListener(new PlaybackCompletionListener(this));
            if (!checkedItems.get(selectedPosition)) {
                // Prepares the row's track on previewPlayer only if the row is not already
                // checked.
                filteredTracks.get(selectedPosition).prepare(context, previewPlayer);
            }
            // If the row was checked, this clears every check so the row shows play again;
            // otherwise it becomes the only checked row.
            toggleSelection(selectedPosition);
        }

        // Stored lowercased so contains() below is case-insensitive.
        this.query = query.toLowerCase(Locale.getDefault());
        // Clearing the same list object keeps the reference returned by earlier calls pointing at
        // the new result.
        filteredTracks.clear();
        
        if (this.query.length() == 0) {
            filteredTracks.addAll(allTracks);
        } else {
            for (AudioTrack track : allTracks) {
                try {
                    // For example, the query love matches /Music/Love_Song.mp3, since both sides
                    // are lowercased.
                    if (track.getPath().toLowerCase(Locale.getDefault()).contains(this.query)) {
                        filteredTracks.add(track);
                    }
                } catch (NullPointerException exception) {
                    exception.printStackTrace();
                }
            }
        }
        
        notifyDataSetChanged();
        return filteredTracks;
    }

    /**
     * Single selection: every mark is cleared first, so at most one row is ever checked.
     */
    public void setSelection(int position, boolean checked) {
        // For example, with row 1 checked, setSelection(3, true) leaves only row 3 checked and
        // setSelection(3, false) leaves none.
        checkedItems.clear();
        if (checked) {
            checkedItems.put(position, true);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return filteredTracks.size();
    }

    @Override
    public Object getItem(int position) {
        return filteredTracks.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions in the filtered list, so they change after filtering.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated and its views are cached in a ViewHolder tag; a recycled row
        // reuses that tag.
        if (convertView == null) {
            // prefs is created only when a new row is inflated, not for recycled rows.
            prefs = new AdsPreferences(context);
            convertView = LayoutInflater.from(context).inflate(R.layout.ringtone_list_row, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.playButton = convertView.findViewById(R.id.play_button);
            viewHolder.titleText = convertView.findViewById(R.id.ringtone_title);
            viewHolder.optionsButton = convertView.findViewById(R.id.row_options_button1);
            viewHolder.useText = convertView.findViewById(R.id.txt_use);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        
        // Icon and listeners are rebound on every call because a recycled row still carries those
        // of its earlier position.
        viewHolder.playButton.setImageResource(checkedItems.get(position) ? R.drawable.pause2 : R.drawable.play2);
        // Each listener captures this call's position, so it acts on whatever track is at that
        // position in filteredTracks.
        viewHolder.playButton.setOnClickListener(new MusicItemClickListener(this, position));
        viewHolder.optionsButton.setOnClickListener(new MusicEditClickListener(this, position));
        
        viewHolder.titleText.setText(filteredTracks.get(position).title);
        viewHolder.titleText.setOnClickListener(new LogClickListener(this));
        
        viewHolder.useText.setOnClickListener(new MusicSelectClickListener(this, position));
        return convertView;
    }

    /**
     * Checks the row if unchecked; otherwise clears every check.
     */
    public void toggleSelection(int position) {
        // For example, with row 5 checked, toggleSelection(2) checks only row 2; calling it again
        // on row 2 clears every check.
        setSelection(position, !checkedItems.get(position));
    }
}
