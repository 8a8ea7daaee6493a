/*
 * Handles the Edit action of one music row. It opens RingdroidEditActivity1 with the row's label
 * as the "music" extra, stops the list's preview first and closes the list, so the trimmer takes
 * its place.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoAnimations;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoAnimations.new_audio.RingdroidEditActivity1;

/**
 * A row's Edit: stops the preview and opens the trimmer on the row's file (label), in place of
 * this list.
 */
class RowOptionsClickListener implements View.OnClickListener {
    final SDcard_music_list_activity.RingtoneAdapter adapter;
    final int position;

    RowOptionsClickListener(SDcard_music_list_activity.RingtoneAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.context, RingdroidEditActivity1.class);
        // The row is looked up in filteredTracks, so position must be a position in the currently
        // filtered list.
        intent.putExtra("music", adapter.filteredTracks.get(position).label);
        try {
            // A failure while stopping is only logged, so the trimmer still opens.
            adapter.stopPlayback();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The context must be an Activity for the cast on the next line. Finishing after the start
        // means Back from the trimmer does not return to this list.
        adapter.context.startActivity(intent);
        ((Activity) adapter.context).finish();
    }
}
