package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoMakerNew.frames;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.storage.StoragePaths;

/**
 * Runs StoragePaths.scanPath for one path on a thread of its own, off the caller's thread.
 */
final class PathThread extends Thread {
    final String path;

    PathThread(String str) {
        this.path = str;
    }

    @Override
    public void run() {
        StoragePaths.scanPath(this.path);
    }
}
