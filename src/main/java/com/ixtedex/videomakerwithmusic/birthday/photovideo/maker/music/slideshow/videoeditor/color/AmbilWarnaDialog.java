/*
 * Colour-picker dialog that keeps the chosen colour as an HSV triple plus a separate 0–255 alpha,
 * and builds an AlertDialog around an inflated picker layout. The constructor seeds that state
 * from the start colour. It wires touch listeners for the hue strip, the saturation/value square
 * and, when alpha is enabled, the alpha strip, then registers OK, Cancel, back-cancel and
 * global-layout listeners, each given this dialog. The setters only change stored state; the
 * update methods move cursors and recolour the overlay from it, and getColor recombines it. Cursor
 * positions use measured view sizes, so they are meaningful only after layout.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.color;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lyricalweddingvideo.weddingvideostatusmaker.R;

@SuppressLint({ "WrongConstant" })
public class AmbilWarnaDialog
{
    public final boolean alphaEnabled;
    public final View hueView;
    private final ImageView hueCursor;
    public final AmbilWarnaSquare satBriView;
    private final ImageView satBriCursor;
    private final ViewGroup container;
    private final View overlayView;
    public final View newColorView;
    public final ImageView alphaCheckered;
    private final ImageView alphaCursor;
    private final AlertDialog dialog;
    public final AmbilWarnaListener listener;
    // Hue in degrees, then saturation and value in 0..1, as filled by Color.colorToHSV; the
    // setters below store whatever they are given without clamping.
    private final float[] hsv;
    // Alpha from 0 to 255, kept apart from hsv because an HSV triple has no alpha channel.
    private int alpha;
    
    @SuppressLint("ResourceType")
    public AmbilWarnaDialog(final Context context, int color, final boolean alphaEnabled, final AmbilWarnaListener listener) {
        this.hsv = new float[3];
        this.alphaEnabled = alphaEnabled;
        this.listener = listener;
        // Without an alpha control the colour is forced opaque, e.g. 0x00123456 becomes
        // 0xFF123456, so alpha starts at 255.
        if (!alphaEnabled) {
            color |= 0xFF000000;
        }
        Color.colorToHSV(color, this.hsv);
        this.alpha = Color.alpha(color);
        final View view = LayoutInflater.from(context).inflate(R.layout.ambilwarna_dialog, null);
        this.hueView = view.findViewById(R.id.ambilwarna_viewHue);
        this.satBriView = (AmbilWarnaSquare)view.findViewById(R.id.ambilwarna_viewSatBri);
        this.hueCursor = (ImageView)view.findViewById(R.id.ambilwarna_cursor);
        final View oldColorView = view.findViewById(R.id.ambilwarna_oldColor);
        this.newColorView = view.findViewById(R.id.ambilwarna_newColor);
        this.satBriCursor = (ImageView)view.findViewById(R.id.ambilwarna_target);
        this.container = (ViewGroup)view.findViewById(R.id.ambilwarna_viewContainer);
        this.overlayView = view.findViewById(R.id.ambilwarna_overlay);
        this.alphaCursor = (ImageView)view.findViewById(R.id.ambilwarna_alphaCursor);
        this.alphaCheckered = (ImageView)view.findViewById(R.id.ambilwarna_alphaCheckered);
        this.overlayView.setVisibility(alphaEnabled ? View.VISIBLE : View.GONE);
        this.alphaCursor.setVisibility(alphaEnabled ? View.VISIBLE : View.GONE);
        this.alphaCheckered.setVisibility(alphaEnabled ? View.VISIBLE : View.GONE);
        this.satBriView.setHue(this.getHue());
        // Both swatches start at the initial colour; the old swatch is not kept in a field, so
        // nothing later recolours it.
        oldColorView.setBackgroundColor(color);
        this.newColorView.setBackgroundColor(color);
        this.hueView.setOnTouchListener(new HueTouchListener(this));
        // The alpha strip only gets a touch listener when alpha is enabled, matching the
        // visibility set above.
        if (alphaEnabled) {
            this.alphaCheckered.setOnTouchListener(new AlphaTouchListener(this));
        }
        this.satBriView.setOnTouchListener(new SaturationValueTouchListener(this));
        this.dialog = new AlertDialog.Builder(context).setPositiveButton(android.R.string.ok, new PositiveClickListener(this)).setNegativeButton(android.R.string.cancel, new NegativeClickListener(this)).setOnCancelListener(new CancelClickListener(this)).create();
        // Zero spacing on all four sides, so the picker layout fills the dialog's content area.
        this.dialog.setView(view, 0, 0, 0, 0);
        view.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this, view));
    }
    
    // Returned as a float so the cursor arithmetic below divides in floating point rather than
    // integer steps.
    private float getAlpha() {
        return this.alpha;
    }
    
    private float getSaturation() {
        return this.hsv[1];
    }
    
    private float getValue() {
        return this.hsv[2];
    }
    
    public int getColor() {
        // HSVToColor yields an opaque colour, so the mask keeps only RGB and the stored alpha
        // fills the top byte; e.g. red {0,1,1} with alpha 0x80 gives 0xFFFF0000 & 0xFFFFFF =
        // 0xFF0000, then 0x80FF0000.
        return (Color.HSVToColor(this.hsv) & 0xFFFFFF) | this.alpha << 24;
    }
    
    public AlertDialog getDialog() {
        return this.dialog;
    }
    
    public float getHue() {
        return this.hsv[0];
    }
    
    public void updateAlphaCursor() {
        final float height = this.alphaCheckered.getMeasuredHeight();
        // Alpha 255 maps to the top and 0 to the bottom; e.g. height 200 and alpha 51 give 200 -
        // 51*200/255 = 160.
        final float offset = height - this.getAlpha() * height / 255.0f;
        final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)this.alphaCursor.getLayoutParams();
        // Margins are relative to the container's padded area, so its padding is subtracted, and
        // half the cursor size is taken off to centre it; the integer division already floors,
        // e.g. a width of 21 gives 10.
        layoutParams.leftMargin = (int)(this.alphaCheckered.getLeft() - Math.floor(this.alphaCursor.getMeasuredWidth() / 2) - this.container.getPaddingLeft());
        layoutParams.topMargin = (int)(this.alphaCheckered.getTop() + offset - Math.floor(this.alphaCursor.getMeasuredHeight() / 2) - this.container.getPaddingTop());
        this.alphaCursor.setLayoutParams(layoutParams);
    }
    
    public void updateHueCursor() {
        // Hue runs upward from the bottom; e.g. height 300 and hue 180 give 300 - 150 = 150.
        float offset = this.hueView.getMeasuredHeight() - this.getHue() * this.hueView.getMeasuredHeight() / 360.0f;
        // Hue 0 would sit on the bottom edge, so it is moved to the top; hue 0 and hue 360 then
        // share the top position.
        if (offset == this.hueView.getMeasuredHeight()) {
            offset = 0.0f;
        }
        final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)this.hueCursor.getLayoutParams();
        layoutParams.leftMargin = (int)(this.hueView.getLeft() - Math.floor(this.hueCursor.getMeasuredWidth() / 2) - this.container.getPaddingLeft());
        layoutParams.topMargin = (int)(this.hueView.getTop() + offset - Math.floor(this.hueCursor.getMeasuredHeight() / 2) - this.container.getPaddingTop());
        this.hueCursor.setLayoutParams(layoutParams);
    }
    
    public void updateSatBriTarget() {
        // Saturation grows to the right and value grows upward; e.g. a 200×200 square with s 0.5
        // and v 0.25 gives x 100 and y 150.
        final float x = this.getSaturation() * this.satBriView.getMeasuredWidth();
        final float y = (1.0f - this.getValue()) * this.satBriView.getMeasuredHeight();
        final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)this.satBriCursor.getLayoutParams();
        layoutParams.leftMargin = (int)(this.satBriView.getLeft() + x - Math.floor(this.satBriCursor.getMeasuredWidth() / 2) - this.container.getPaddingLeft());
        layoutParams.topMargin = (int)(this.satBriView.getTop() + y - Math.floor(this.satBriCursor.getMeasuredHeight() / 2) - this.container.getPaddingTop());
        this.satBriCursor.setLayoutParams(layoutParams);
    }
    
    public void setAlpha(final int alpha) {
        this.alpha = alpha;
    }
    
    public void setHue(final float hue) {
        this.hsv[0] = hue;
    }
    
    public void setSaturation(final float saturation) {
        this.hsv[1] = saturation;
    }
    
    public void setValue(final float value) {
        this.hsv[2] = value;
    }
    
    public void show() {
        this.dialog.show();
    }
    
    public void updateOverlayColor() {
        final int hsvToColor = Color.HSVToColor(this.hsv);
        // Vertical gradient from the current opaque colour at the top to fully transparent (0) at
        // the bottom, matching the alpha cursor, where the top means 255.
        final GradientDrawable backgroundDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { hsvToColor, 0 });
        this.overlayView.setBackgroundDrawable(backgroundDrawable);
    }
}
