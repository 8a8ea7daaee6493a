package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.storage;

/**
 * The listener a screen registers with AppSetup before running ffmpeg; it asks for nothing.
 */
public interface FfmpegListener {
}
