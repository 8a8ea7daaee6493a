/*
 * Carries one photo's id, name, path and selected flag between screens as a Parcelable.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.gridmodel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One photo of the arrange grid, handed to the slideshow maker in the "values" extra.
 */
public class GridItem implements Parcelable {
    public int id;
    public String name;
    public String path;
    public boolean selected;

    public GridItem() {
    }

    public GridItem(int id, String name, String path, boolean selected) {
        this.id = id;
        this.name = name;
        this.path = path;
        this.selected = selected;
    }

    /**
     * Reads fields in the same order writeToParcel writes them; changing one order without the
     * other scrambles every item.
     */
    protected GridItem(Parcel in) {
        id = in.readInt();
        name = in.readString();
        path = in.readString();
        // The flag travels as an int, 1 or 0, and any non-zero value reads back as true.
        selected = in.readInt() != 0;
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(path);
        dest.writeInt(selected ? 1 : 0);
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    /**
     * Android looks up this static CREATOR field to rebuild items and arrays of them from a
     * parcel.
     */
    public static final Creator<GridItem> CREATOR = new Creator<GridItem>() {
        @Override
        public GridItem createFromParcel(Parcel in) {
            return new GridItem(in);
        }

        @Override
        public GridItem[] newArray(int size) {
            return new GridItem[size];
        }
    };
}
