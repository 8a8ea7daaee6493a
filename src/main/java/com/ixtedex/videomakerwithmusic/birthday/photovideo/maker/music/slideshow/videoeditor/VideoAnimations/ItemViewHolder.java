package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoAnimations;

import android.widget.ImageView;
import android.widget.TextView;

class ItemViewHolder {
    ImageView thumbnailView;
    ImageView checkView;
    TextView titleView;

    ItemViewHolder(SDcard_music_list_activity.RingtoneAdapter adapter) {}
}
