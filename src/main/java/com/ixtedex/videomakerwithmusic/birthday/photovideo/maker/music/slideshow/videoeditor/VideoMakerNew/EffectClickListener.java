/*
 * Records the tapped PreviewModeAdapter item as the selection, then sends its position to the
 * context through the ModeSelectionListener callback that matches the adapter's mode, and redraws
 * the list.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoMakerNew;

import android.view.View;

class EffectClickListener implements View.OnClickListener {
    final PreviewModeAdapter adapter;
    final int position;

    EffectClickListener(PreviewModeAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.selected = position;
        switch (adapter.mode) {
            case DOTS:
                ((PreviewModeAdapter.ModeSelectionListener) adapter.context).onDotSelected(position);
                break;
            case FRAMES:
                ((PreviewModeAdapter.ModeSelectionListener) adapter.context).onFrameSelected(position);
                break;
            // STICKERS taps are reported as music choices. TEXTS has no case, so in that mode only
            // the selection changes.
            case STICKERS:
                ((PreviewModeAdapter.ModeSelectionListener) adapter.context).onMusicSelected(position);
                break;
            case BGS:
                ((PreviewModeAdapter.ModeSelectionListener) adapter.context).onBackgroundSelected(position);
                break;
        }
        // Rebinds every row so the old item loses its highlight.
        adapter.notifyDataSetChanged();
    }
}
