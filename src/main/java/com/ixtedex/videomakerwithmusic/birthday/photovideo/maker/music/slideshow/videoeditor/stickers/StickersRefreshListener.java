/*
 * Handles the pull-down gesture by hiding the spinner at once. It does not call loadStickers, so
 * the shown stickers stay as they are.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.stickers;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class StickersRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final StickersFragment fragment;

    StickersRefreshListener(StickersFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onRefresh() {
        fragment.swipeRefresh.setRefreshing(false);
    }

}
