/*
 * Builds the photo picker from the device's MediaStore images. The constructor looks up the views,
 * then loadAlbums groups images into albums and auto-selects a starting album, whose photos
 * loadPhotos puts into the grid. The constructor then attaches the album list, photo grid and
 * counter listeners. Those listener classes work directly on the public fields albums, photoPaths,
 * selectionAdapter, listView and userScrolled. Selected photos go into selectionAdapter, and the
 * activity's counter is refreshed from its count.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.custom_galry_multiple;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lyricalweddingvideo.weddingvideostatusmaker.R;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.AdsPreferences;

import it.sephiroth.android.library.widget.HListView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;

@SuppressLint({"WrongConstant"})
public class GalleryController implements View.OnClickListener {
    // One entry per distinct bucket display name, in the order the query returns them (newest
    // modified first). Each entry keeps the path of the first image seen for that name.
    public ArrayList<AlbumInfo> albums;
    // Set at the start of loadAlbums, before the query runs, so it is true even when the query
    // returns nothing. ListItemClickListener ignores clicks until it is true.
    public boolean albumsLoaded;
    protected com.nostra13.universalimageloader.core.ImageLoader imageLoader;
    public com.nostra13.universalimageloader.core.DisplayImageOptions displayOptions;
    public GalleryActivity activity;
    public LinearLayout container;
    public PhotoGridAdapter photoGridAdapter;
    public SelectionAdapter selectionAdapter;

    // Replaced on every loadPhotos call; a grid position is an index into this list, because the
    // grid adapter is built from it.
    public ArrayList<String> photoPaths;
    private ArrayList<String> cachedPaths;

    // Static, so each new controller replaces the dialog held by any earlier one.
    public static Dialog dialog;

    private TextView noImageText;
    public ListView listView;
    // Overwritten by the constructor argument. Only the pre-Lollipop path of
    // SelectionAdapter.addPhoto reads it.
    public int maxSelection = 15;

    private LinearLayout bottomLayout;
    private AlbumAdapter albumAdapter;
    AdsPreferences prefs;
    private GridView gridView;
    private HListView selectionList;
    // Set true by ListScrollListener on any scroll-state change, and set false after an album row
    // is clicked.
    boolean userScrolled = true;

    // Views must be looked up before loadAlbums runs, because loadAlbums goes on to call
    // loadPhotos, which uses gridView and noImageText.
    public GalleryController(Context context, LinearLayout container, HListView selectionList, RelativeLayout toolbar, int maxSelection) {
        this.maxSelection = maxSelection;
        this.container = container;
        this.selectionList = selectionList;

        activity = (GalleryActivity) context;





        imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();


                dialog = new Dialog(context);


        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        listView = container.findViewById(R.id.listViewImage);
        noImageText = container.findViewById(R.id.textview_no_gallery_image);
        // A failed or empty image URI falls back to the platform gallery icon; loaded bitmaps are
        // kept in the memory cache.
        com.nostra13.universalimageloader.core.DisplayImageOptions.Builder optionsBuilder = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder();
        optionsBuilder.showImageOnFail(android.R.drawable.ic_menu_gallery);
        optionsBuilder.showImageForEmptyUri(android.R.drawable.ic_menu_gallery);
        optionsBuilder.cacheInMemory(true);
        displayOptions = optionsBuilder.build();


        HListView hList = selectionList.findViewById(R.id.hListView1);
        hList.setHeaderDividersEnabled(true);
        hList.setFooterDividersEnabled(true);
        gridView = container.findViewById(R.id.gridGallery);
        bottomLayout = selectionList.findViewById(R.id.linearBottom);
        TextView textView = toolbar.findViewById(R.id.textview_photo_counter);
        try {
            // If the query throws, the error is only printed. albums is assigned before the query,
            // so the adapter below still gets a list, which may be empty.
            loadAlbums();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        albumAdapter = new AlbumAdapter(this, container.getContext(), albums);
        selectionAdapter = new SelectionAdapter(this, context, new ArrayList<>());
        hList.setAdapter(selectionAdapter);

        listView.setAdapter(albumAdapter);
        listView.setOnItemClickListener(new ListItemClickListener(this));
        listView.setOnScrollListener(new ListScrollListener(this));
        gridView.setOnItemClickListener(new GridItemClickListener(this, context));
        Animation loadAnimation = AnimationUtils.loadAnimation(container.getContext(), R.anim.btn_bounce);
        textView.setOnClickListener(new AnimateClickListener(this, loadAnimation, context));
    }

    // File.length returns 0 both for empty files and for paths that do not exist, so both kinds
    // are left out of photoPaths.
    private void addPathIfValid(Cursor cursor, int columnIndex) {
        if (new File(cursor.getString(columnIndex)).length() != 0) {
            photoPaths.add(cursor.getString(columnIndex));
        }
    }

    // Picks the "camera" album, otherwise the album holding the most photos
    private void selectLargestAlbum() {
        // chosen starts at -1, and mostPhotos starts at 0. An album with no photos, or one whose
        // count query returns -1, can never be picked by count alone.
        int chosen;
        int mostPhotos = 0;
        if (albums != null) {
            int index = 0;
            chosen = -1;
            while (true) {
                if (index >= albums.size()) {
                    break;

                }
                // A "camera" album, in any letter case, wins at once, even over earlier albums
                // with more photos. For example, with [A:3, B:10, Camera:2], A is chosen, then B,
                // then Camera.
                if(albums.get(index).getName().equalsIgnoreCase("camera")) {
                    chosen = index;
                    break;
                }

                if (countPhotos(albums.get(index).folderId) > mostPhotos) {
                    try {
                        mostPhotos = countPhotos(albums.get(index).folderId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    chosen = index;
                }
                index++;
            }
        } else {
            chosen = -1;
        }
        // Nothing is selected or loaded when every album is empty. The scroll is posted so that it
        // runs after the list has laid out its rows.
        if (chosen != -1 && listView != null) {
            albums.get(chosen).setSelected(true);
            try {
                loadPhotos(albums.get(chosen).folderId);
            } catch (IllegalArgumentException e2) {
                e2.printStackTrace();
            } catch (Exception e3) {
                e3.printStackTrace();
            }
            listView.post(new InitialScrollRunnable(this, chosen));
        }
    }

    private void loadAlbums() {
        albumsLoaded = true;
        albums = new ArrayList<>();
        // The query reads the file path, id, folder name and folder id of every image, newest
        // modified first.
        Cursor query = container.getContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_data", "_id", "bucket_display_name", "bucket_id"}, null, null, "date_modified DESC");
        HashSet seenNames = new HashSet();
        if (query != null) {
            for (int i = 0; i < query.getCount(); i++) {
                AlbumInfo albumInfo = new AlbumInfo(this);
                query.moveToPosition(i);
                int pathColumn = query.getColumnIndex("_data");
                int nameColumn = query.getColumnIndex("bucket_display_name");
                int folderColumn = query.getColumnIndex("bucket_id");
                String name = query.getString(nameColumn);
                albumInfo.setName(name);
                albumInfo.setPath(query.getString(pathColumn));
                albumInfo.folderId = query.getString(folderColumn);
                // HashSet.add returns false for a name already seen. Two folders that share a
                // display name are therefore merged into the first one, and later rows with that
                // name are dropped.
                if (seenNames.add(name)) {
                    albums.add(albumInfo);
                }
            }
            query.close();
        }
        selectLargestAlbum();
    }

    // Returns the number of images in the folder, or -1 if the resolver returns no cursor.
    private int countPhotos(String folderId) {
        Cursor query = container.getContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_data", "_id"}, "bucket_id=?", new String[]{folderId}, "date_modified DESC");
        if (query == null) {
            return -1;
        }
        int count = query.getCount();
        query.close();
        return count;
    }

    public void onClick(View view) {
    }

    public void setMultiSelection(boolean multiSelection) {
    }

    public void addPhoto(String path) {
        selectionAdapter.addPhoto(path);
    }

    // Rebuilds photoPaths and the grid adapter from scratch for the folder, newest first, leaving
    // out zero-length files.
    public void loadPhotos(String folderId) {
        Cursor query = container.getContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_data", "_id"}, "bucket_id=?", new String[]{folderId}, "date_modified DESC");
        photoPaths = new ArrayList<>();
        if (query != null) {
            for (int i = 0; i < query.getCount(); i++) {
                query.moveToPosition(i);
                addPathIfValid(query, query.getColumnIndex("_data"));
            }
            query.close();
        }
        // The grid is shown by default and only swapped for the "no image" text when the folder
        // gives no usable paths. INVISIBLE keeps the grid's layout space.
        noImageText.setVisibility(View.GONE);
        gridView.setVisibility(View.VISIBLE);
        photoGridAdapter = new PhotoGridAdapter(this, container.getContext(), photoPaths);
        gridView.setAdapter(photoGridAdapter);
        if (photoPaths != null && photoPaths.size() > 0) {
            return;
        }
        noImageText.setVisibility(View.VISIBLE);
        gridView.setVisibility(View.INVISIBLE);
    }

    // Each step is skipped when its field is null.
    public void refresh() {
        if (cachedPaths != null) {
            cachedPaths.clear();
        }
        if (bottomLayout != null) {
            bottomLayout.removeAllViews();
        }
    }

    // All flags are cleared first, so only the album at position stays selected. position must be
    // a valid index whenever albums is non-empty. The scroll is posted only if albumAdapter exists.
    public void selectAlbum(int position) {
        if (!(albums == null || albums.size() <= 0)) {
            for (int i = 0; i < albums.size(); i++) {
                albums.get(i).setSelected(false);
            }
            albums.get(position).setSelected(true);
            if (albumAdapter != null) {
                albumAdapter.notifyDataSetChanged();
                listView.post(new PositionScrollRunnable(this, position));
            }
        }
    }

    // The selection adapter is notified before the activity counter is set from its new count, so
    // the list and the number agree.
    public void removePhoto(int position) {
        selectionAdapter.removePhoto(position);
        selectionAdapter.notifyDataSetChanged();
        activity.updateCounter(selectionAdapter.getCount());
    }
}
