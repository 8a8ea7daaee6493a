package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoMakerNew;

/**
 * Receives the progress (0..100) of the video maker's stages: the theme frames, the audio and
 * the video.
 */
public interface ProgressListener {

	void onImageProgress(int progress);

	default void onAudioProgress(int progress) {
	}

	default void onVideoProgress(int progress) {
	}

}
