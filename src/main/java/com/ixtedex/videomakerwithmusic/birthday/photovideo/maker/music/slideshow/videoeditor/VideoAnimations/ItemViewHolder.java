/*
 * Holds one ringtone row's play, options and title views; the adapter argument is not stored.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoAnimations;

import android.widget.ImageView;
import android.widget.TextView;

class ItemViewHolder {
    ImageView playButton;
    ImageView optionsButton;
    TextView titleView;

    ItemViewHolder(SDcard_music_list_activity.RingtoneAdapter adapter) {}
}
