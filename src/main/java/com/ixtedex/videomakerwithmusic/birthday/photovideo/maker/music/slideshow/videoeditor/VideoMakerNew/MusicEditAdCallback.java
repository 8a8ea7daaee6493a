/*
 * After an InterstitialAdManager2 ad finishes, opens RingdroidEditActivity1 with the tapped
 * track's label as the "music" extra, then finishes the current Activity. The track comes from
 * filteredTracks while a search query is set, and from allTracks otherwise. Any exception in that
 * path falls back to allTracks at the same position.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoMakerNew;

import android.app.Activity;
import android.content.Intent;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.InterstitialAdManager2;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoAnimations.new_audio.RingdroidEditActivity1;

class MusicEditAdCallback implements InterstitialAdManager2.InterstitialAdCallback {

    final MusicEditClickListener parent;

    MusicEditAdCallback(MusicEditClickListener musicEditClickListener) {
        this.parent = musicEditClickListener;
    }

    @Override
    public void onAdDone() {
        try {
            // An empty query means the rows show allTracks, so the position indexes that list;
            // otherwise the rows are filteredTracks.
            String label = this.parent.adapter.query.length() == 0 ? this.parent.adapter.allTracks.get(this.parent.position).label : this.parent.adapter.filteredTracks.get(this.parent.position).label;
            // The adapter's context is cast to Activity and finished after the editor starts, so it
            // must be an Activity.
            Intent intent = new Intent(this.parent.adapter.context, RingdroidEditActivity1.class);
            intent.putExtra("music", label);
            // The editor is started before finish, so it takes this screen's place.
            this.parent.adapter.context.startActivity(intent);
            ((Activity) this.parent.adapter.context).finish();
        } catch (Exception unused) {
            // Fall back to the unfiltered track list
            String label = this.parent.adapter.allTracks.get(this.parent.position).label;
            Intent intent = new Intent(this.parent.adapter.context, RingdroidEditActivity1.class);
            intent.putExtra("music", label);
            this.parent.adapter.context.startActivity(intent);
            ((Activity) this.parent.adapter.context).finish();
        }
    }
}
