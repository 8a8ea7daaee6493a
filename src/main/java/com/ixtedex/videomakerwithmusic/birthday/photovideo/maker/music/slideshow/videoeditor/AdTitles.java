/*
 * Static lookup tables of store links, labels and drawable resource ids, held as plain arrays.
 * Nothing here computes anything, so callers index into the arrays directly and depend on parallel
 * arrays keeping matching lengths.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor;

import com.lyricalweddingvideo.weddingvideostatusmaker.R;

public abstract class AdTitles {

    /**
     * Paired by index with appNames, since both hold six entries, so index i of one goes with
     * index i of the other. Adding to one array without the other shifts every later pairing.
     */
    public static String[] marketUrls = {"market://details?id=com.sampleapps.birthdayvideomakerwithmusic.birthday.video.maker.music.slideshow.editor"
            , "market://details?id=s.hd_live_wallpaper.cell_phone_location_tracker"
            , "market://details?id=sampleapps.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages"
            , "market://details?id=com.sampleapps.handsomemanphotoeditor.handsome.man.men.boy.hairstyle.suit.mustache.photo.editor"
            , "market://details?id=com.sampleapps.photolab.photo.lab.animation.face.effects.maker.editor.picture.pip.blend.gif.frame"
            , "market://details?id=s.hd_live_wallpaper.birthday_greeting_cards_maker"};

    public static String[] appNames = {"Wedding Video Maker with Music", "Cell  Phone Location Tracker", "All Photo Frames", "Man Photo Editor", "Photo Lab Pro", "Birthday Photo Frames"};

    /**
     * Ten ids that line up by index with the ten labels in effectNames; the first five all reuse
     * the same drawable.
     */
    public static final int[] iconIds = {R.drawable.ic4, R.drawable.ic4, R.drawable.ic4, R.drawable.ic4, R.drawable.ic4, R.drawable.ic6,
            R.drawable.ic7, R.drawable.ic9, R.drawable.ic5, R.drawable.ic8};
    public static final String[] effectNames = {"Birthday 1", "Birthday 2", "Birthday 3", "Birthday 4", "Birthday 5", "Rocking", "Happy", "Inspire", "Love", "Peaceful"};
    /**
     * Package-private and not final, so code in this package can replace or reorder it. It holds
     * 29 ids: add_color first, then the bg drawables, then the gradient drawables.
     */
    static int[] backgroundIds = {R.drawable.add_color, R.drawable.bg_1, R.drawable.bg_2, R.drawable.bg_3,
            R.drawable.gradient11, R.drawable.gradient12, R.drawable.gradient13, R.drawable.gradient14, R.drawable.gradient15,
            R.drawable.gradient16, R.drawable.gradient17, R.drawable.gradient18, R.drawable.gradient19, R.drawable.gradient20,
            R.drawable.gradient21, R.drawable.gradient22, R.drawable.gradient23, R.drawable.gradient24, R.drawable.gradient25,
            R.drawable.gradient1, R.drawable.gradient2, R.drawable.gradient3, R.drawable.gradient4, R.drawable.gradient5,
            R.drawable.gradient6, R.drawable.gradient7, R.drawable.gradient8, R.drawable.gradient9, R.drawable.gradient10

    };
}
