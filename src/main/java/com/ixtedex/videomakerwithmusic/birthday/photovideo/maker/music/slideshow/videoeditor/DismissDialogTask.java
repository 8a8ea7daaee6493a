/*
 * Calls dismiss on the helper it was built with, so the dialog's close can be handed over as a
 * task and run later.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor;

/**
 * Closes the progress dialog once its "100 %" has been shown.
 */
final class DismissDialogTask implements Runnable {
    final ProgressDialogHelper helper;

    DismissDialogTask(ProgressDialogHelper helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        helper.dismiss();
    }
}
