/*
 * Click handler that cancels GalleryController's static dialog and does nothing else.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.custom_galry_multiple;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    DismissClickListener(SelectionAdapter selectionAdapter) {
    }

    public void onClick(View view) {
        GalleryController.dialog.cancel();
    }
}
