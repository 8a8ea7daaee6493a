/*
 * A mutable holder describing one image sticker, filled through setters. Only the drawing values,
 * which are position, size, rotation, bitmap and opacity, have getters. The descriptive strings
 * default to empty rather than null, and the colour defaults to 0.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoStatusMaker.stickerview;

import android.graphics.Bitmap;

/**
 * What an image sticker shows and where: position and size in px, rotation in degrees, the
 * bitmap and its opacity (0..255). The other values describe the sticker for the editor that
 * added it and are only kept.
 */
public class ImageStickerInfo {
    /**
     * posX and posY are in pixels, in the coordinates of the layer holding the sticker.
     */
    private int posX;
    private int posY;
    private int width;
    private int height;
    /**
     * The rotation is in degrees.
     */
    private float rotation;
    private Bitmap bitmap;
    /**
     * Starts fully opaque at 255, so a sticker whose opacity is never set draws at full strength.
     */
    private int opacity = 255;
    /**
     * This and the other descriptive strings start empty, so reading them never yields null unless
     * null is set.
     */
    private String resName = "";
    private String colorType = "";
    private String stickerType = "";
    /**
     * The colour is an int with no getter, and it stays 0 unless it is set.
     */
    private int color;
    private String extraText = "";
    private String offset = "";
    private String category = "";

    public int getPosX() {
        return posX;
    }

    public void setPosX(int posX) {
        this.posX = posX;
    }

    public int getPosY() {
        return posY;
    }

    public void setPosY(int posY) {
        this.posY = posY;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public int getOpacity() {
        return opacity;
    }

    public void setOpacity(int opacity) {
        this.opacity = opacity;
    }

    public void setResName(String resName) {
        this.resName = resName;
    }

    public void setColorType(String colorType) {
        this.colorType = colorType;
    }

    public void setStickerType(String stickerType) {
        this.stickerType = stickerType;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setExtraText(String extraText) {
        this.extraText = extraText;
    }

    public void setOffset(String offset) {
        this.offset = offset;
    }

    public void setCategory(String category) {
        this.category = category;
    }
}
