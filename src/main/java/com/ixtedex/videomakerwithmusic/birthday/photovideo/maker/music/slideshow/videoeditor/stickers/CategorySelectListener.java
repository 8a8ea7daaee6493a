/*
 * Callback that receives the id of the category the user picked.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.stickers;

interface CategorySelectListener {
    void onCategorySelected(String catId);
}
