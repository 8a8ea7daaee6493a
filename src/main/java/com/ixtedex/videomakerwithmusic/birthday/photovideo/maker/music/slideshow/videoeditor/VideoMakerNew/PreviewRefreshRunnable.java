package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoMakerNew;

/**
 * Starts the owner activity's frame clock when this is posted.
 */
class PreviewRefreshRunnable implements Runnable {
    final Birthday_Video_preview_activity.PreviewRefreshOwner owner;

    PreviewRefreshRunnable(Birthday_Video_preview_activity.PreviewRefreshOwner previewRefreshOwner) {
        this.owner = previewRefreshOwner;
    }

    public void run() {
        this.owner.activity.playbackController.play();
    }
}
