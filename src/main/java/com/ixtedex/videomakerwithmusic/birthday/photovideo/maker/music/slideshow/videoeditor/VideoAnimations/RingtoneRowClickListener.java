/*
 * Handles a tap on one row's play button. It creates, starts or releases a looping MediaPlayer
 * preview of that row's track and updates the adapter's shared fields currentPlayer, isPlaying,
 * playingPosition and playingRows. getView builds a new listener on each bind, so position indexes
 * filteredTracks as bound. Both branches also set completion listeners on the adapter's separate
 * player and pass that player to the track's prepare method.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoAnimations;

import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoAnimations.SDcard_music_list_activity.RingtoneAdapter;

import java.io.IOException;

class RingtoneRowClickListener implements View.OnClickListener {
    final RingtoneAdapter adapter;
    final int position;

    RingtoneRowClickListener(RingtoneAdapter ringtoneAdapter, int position) {
        this.adapter = ringtoneAdapter;
        this.position = position;
    }

    public void onClick(View view) {
        // The first branch runs when isPlaying is false, this row is playingPosition, or
        // currentPlayer is null; otherwise another row's preview is replaced below.
        if (!this.adapter.isPlaying || this.position == this.adapter.playingPosition || this.adapter.currentPlayer == null) {
            if (this.adapter.currentPlayer == null) {
                try {
                    // label holds the media store DATA path. If creation fails or throws,
                    // currentPlayer stays null and the later steps skip it.
                    this.adapter.currentPlayer = MediaPlayer.create(this.adapter.context, Uri.parse(this.adapter.filteredTracks.get(this.position).label));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (this.adapter.currentPlayer != null) {
                    this.adapter.currentPlayer.setLooping(true);
                }
                try {
                    // A player from MediaPlayer.create is already prepared, so prepare() throws
                    // IllegalStateException and the catch below starts playback. When prepare()
                    // returns normally or currentPlayer is null, onClick ends here with nothing
                    // started or marked.
                    if (this.adapter.currentPlayer != null) {
                        this.adapter.currentPlayer.prepare();
                    }
                    return;
                } catch (IllegalStateException e2) {
                    // A row that is already marked is not restarted.
                    if (!this.adapter.playingRows.get(this.position) && this.adapter.currentPlayer != null) {
                        this.adapter.currentPlayer.start();
                    }
                    this.adapter.isPlaying = true;
                    this.adapter.playingPosition = this.position;
                    this.adapter.player.setOnCompletionListener(new PlaybackEndedB(this));
                } catch (IOException e3) {
                    e3.printStackTrace();
                    // Only prepare() throws IOException, so currentPlayer is non-null here.
                    this.adapter.currentPlayer.start();
                    this.adapter.isPlaying = true;
                    this.adapter.playingPosition = this.position;
                    this.adapter.player.setOnCompletionListener(new PlaybackEndedC(this));
                }
                this.adapter.playingRows.get(this.position);
                // The toggled mark is overwritten by setRowPlaying at the end of the branch.
                this.adapter.toggleRowPlaying(this.position);
            } else {
                // A tap while a preview exists releases it and drops the reference.
                this.adapter.currentPlayer.release();
                this.adapter.currentPlayer = null;
            }
            this.adapter.isPlaying = true;
            this.adapter.playingPosition = this.position;
            // This replaces the listener set in the catch block, so PlaybackEndedD is the one left
            // on the adapter's player.
            this.adapter.player.setOnCompletionListener(new PlaybackEndedD(this));
            if (!this.adapter.playingRows.get(this.position)) {
                // Only an unmarked row hands the shared player to its track.
                this.adapter.filteredTracks.get(this.position).prepare(this.adapter.context, this.adapter.player);
            }
            // The row stays marked while its preview plays, so a second tap stops it.
            this.adapter.setRowPlaying(this.position, this.adapter.currentPlayer != null);
            return;
        }
        // Another row is playing: stop it and switch to this row.
        this.adapter.currentPlayer.release();
        this.adapter.currentPlayer = null;
        try {
            this.adapter.currentPlayer = MediaPlayer.create(this.adapter.context, Uri.parse(this.adapter.filteredTracks.get(this.position).label));
        } catch (Exception e4) {
            e4.printStackTrace();
        }
        if (this.adapter.currentPlayer != null) {
            this.adapter.currentPlayer.setLooping(true);
        }
        try {
            if (this.adapter.currentPlayer != null) {
                this.adapter.currentPlayer.prepare();
            }
            return;
        } catch (IllegalStateException e5) {
            if (!this.adapter.playingRows.get(this.position) && this.adapter.currentPlayer != null) {
                this.adapter.currentPlayer.start();
            }
            this.adapter.isPlaying = true;
            this.adapter.playingPosition = this.position;
            this.adapter.player.setOnCompletionListener(new PlaybackCompletionListener(this));
        } catch (IOException e6) {
            e6.printStackTrace();
            this.adapter.currentPlayer.start();
            this.adapter.isPlaying = true;
            this.adapter.playingPosition = this.position;
            this.adapter.player.setOnCompletionListener(new PlaybackEndedA(this));
        }
        this.adapter.playingRows.get(this.position);
        // As above, the closing setRowPlaying decides the final mark from whether a preview
        // exists.
        this.adapter.toggleRowPlaying(this.position);
        this.adapter.isPlaying = true;
        this.adapter.playingPosition = this.position;
        this.adapter.player.setOnCompletionListener(new PlaybackEndedD(this));
        if (!this.adapter.playingRows.get(this.position)) {
            this.adapter.filteredTracks.get(this.position).prepare(this.adapter.context, this.adapter.player);
        }
        this.adapter.setRowPlaying(this.position, this.adapter.currentPlayer != null);
    }
}
