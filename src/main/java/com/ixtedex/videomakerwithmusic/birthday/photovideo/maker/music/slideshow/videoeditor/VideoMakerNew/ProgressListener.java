package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoMakerNew;

/**
 * Receives a playback position through one of two calls.
 */
public interface ProgressListener {

	void onProgress(int position);
	void onSeek(int position);

}
