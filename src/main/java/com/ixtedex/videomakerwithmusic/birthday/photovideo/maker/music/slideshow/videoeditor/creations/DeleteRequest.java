/*
 * A click handler made per row that holds the adapter and the row position, so the confirm dialog
 * it opens can act on that row.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.creations;

import android.app.Dialog;
import android.view.View;

import com.lyricalweddingvideo.weddingvideostatusmaker.R;

/**
 * The delete icon of a creation: asks first. Yes deletes through DeleteConfirmListener, No only
 * closes the dialog.
 */
class DeleteRequest implements View.OnClickListener
{
    final CreationsAdapter adapter;
    /**
     * The confirm and dismiss listeners receive this object, so they reach the adapter and
     * position through it.
     */
    final int position;

    DeleteRequest(final CreationsAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(final View view) {
        // A fresh dialog is created on every tap, with the adapter's activity as its context.
        final Dialog dialog = new Dialog(this.adapter.activity);
        dialog.setContentView(R.layout.delete_dialog);
        // Each button's listener gets this request and the dialog; the layout must contain views
        // with ids yes and no, or findViewById returns null and the call throws.
        dialog.findViewById(R.id.yes).setOnClickListener(new DeleteConfirmListener(this, dialog));
        dialog.findViewById(R.id.no).setOnClickListener(new DismissDialogListener(this, dialog));
        dialog.show();
    }
}
