/*
 * Reports a private ready flag that this class never sets, so isReady() returns false.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor;

public class ReadyStateHolder {

    private boolean ready;

    public boolean isReady() {
        return ready;
    }
}
