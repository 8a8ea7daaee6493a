/*
 * Implementers get each run's events in that fixed order, and because AppSetup posts them all,
 * they may update views directly.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.storage;

/**
 * Hears one ffmpeg run of AppSetup.execute, on the main thread: onStart, one onProgress per
 * output line, then onSuccess or onFailure with the whole output, then onFinish.
 */
public interface ExecuteCallback {
    void onStart();

    void onProgress(String message);

    void onSuccess(String message);

    void onFailure(String message);

    void onFinish();
}
