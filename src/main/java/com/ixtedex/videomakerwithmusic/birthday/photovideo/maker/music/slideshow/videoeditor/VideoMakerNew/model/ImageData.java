/*
 * Holds one image entry's label, path, folder name and image count as public fields, and prints
 * the path, folder and count in its text form.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoMakerNew.model;

import android.text.TextUtils;

public class ImageData {

    public String label;
    public int imageCount = 0;
    public String folderName;
    public String imagePath;


    public ImageData() {
    }


    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }


    @Override
    public String toString() {
        // With a null or empty path, the default Object text form is returned instead.
        if (TextUtils.isEmpty(this.imagePath)) {
            return super.toString();
        }
        else {
            return "ImageData { imagePath=" + this.imagePath + ",folderName=" + this.folderName + ",imageCount=" + this.imageCount + " }";
        }
    }
}
