/*
 * Click handler for the download dialog that cancels the adapter's running download task, deletes
 * any file already written under the current file name, and dismisses the dialog.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.musicselection;

import android.view.View;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.storage.StoragePaths;

import java.io.File;

class CancelDownloadListener implements View.OnClickListener {
    final MusicListAdapter adapter;

    CancelDownloadListener(MusicListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.downloadTask.cancel(true);
        // The path is musicDir joined directly to fileName, with no separator added, so musicDir
        // must already end in one.
        File f = new File(StoragePaths.musicDir + adapter.fileName);
        if (f.exists()) {
            f.delete();
        }

        adapter.dialog.dismiss();
    }
}
