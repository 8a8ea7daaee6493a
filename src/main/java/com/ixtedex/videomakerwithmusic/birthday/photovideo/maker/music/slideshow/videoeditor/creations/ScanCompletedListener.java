/*
 * Waits for the media scanner's result for one file and turns the scanned path and content uri
 * into a share chooser opened from the adapter's activity.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.creations;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;

import com.lyricalweddingvideo.weddingvideostatusmaker.R;

/**
 * Shares a creation once the media scanner knows it, the way ShareVideoActivity shares: a chooser
 * over a send intent that carries the scanned file's uri.
 */
class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener
{
    final CreationsAdapter adapter;

    ScanCompletedListener(final CreationsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onScanCompleted(final String path, final Uri uri) {
        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("video/*");
        // The file path serves as both subject and title, so receiving apps that show either field
        // see the full path.
        intent.putExtra(Intent.EXTRA_SUBJECT, path);
        intent.putExtra(Intent.EXTRA_TITLE, path);
        // The receiving app reads the video from the scanner's uri, not from the raw path; this
        // uri is null when the scan failed.
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // The flag is set on the wrapped send intent, not on the chooser itself.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        this.adapter.activity.startActivity(Intent.createChooser(intent, this.adapter.activity.getString(R.string.str_share_this_video)));
    }
}
