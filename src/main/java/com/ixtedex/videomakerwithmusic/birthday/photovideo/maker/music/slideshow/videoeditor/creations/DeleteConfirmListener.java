/*
 * Click handler for a delete confirmation. If the file at the requested adapter position exists,
 * it deletes it, removes its media entry through CreationsAdapter.deleteMediaFile, drops the path
 * from the adapter's list and refreshes. The dialog is dismissed whether or not the file existed.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.creations;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.View;

import java.io.File;

class DeleteConfirmListener implements View.OnClickListener
{
    final DeleteRequest request;
    final Dialog dialog;
    
    DeleteConfirmListener(DeleteRequest request, final Dialog dialog) {
        this.request = request;
        this.dialog = dialog;
    }
    
    @Override
    @SuppressLint({ "WrongConstant" })
    public void onClick(final View view) {
        final File file = new File(this.request.adapter.paths.get(this.request.position));
        if (file.exists()) {
            file.delete();
            // The path is read again before the list entry is removed below; after removal the
            // same position would name the next item.
            CreationsAdapter.deleteMediaFile(this.request.adapter.activity.getContentResolver(), new File(this.request.adapter.paths.get(this.request.position)));
            this.request.adapter.paths.remove(this.request.position);
            this.request.adapter.refresh();
            this.dialog.dismiss();
        }
        this.dialog.dismiss();
    }
}
