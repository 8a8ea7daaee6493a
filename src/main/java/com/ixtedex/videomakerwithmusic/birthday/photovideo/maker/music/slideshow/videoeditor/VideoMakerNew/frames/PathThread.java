package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoMakerNew.frames;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.storage.StoragePaths;

/**
 * Runs StoragePaths.scanPath for one theme name on a thread of its own, off the caller's thread.
 */
final class PathThread extends Thread {
    final String themeName;

    PathThread(String themeName) {
        this.themeName = themeName;
    }

    @Override
    public void run() {
        StoragePaths.scanPath(this.themeName);
    }
}
