/*
 * Recreates FreshDownloadView.SavedState from a Parcel during Android state restoration, and
 * supplies typed arrays for the parceling framework.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoMakerNew.view;

import android.os.Parcel;
import android.os.Parcelable;

final class FreshDownloadViewStateCreator implements Parcelable.Creator<FreshDownloadView.SavedState> {
    @Override
    public FreshDownloadView.SavedState createFromParcel(Parcel source) {
        // All reading is left to the SavedState Parcel constructor, which must read values in the
        // order they were written.
        return new FreshDownloadView.SavedState(source);
    }

    @Override
    public FreshDownloadView.SavedState[] newArray(int size) {
        return new FreshDownloadView.SavedState[size];
    }
};
