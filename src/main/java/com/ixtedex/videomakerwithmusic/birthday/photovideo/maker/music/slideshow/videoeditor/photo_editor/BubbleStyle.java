/*
 * Holds display settings for a bubble as package-visible fields with defaults, reached directly
 * rather than through accessors. The constructor fills every default from the given context.
 * copyFrom overwrites each field from another instance and returns this, so a new style can take
 * all values of an existing one and then be changed. Of these fields, BubbleView reads only
 * context, margin, titleColor and textColor.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.photo_editor;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;

@SuppressWarnings("WeakerAccess")
class BubbleStyle {

    Context context;
    View contentView;
    View anchorView;
    boolean arrowEnabled;
    boolean autoDismiss;
    int dividerColor;
    int accentColor;
    boolean cancelable;
    int textSize;
    /**
     * BubbleView paints its body in this colour and its text in titleColor.
     */
    int textColor;
    int backgroundColor;
    Drawable backgroundIcon = null;
    String title = null;
    String subtitle = null;
    CharSequence[] items = null;
    Drawable icon = null;
    int titleColor;
    /**
     * BubbleView uses this value as its text size, not as spacing; the default equals textSize's.
     */
    int margin;
    int padding;
    int arrowPosition;
    int gravity;
    float maxWidth;
    float offsetX;
    float offsetY;

    int borderColor;
    boolean hasIcon;
    boolean dismissOnTouch;
    Typeface typeface;
    int cornerRadius;
    int arrowLength;

    /**
     * Size defaults are computed once here through DimenUtils from the context and kept as plain
     * ints, so they do not follow later context changes; the fields declared after copyFrom are
     * also given values here.
     */
    BubbleStyle(Context context) {
        this.context = context;

        borderColor = Color.parseColor("#0c1b27");
        icon = null;
        hasIcon = false;
        dismissOnTouch = false;
        typeface = Typeface.DEFAULT;

        gravity = 0;

        maxWidth = 100f;
        backgroundColor = Color.parseColor("#0c1b27");
        offsetX = 0f;
        offsetY = 0f;
        shadowEnabled = false;
        animated = false;
        arrowPosition = 0;
        arrowEnabled = true;
        autoDismiss = false;
        backgroundIcon = null;
        textColor = Color.parseColor("#0c1b27");
        titleColor = Color.WHITE;
        margin = DimenUtils.spToPx(this.context, 13f);
        anchorView = null;
        contentView = null;

        padding = DimenUtils.dpToPx(this.context, 2f);

        innerPadding = DimenUtils.dpToPx(this.context, 2f);

        dividerColor = Color.parseColor("#D7D7D7");
        accentColor = Color.parseColor("#0c1b27");
        cancelable = true;
        elevation = 5;
        maxLines = 1;
        highlightColor = Color.parseColor("#0c1b27");
        arrowLength = DimenUtils.dpToPx(this.context, 10f);
        textSize = DimenUtils.spToPx(this.context, 13f);
        cornerRadius = DimenUtils.dpToPx(this.context, 14f);
        focusable = false;
        outsideTouchable = false;
    }

    /**
     * Shallow copy: views, drawables, the items array, typeface and context are shared by
     * reference with inp, so changing the array's contents affects both styles. Every field is
     * assigned, including title, subtitle and items, which the constructor leaves null; inp must
     * not be null.
     */
    public BubbleStyle copyFrom(BubbleStyle inp) {
        context = inp.context;
        gravity = inp.gravity;
        maxWidth = inp.maxWidth;
        offsetX = inp.offsetX;
        offsetY = inp.offsetY;
        shadowEnabled = inp.shadowEnabled;
        animated = inp.animated;
        arrowPosition = inp.arrowPosition;
        arrowEnabled = inp.arrowEnabled;
        autoDismiss = inp.autoDismiss;
        textColor = inp.textColor;
        titleColor = inp.titleColor;
        margin = inp.margin;
        anchorView = inp.anchorView;
        contentView = inp.contentView;

        padding = inp.padding;

        innerPadding = inp.innerPadding;

        dividerColor = inp.dividerColor;
        accentColor = inp.accentColor;
        cancelable = inp.cancelable;
        elevation = inp.elevation;
        maxLines = inp.maxLines;
        arrowLength = inp.arrowLength;
        highlightColor = inp.highlightColor;
        focusable = inp.focusable;
        outsideTouchable = inp.outsideTouchable;
        backgroundIcon = inp.backgroundIcon;
        textSize = inp.textSize;
        backgroundColor = inp.backgroundColor;
        title = inp.title;
        subtitle = inp.subtitle;
        items = inp.items;
        typeface = inp.typeface;
        borderColor = inp.borderColor;
        cornerRadius = inp.cornerRadius;
        icon = inp.icon;
        hasIcon = inp.hasIcon;
        dismissOnTouch = inp.dismissOnTouch;
        return this;
    }

    /**
     * Declared after copyFrom but still set by the constructor and copied by copyFrom like the
     * rest.
     */
    boolean shadowEnabled;
    boolean animated;

    int innerPadding;
    int maxLines;
    int highlightColor;
    int elevation;
    boolean focusable;
    boolean outsideTouchable;
}
