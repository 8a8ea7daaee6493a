/*
 * Draws a text sticker whose look is kept in plain fields, copied from a StickerTextStyle by
 * setTextInfo or set one at a time by the setters. Each draw paints the optional background, then
 * reuses a cached StaticLayout unless it was dropped or the inner box size changed. In that case
 * fitText searches for the largest text size that fits. Touch handling is inherited; this class
 * only forwards removal and gesture ends to its TextStickerTouchListener.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoStatusMaker.stickerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import java.util.HashMap;
import java.util.Map;

/**
 * A text sticker. It draws the text of a StickerTextStyle as large as fits its box, in the asset
 * font fonts/&lt;description&gt;, with colour and opacity, an optional shadow and an optional
 * background. The editors read the style's fields this way: scaleX/scaleY = left/top, shadowRadius
 * = width, gravity = height (px); description = font file; opacity = text opacity in percent;
 * marginLeft = shadow colour, marginTop = shadow radius, marginRight/marginBottom = shadow offset
 * x/y; borderWidth = background colour, alpha = background alpha (0..255); rotation in degrees.
 */
public class TextStickerView extends StickerView {

    public interface TextStickerTouchListener extends TouchListener {
        /** The sticker's delete handle removed it from its parent. */
        void onTextStickerRemoved();

        /** A move, turn or resize of a sticker has ended. */
        void onStickerUpdated();
    }

    /**
     * Cache keyed by asset path and shared by all instances. A font that fails to load is cached
     * as the default, so each name is tried only once.
     */
    private static final Map<String, Typeface> FONTS = new HashMap<>();

    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private TextStickerTouchListener listener;
    private String text = "";
    private String fontName = "";
    private int textColor = Color.WHITE;
    /**
     * Percent, 0..100, clamped at draw time; the default draws the text at full colour alpha.
     */
    private int opacity = 100;
    private int shadowColor = Color.BLACK;
    private int shadowRadius;
    private int shadowOpacity = 255;
    private int shadowX;
    private int shadowY;
    private int backgroundColor;
    private int backgroundAlpha;
    private StaticLayout textLayout;
    /**
     * Inner size the cached layout was built for. The starting -1 never matches a real size, which
     * is at least 1.
     */
    private float layoutWidth = -1f;
    private float layoutHeight = -1f;

    public TextStickerView(Context context) {
        super(context);
        density = context.getResources().getDisplayMetrics().density;
    }

    /**
     * Takes the text and its look from the style. With keepPlacement false the sticker also takes
     * the style's position, size and rotation; with true it stays where the user put it.
     */
    public void setTextInfo(StickerTextStyle style, boolean keepPlacement) {
        // A null text is stored as empty, which makes drawContent stop after the background.
        text = style.getText() == null ? "" : style.getText();
        textColor = style.getTextColor();
        opacity = style.getOpacity();
        shadowColor = style.getMarginLeft();
        shadowRadius = style.getMarginTop();
        shadowX = style.getMarginRight();
        shadowY = style.getMarginBottom();
        backgroundColor = style.getBorderWidth();
        backgroundAlpha = style.getAlpha();
        // setTextFont also drops the cached layout, so new text from the style is fitted again on
        // the next draw even when keepPlacement keeps the size.
        setTextFont(style.getDescription());
        if (!keepPlacement) {
            place(style.getScaleX(), style.getScaleY(), style.getShadowRadius(), style.getGravity(), style.getRotation());
        }
    }

    public void setOnTouchCallbackListener(TextStickerTouchListener listener) {
        this.listener = listener;
    }

    /** The font file name under assets/fonts, as "f3.ttf"; an unknown name falls back to the default font. */
    public void setTextFont(String fontName) {
        this.fontName = fontName == null ? "" : fontName;
        textPaint.setTypeface(loadFont(getContext(), this.fontName));
        textLayout = null;
        invalidate();
    }

    public void setTextColor(int color) {
        textColor = color;
        invalidate();
    }

    public void setTextShadowColor(int color) {
        shadowColor = color;
        invalidate();
    }

    /** Shadow blur radius; 0 with no offset means no shadow. */
    public void setTextShadowProg(int radius) {
        shadowRadius = radius;
        invalidate();
    }

    /** Shadow alpha, 0..255. */
    public void setTextShadowOpacity(int opacity) {
        shadowOpacity = opacity;
        invalidate();
    }

    /** Vertical shadow offset in dp; negative is up. */
    public void setTopBottomShadow(int offset) {
        shadowY = offset;
        invalidate();
    }

    /** Horizontal shadow offset in dp; negative is left. */
    public void setLeftRightShadow(int offset) {
        shadowX = offset;
        invalidate();
    }

    private static Typeface loadFont(Context context, String name) {
        if (name.isEmpty()) {
            return Typeface.DEFAULT;
        }
        // A name with a slash is taken as a full asset path; a plain name is looked up under
        // fonts/.
        String path = name.contains("/") ? name : "fonts/" + name;
        Typeface typeface = FONTS.get(path);
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), path);
            } catch (RuntimeException missing) {
                typeface = Typeface.DEFAULT;
            }
            FONTS.put(path, typeface);
        }
        return typeface;
    }

    @Override
    void drawContent(Canvas canvas, RectF box) {
        if (Color.alpha(backgroundColor) > 0 && backgroundAlpha > 0) {
            backgroundPaint.setColor(backgroundColor);
            // The two alphas multiply. A colour with alpha 128 and backgroundAlpha 255 stays 128;
            // with backgroundAlpha 128 it becomes 64.
            backgroundPaint.setAlpha(Color.alpha(backgroundColor) * Math.min(backgroundAlpha, 255) / 255);
            canvas.drawRect(box, backgroundPaint);
        }
        if (text.isEmpty()) {
            return;
        }
        // A 4 dp inset on all sides. Inner sizes are floored at 1 px so that a tiny box still
        // gives a valid layout width.
        float padding = 4f * density;
        float innerWidth = Math.max(box.width() - 2 * padding, 1f);
        float innerHeight = Math.max(box.height() - 2 * padding, 1f);
        // Refitting builds fifteen layouts, so it happens only when the layout was dropped or the
        // inner size changed.
        if (textLayout == null || innerWidth != layoutWidth || innerHeight != layoutHeight) {
            textLayout = fitText(innerWidth, innerHeight);
            layoutWidth = innerWidth;
            layoutHeight = innerHeight;
        }
        int percent = Math.max(0, Math.min(opacity, 100));
        textPaint.setColor(textColor);
        // Example: an opaque colour at opacity 50 gives alpha 255 * 50 / 100 = 127.
        textPaint.setAlpha(Color.alpha(textColor) * percent / 100);
        if (shadowRadius > 0 || shadowX != 0 || shadowY != 0) {
            // The shadow's own opacity replaces the colour's alpha, so opacity 128 on a black
            // shadow gives 0x80000000.
            int color = (shadowColor & 0x00FFFFFF) | (Math.max(0, Math.min(shadowOpacity, 255)) << 24);
            // The radius is raised to at least 1 because a zero radius removes the shadow layer,
            // which would hide an offset-only shadow. Offsets are in dp and are turned into px
            // here.
            textPaint.setShadowLayer(Math.max(shadowRadius, 1), shadowX * density, shadowY * density, color);
        } else {
            textPaint.clearShadowLayer();
        }
        canvas.save();
        // The layout draws from its top-left corner, so half the unused height is added to centre
        // the text vertically.
        canvas.translate(box.left + padding, box.top + padding + (innerHeight - textLayout.getHeight()) / 2f);
        textLayout.draw(canvas);
        canvas.restore();
    }

    /** The largest text size whose lines fit the box without breaking a word. */
    private StaticLayout fitText(float boxWidth, float boxHeight) {
        // Binary search on text size between 4 px and the box height. Fourteen halvings narrow a
        // 300 px range to under 0.02 px.
        float low = 4f;
        float high = Math.max(boxHeight, low);
        for (int i = 0; i < 14; i++) {
            float size = (low + high) / 2f;
            StaticLayout candidate = makeLayout(size, boxWidth);
            // A size is kept only if every line fits the height and no line ends inside a word;
            // otherwise it becomes the new upper bound. If nothing fits, low stays at 4.
            if (candidate.getHeight() <= boxHeight && !breaksWords(candidate)) {
                low = size;
            } else {
                high = size;
            }
        }
        // The layout draws with the paint's current size, so the paint must end at the size found.
        return makeLayout(low, boxWidth);
    }

    private StaticLayout makeLayout(float size, float boxWidth) {
        textPaint.setTextSize(size);
        // The width is cut to whole pixels because StaticLayout takes an int width; lines are
        // centred horizontally.
        return StaticLayout.Builder.obtain(text, 0, text.length(), textPaint, (int) boxWidth)
                .setAlignment(Layout.Alignment.ALIGN_CENTER)
                .setIncludePad(false)
                .build();
    }

    private boolean breaksWords(StaticLayout layout) {
        // The last line is skipped because it always ends at the end of the text.
        for (int line = 0; line < layout.getLineCount() - 1; line++) {
            int end = layout.getLineEnd(line);
            // A break splits a word when the characters on both sides of it are non-whitespace, as
            // in hel|lo.
            if (end > 0 && end < text.length() && !Character.isWhitespace(text.charAt(end - 1))
                    && !Character.isWhitespace(text.charAt(end))) {
                return true;
            }
        }
        return false;
    }

    @Override
    TouchListener touchListener() {
        return listener;
    }

    @Override
    void onRemoved() {
        if (listener != null) {
            listener.onTextStickerRemoved();
        }
    }

    @Override
    void onUpdated() {
        if (listener != null) {
            listener.onStickerUpdated();
        }
    }
}
