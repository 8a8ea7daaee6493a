/*
 * Handles a tap on an album row. The tap is ignored until albumsLoaded is true. Otherwise the
 * tapped album becomes the only selected one and its photos replace the grid. The position indexes
 * albums, since the album adapter is built from that list. An error while loading photos is only
 * printed.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.custom_galry_multiple;

import android.view.View;
import android.widget.AdapterView;

class ListItemClickListener implements AdapterView.OnItemClickListener {
    final GalleryController controller;

    ListItemClickListener(GalleryController controller) {
        this.controller = controller;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (this.controller.albumsLoaded) {
            this.controller.selectAlbum(position);
            try {
                this.controller.loadPhotos(this.controller.albums.get(position).folderId);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            this.controller.userScrolled = false;
        }
    }
}
