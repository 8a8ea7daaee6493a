/*
 * Reads controller.adapter and controller.position only when playback completes, so the row
 * toggled is whatever position that RingtoneRowClickListener holds at that moment.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoAnimations;

import android.media.MediaPlayer;

/**
 * When playback ends, this passes the row's position to controller.adapter.toggleRowPlaying.
 */
class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    final RingtoneRowClickListener controller;

    PlaybackCompletionListener(RingtoneRowClickListener RingtoneRowClickListener) {
        controller = RingtoneRowClickListener;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        controller.adapter.toggleRowPlaying(controller.position);
    }
}
