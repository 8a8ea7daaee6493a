/*
 * Reuses the session reset of ResetAnimationListener for the photo slideshow tile, changing only
 * the path values it records.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor;

/**
 * The menu's photo slideshow tile: the session reset of ResetAnimationListener on the slideshow
 * path (video type 2, "arrange" 1, as MainMenuAnimationListener writes them), then the gallery.
 */
class SlideshowAnimationListener extends ResetAnimationListener {

    SlideshowAnimationListener(MainActivity2.ResetClickListener owner) {
        super(owner);
        // These assignments must come after super(owner). Otherwise the superclass constructor
        // would overwrite them with its own values.
        videoType = 2;
        arrange = 1;
    }
}
