/*
 * Routes a click on the more-apps dialog's back button to MoreAppDialog.onBackPressed, so the
 * button acts like the system back key for that dialog.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final MoreAppDialog dialog;

    BackClickListener(MoreAppDialog moreAppDialog) {
        this.dialog = moreAppDialog;
    }

    public void onClick(View view) {
        dialog.onBackPressed();
    }
}
