/*
 * Holds the styling values for a piece of sticker text: the text, color, opacity, alpha, shadow
 * radius, border width, gravity, scale, rotation, four margins, and label, name and description
 * strings. Most values have a setter that stores its argument unchanged and a getter that returns
 * it. There are no range checks, so any validation is left to the caller.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoStatusMaker.stickerview;

public class StickerTextStyle {
    /**
     * Starts as an empty string rather than null, so getText returns a usable value before setText
     * is called; setText itself accepts and stores null.
     */
    private String text = "";
    private int shadowRadius;
    /**
     * Opacity and alpha are two independent numbers with different defaults, 100 and 255. No
     * setter keeps them in step, so changing one leaves the other as it was.
     */
    private int opacity = 100;
    /**
     * The default color is opaque black in ARGB form, with the top byte at 0xFF.
     */
    private int textColor = 0xFF000000;
    private int alpha = 255;
    private int borderWidth = 0;
    /**
     * The label is a string whose default is the text "0", not an empty string.
     */
    private String label = "0";
    private String name = "";
    private String description = "";

    private int gravity;
    /**
     * Both scale factors start at 0 rather than the identity value 1, so they hold no usable scale
     * until they are set.
     */
    private float scaleX = 0.0F;
    private float scaleY = 0.0F;
    private float rotation;
    /**
     * Margins default to 0 and may be set to any int, including negative values.
     */
    private int marginLeft = 0;
    private int marginTop = 0;
    private int marginRight = 0;


    private int marginBottom = 0;



    public void setMaxLines(int maxLines) {
    }


    public void setMinLines(int minLines) {
    }


    public void setWidth(int width) {
    }

    public void setHeight(int height) {
    }

    public void setLineSpacing(int lineSpacing) {
    }


    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setScaleX(float scaleX) {
        this.scaleX = scaleX;
    }

    public void setScaleY(float scaleY) {
        this.scaleY = scaleY;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public void setMarginLeft(int marginLeft) {
        this.marginLeft = marginLeft;
    }

    public void setMarginTop(int marginTop) {
        this.marginTop = marginTop;
    }

    public void setMarginRight(int marginRight) {
        this.marginRight = marginRight;
    }

    public void setMarginBottom(int marginBottom) {
        this.marginBottom = marginBottom;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setOpacity(int opacity) {
        this.opacity = opacity;
    }


    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setShadowRadius(int shadowRadius) {
        this.shadowRadius = shadowRadius;
    }

    public int getAlpha() {
        return alpha;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setFontFamily(String fontFamily) {
    }

    public void setTypeface(String typeface) {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getGravity() {
        return gravity;
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    public float getRotation() {
        return rotation;
    }

    public int getMarginLeft() {
        return marginLeft;
    }

    public int getMarginTop() {
        return marginTop;
    }

    public int getMarginRight() {
        return marginRight;
    }

    public int getMarginBottom() {
        return marginBottom;
    }

    public String getText() {
        return text;
    }

    public int getOpacity() {
        return opacity;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getShadowRadius() {
        return shadowRadius;
    }
}
