/*
 * The InterstitialAdManager counterpart. Once the ad is done, it resolves the tapped track's label
 * and starts RingdroidEditActivity1 with it under the "music" key, then finishes the current
 * screen. With a non-empty query the position refers to filteredTracks, otherwise to allTracks. If
 * resolving the label or starting the editor throws, the catch retries from allTracks.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoMakerNew;

import android.app.Activity;
import android.content.Intent;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.InterstitialAdManager;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoAnimations.new_audio.RingdroidEditActivity1;

class MusicEditInterstitialCallback implements InterstitialAdManager.AdShowCallback {

    final MusicEditClickListener parent;

    MusicEditInterstitialCallback(MusicEditClickListener musicEditClickListener) {
        this.parent = musicEditClickListener;
    }

    @Override
    public void onAdDone() {
        try {
            // For example, with query "lo" and position 1 the label comes from
            // filteredTracks.get(1); with an empty query it comes from allTracks.get(1).
            String label = this.parent.adapter.query.length() == 0 ? this.parent.adapter.allTracks.get(this.parent.position).label : this.parent.adapter.filteredTracks.get(this.parent.position).label;
            // The adapter's context must be an Activity. It is cast and finished after the editor is
            // started.
            Intent intent = new Intent(this.parent.adapter.context, RingdroidEditActivity1.class);
            intent.putExtra("music", label);
            this.parent.adapter.context.startActivity(intent);
            ((Activity) this.parent.adapter.context).finish();
        } catch (Exception unused) {
            // Fall back to the unfiltered track list
            String label = this.parent.adapter.allTracks.get(this.parent.position).label;
            Intent intent = new Intent(this.parent.adapter.context, RingdroidEditActivity1.class);
            intent.putExtra("music", label);
            // As in the try branch, the intent is started before the current Activity is finished.
            this.parent.adapter.context.startActivity(intent);
            ((Activity) this.parent.adapter.context).finish();
        }
    }
}
