/*
 * Wraps one file name, as listed from assets by RingtoneLoader, and returns it unchanged.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.r2;

public class Ringtone {
    private String fileName;

    public Ringtone(String name) {
        this.fileName = name;
        org.apache.commons.io.FilenameUtils.getBaseName(this.fileName);
    }

    public String getFileName() {
        return fileName;
    }
}
