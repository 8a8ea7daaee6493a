/*
 * Opens the photo editor for one image of the arrange grid when its edit button is tapped, passing
 * along the image's path and its position.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoMakerNew.frames;

import android.content.Intent;
import android.view.View;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoMakerNew.model.ImageData;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.photo_editor.PhotoEditorActivity;

class EditClickListener implements View.OnClickListener {

    final ImageData imageData;

    final int position;

    final GridArrangeAdapter adapter;

    EditClickListener(GridArrangeAdapter gridArrangeAdapter, ImageData imageData, int position) {
        this.adapter = gridArrangeAdapter;
        this.imageData = imageData;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Starts the editor from the context given to GridArrangeAdapter's constructor.
        Intent intent = new Intent(this.adapter.context, PhotoEditorActivity.class);
        intent.putExtra("edit_image", this.imageData.imagePath);
        // "pos" is the index captured when the cell was last bound, not looked up again at tap
        // time.
        intent.putExtra("pos", this.position);
        this.adapter.context.startActivity(intent);

    }
}
