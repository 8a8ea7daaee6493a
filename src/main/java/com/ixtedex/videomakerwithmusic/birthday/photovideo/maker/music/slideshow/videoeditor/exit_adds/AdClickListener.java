/*
 * Per-row tap handler for the exit screen's app list, sending the user to the store entry picked
 * by the row position.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.exit_adds;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.AdTitles;

/**
 * A tap on an app of the exit screen opens its store page (AdTitles.marketUrls, same order as
 * the names); with no store app on the device it says so.
 */
class AdClickListener implements View.OnClickListener {
    final ExitAddsActivity.AdsAdapter adapter;
    final int position;

    AdClickListener(ExitAddsActivity.AdsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        try {
            // position indexes AdTitles.marketUrls directly, so that array needs an entry for
            // every row.
            view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AdTitles.marketUrls[position])));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(view.getContext(), " unable to find market app", Toast.LENGTH_LONG).show();
        }
    }
}
