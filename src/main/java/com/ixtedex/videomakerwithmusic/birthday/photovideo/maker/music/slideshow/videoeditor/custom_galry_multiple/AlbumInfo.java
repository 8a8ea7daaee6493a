/*
 * Mutable record of one album: its folder id, display name, cover image path, and selected state,
 * which AlbumAdapter reads to highlight the row.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.custom_galry_multiple;

public class AlbumInfo {
    public String folderId;
    public String name;
    public String path;
    private boolean selected;

    /**
     * Fields start null and unselected. The controller argument is not kept.
     */
    public AlbumInfo(GalleryController controller) {
    }

    public String getName() {
        return this.name;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
