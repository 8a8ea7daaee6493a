/*
 * Supplies the image content for a StickerView. setComponentInfo takes the bitmap, opacity and
 * placement from an ImageStickerInfo and positions the view through place. drawContent then fits
 * the bitmap into the content box on every draw.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoStatusMaker.stickerview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * An image sticker: draws its bitmap, kept in proportion and centred in its box, with the
 * info's opacity.
 */
public class StickerView2 extends StickerView {

    /**
     * Adds only default no-op methods to TouchListener, so an implementer needs just the nine
     * touch callbacks.
     */
    public interface ImageStickerTouchListener extends TouchListener {
        /** Not reported by the sticker; for an editor that tracks layers. */
        default void onLayerSelected(int layer) {
        }

        /** Not reported by the sticker; for an editor that changes opacity. */
        default void onOpacityChanged(int opacity) {
        }
    }

    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private ImageStickerTouchListener listener;
    private Bitmap bitmap;

    public StickerView2(Context context) {
        super(context);
    }

    public void setComponentInfo(ImageStickerInfo info) {
        bitmap = info.getBitmap();
        // Opacity is clamped to the paint's 0..255 alpha range, so 300 draws fully opaque and -5
        // invisible.
        bitmapPaint.setAlpha(Math.max(0, Math.min(info.getOpacity(), 255)));
        place(info.getPosX(), info.getPosY(), info.getWidth(), info.getHeight(), info.getRotation());
    }

    public void setOnTouchCallbackListener(ImageStickerTouchListener listener) {
        this.listener = listener;
    }

    @Override
    void drawContent(Canvas canvas, RectF box) {
        // A missing or recycled bitmap draws nothing, while the base class still draws the border
        // and handles.
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        // The smaller ratio keeps the whole image inside the box. A 400x200 bitmap in a 100x100
        // box scales by 0.25 to 100x50, centred with 25 px above and below.
        float scale = Math.min(box.width() / bitmap.getWidth(), box.height() / bitmap.getHeight());
        float drawnWidth = bitmap.getWidth() * scale;
        float drawnHeight = bitmap.getHeight() * scale;
        float left = box.centerX() - drawnWidth / 2f;
        float top = box.centerY() - drawnHeight / 2f;
        canvas.drawBitmap(bitmap, null, new RectF(left, top, left + drawnWidth, top + drawnHeight), bitmapPaint);
    }

    @Override
    TouchListener touchListener() {
        return listener;
    }
}
