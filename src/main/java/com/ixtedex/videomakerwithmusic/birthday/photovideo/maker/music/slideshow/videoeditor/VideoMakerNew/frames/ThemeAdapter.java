/*
 * Lists every ThemeType value as a thumbnail, with a check box marking
 * MyApplication.selectedTheme. Taps go to ThemeClickListener, which switches the shared theme and
 * restarts image creation, then rebinds this list so the check moves. startBackgroundTask runs
 * StoragePaths.scanPath for a theme name on a new thread.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoMakerNew.frames;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.lyricalweddingvideo.weddingvideostatusmaker.R;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.MyApplication;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoMakerNew.Birthday_Video_preview_activity;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoMakerNew.ThemeType;

import java.util.ArrayList;
import java.util.Arrays;

public class ThemeAdapter extends RecyclerView.Adapter<ThemeAdapter.ThemeViewHolder> {
    public Birthday_Video_preview_activity activity;
    /**
     * Static and shared by all instances; ThemeClickListener reaches the application through it.
     */
    public static MyApplication application = MyApplication.getInstance();
    /**
     * Holds all enum constants in declaration order, so position i is the i-th ThemeType.
     */
    public ArrayList<ThemeType> themes = new ArrayList<>(Arrays.asList(ThemeType.values()));
    private LayoutInflater inflater;

    public class ThemeViewHolder extends RecyclerView.ViewHolder {
        CheckBox checkBox;
        public View clickArea;
        public ImageView thumbnail;

        public ThemeViewHolder(View view) {
            super(view);
            this.checkBox = (CheckBox) view.findViewById(R.id.cbSelect);
            this.thumbnail = (ImageView) view.findViewById(R.id.ivThumb);
            view.findViewById(R.id.tvThemeName);
            this.clickArea = view.findViewById(R.id.clickableView);
        }
    }

    public ThemeAdapter(Birthday_Video_preview_activity activity) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
    }

    /**
     * Returns at once: the scan runs on its own PathThread, and nothing waits for it or reports
     * its result.
     */
    public static void startBackgroundTask(String themeName) {
        new PathThread(themeName).start();
    }

    @Override
    public int getItemCount() {
        return this.themes.size();
    }

    /**
     * This and getItemViewType return the base results, which means no stable ids and a single
     * view type.
     */
    @Override
    public long getItemId(int i) {
        return super.getItemId(i);
    }

    @Override
    public int getItemViewType(int i) {
        return super.getItemViewType(i);
    }

    @Override
    public ThemeViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ThemeViewHolder(this.inflater.inflate(R.layout.videomaker_frame_items1, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ThemeViewHolder themeViewHolder, int i) {
        // Marks the holder so RecyclerView does not put it back in its recycled pool.
        themeViewHolder.setIsRecyclable(false);
        ThemeType themeType = themes.get(i);
        themeViewHolder.thumbnail.setImageResource(themeType.getThumbnailRes());
        // Enum constants compare by identity, so only the selected theme's box is checked and
        // every other box is cleared.
        themeViewHolder.checkBox.setChecked(themeType == MyApplication.selectedTheme);
        themeViewHolder.clickArea.setOnClickListener(new ThemeClickListener(this, i));
    }
}
