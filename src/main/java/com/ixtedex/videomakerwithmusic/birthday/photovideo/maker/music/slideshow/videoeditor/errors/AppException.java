/*
 * Checked exception that carries only a detail message, passed straight to Exception.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.errors;

public class AppException extends Exception {

    public AppException(String detailMessage) {
        super(detailMessage);
    }

}
