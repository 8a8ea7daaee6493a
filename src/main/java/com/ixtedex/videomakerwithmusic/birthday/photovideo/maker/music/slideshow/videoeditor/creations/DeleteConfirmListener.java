package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.creations;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.View;

import java.io.File;

class DeleteConfirmListener implements View.OnClickListener
{
    final DeleteRequest holder;
    final Dialog dialog;
    
    DeleteConfirmListener(DeleteRequest holder, final Dialog dialog) {
        this.holder = holder;
        this.dialog = dialog;
    }
    
    @Override
    @SuppressLint({ "WrongConstant" })
    public void onClick(final View view) {
        // When the file no longer exists, its entry stays in paths and the dialog is only
        // dismissed.
        final File file = new File((String)this.holder.adapter.paths.get(this.holder.position));
        if (file.exists()) {
            file.delete();
            // The path is read again before remove, so the media store entry and the list entry
            // refer to the same position.
            CreationsAdapter.deleteMediaFile(this.holder.adapter.activity.getContentResolver(), new File((String)this.holder.adapter.paths.get(this.holder.position)));
            this.holder.adapter.paths.remove(this.holder.position);
            this.holder.adapter.refresh();
            this.dialog.dismiss();
        }
        // Also runs after the dismiss above. Dismissing an already dismissed dialog has no further
        // effect.
        this.dialog.dismiss();
    }
}
