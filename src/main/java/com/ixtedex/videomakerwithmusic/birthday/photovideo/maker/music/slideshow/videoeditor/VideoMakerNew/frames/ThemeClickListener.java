/*
 * Switches the shared theme when a different theme thumbnail is tapped, and does nothing if that
 * theme is already selected. It stops the image-creation service, clears the cached files and
 * resets the preview. It then starts the service again for the new theme.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoMakerNew.frames;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.MyApplication;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoMakerNew.service.Create_Images_Service;

class ThemeClickListener implements View.OnClickListener {

    final int position;

    final ThemeAdapter adapter;

    ThemeClickListener(ThemeAdapter themeAdapter, int position) {
        this.adapter = themeAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Log.e("CreaateVideo", "Onclick");
        if (this.adapter.themes.get(this.position) != MyApplication.selectedTheme) {
            // The service is stopped before cachedFiles is cleared and the theme is changed.
            ThemeAdapter.application.stopService(new Intent(ThemeAdapter.application, Create_Images_Service.class));
            // Runs before selectedTheme is replaced, so the background scan receives the old
            // theme's name.
            ThemeAdapter.startBackgroundTask(MyApplication.selectedTheme.toString());
            ThemeAdapter.application.cachedFiles.clear();
            MyApplication.selectedTheme = this.adapter.themes.get(this.position);
            ThemeAdapter.application.setTheme(MyApplication.selectedTheme.toString());
            this.adapter.activity.resetPreview();
            Log.e("THEMES :", MyApplication.selectedTheme.toString());
            // getSelectedTheme is read after setTheme, so the "selected_theme" extra carries the new
            // theme.
            Intent intent = new Intent(ThemeAdapter.application, Create_Images_Service.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            intent.putExtra("selected_theme", ThemeAdapter.application.getSelectedTheme());
            ThemeAdapter.application.startService(intent);
            // Rebinds all rows so ThemeAdapter moves the checked box to the new theme.
            this.adapter.notifyDataSetChanged();
        }
    }
}
