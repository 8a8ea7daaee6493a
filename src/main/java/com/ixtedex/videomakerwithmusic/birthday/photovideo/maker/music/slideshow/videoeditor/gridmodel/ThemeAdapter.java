/*
 * Binds a list of ThemeItem objects to rows holding an image and a label; each new row inflates
 * one layout, and binding copies the item's icon resource and text into the holder's cached views.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.gridmodel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lyricalweddingvideo.weddingvideostatusmaker.R;

import java.util.ArrayList;

/**
 * The slideshow maker's animation list: icon and name per row. Taps come through
 * ItemClickListener on the RecyclerView.
 */
public class ThemeAdapter extends RecyclerView.Adapter<ThemeAdapter.ThemeHolder> {
    /**
     * The caller's list is kept as given, so changes to it need a notify call before the rows show
     * them.
     */
    private final ArrayList<ThemeItem> themes;
    private final LayoutInflater inflater;

    public ThemeAdapter(ArrayList<ThemeItem> themes, Context context) {
        this.themes = themes;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public ThemeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the row's layout params from XML apply
        // and RecyclerView adds the view itself.
        return new ThemeHolder(inflater.inflate(R.layout.recycle_new, parent, false));
    }

    @Override
    public void onBindViewHolder(ThemeHolder holder, int position) {
        ThemeItem item = themes.get(position);
        // The icon is a resource id, resolved and set on each bind.
        holder.icon.setImageResource(item.getIconRes());
        holder.label.setText(item.getLabel());
    }

    @Override
    public int getItemCount() {
        return themes.size();
    }

    static class ThemeHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView label;

        ThemeHolder(View itemView) {
            super(itemView);
            // Looked up once per holder, so binding does not search the view tree again.
            icon = itemView.findViewById(R.id.img_id);
            label = itemView.findViewById(R.id.txt_id);
        }
    }
}
