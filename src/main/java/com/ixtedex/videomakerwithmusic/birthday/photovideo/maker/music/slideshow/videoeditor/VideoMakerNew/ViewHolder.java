/*
 * Holds one list row's play and options images and its title and use texts.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoMakerNew;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
    ImageView playButton;
    ImageView optionsButton;
    TextView titleText;
    TextView useText;
}
