package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.photo_editor;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;

/**
 * Fills the editor's effect strip with the photo as each ImageFilter effect (ids 0 to 15) shows
 * it, on a small square thumbnail. Posted to the main thread by LoadEffectsTask once the photo is
 * loaded; the task's onPostExecute then refreshes the strip.
 */
class RefreshEffectsRunnable implements Runnable {
    private static final int EFFECT_COUNT = 16;
    final PhotoEditorActivity.LoadEffectsTask task;

    RefreshEffectsRunnable(PhotoEditorActivity.LoadEffectsTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        PhotoEditorActivity activity = task.activity;
        if (activity.currentBitmap == null) {
            return;
        }
        int side = DimenUtils.dpToPx(activity, 64f);
        Bitmap thumbnail = ThumbnailUtils.extractThumbnail(activity.currentBitmap, side, side);
        for (int i = 0; i < EFFECT_COUNT; i++) {
            activity.effectBitmaps.add(ImageFilter.applyFilter(i, thumbnail));
        }
    }
}
