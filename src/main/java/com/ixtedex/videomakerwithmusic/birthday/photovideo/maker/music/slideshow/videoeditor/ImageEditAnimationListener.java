package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor;

import android.content.Intent;
import android.view.animation.Animation;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.gridmodel.GridItem;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.photo_editor.EditorState;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.photo_editor.PhotoEditorActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Runs the edit flow only after the edit button's bounce animation has finished, so the animation
 * plays out before the editor screen opens.
 */
class ImageEditAnimationListener implements Animation.AnimationListener {

    final AnimatedClickListener clickListener;

    ImageEditAnimationListener(AnimatedClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {

        // Stores the tapped index in the static EditorState before the editor is started.
        EditorState.squareEditPosition = EditorState.scaledEditPosition = clickListener.position;

        // The names and items of the current arrange mode; the cell's adapter is that mode's grid.
        boolean square = GridBitmaps_Activity.arrangeMode == 0;
        String[] names = square ? clickListener.holder.adapter.activity.squareNames : clickListener.holder.adapter.activity.scaledNames;
        ArrayList<GridItem> items = square ? clickListener.holder.adapter.activity.squareItems : clickListener.holder.adapter.activity.scaledItems;

        // Copies the adapter's current order into names, one entry per array slot, so the
        // adapter must hold at least names.length items.
        for (int i = 0; i < names.length; i++) {
            names[i] = String.valueOf(clickListener.holder.adapter.getItem(i));
        }

        // Rebuilt from scratch so items matches names one to one, with each item id equal to its
        // index.
        items.clear();

        for(int i=0;i<names.length;i++){

            items.add(new GridItem(i,"", names[i],false));

        }

        // startActivity returns at once, so the file copy below still runs inside this callback.
        Intent intent = new Intent(clickListener.holder.adapter.activity, PhotoEditorActivity.class);
        intent.putExtra("edit_image",
                clickListener.holder.adapter.getItem(clickListener.position).toString());
        clickListener.holder.adapter.activity.startActivity(intent);

        // Copy the selected image into the activity's temporary photo file
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(
                    new File(clickListener.holder.adapter.getItem(clickListener.position).toString()));
        } catch (FileNotFoundException e1) {
            // The photo is gone or unreadable: there is nothing to copy.
            e1.printStackTrace();
            return;
        }

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(clickListener.holder.adapter.activity.tempPhotoFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        // The output stream is closed before the input stream.
        try {
            GridBitmaps_Activity.copyStream(fis, fos);
            fos.close();
            fis.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
