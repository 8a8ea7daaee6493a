/*
 * Lists text labels in a RecyclerView and draws each one in a bundled asset font picked by its
 * position. The selected row is highlighted, and each row gets a FontClickListener that updates
 * the selection and notifies the context. The constructor relies on setup zeroing selected before
 * the caller's selection is applied.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoMakerNew;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lyricalweddingvideo.weddingvideostatusmaker.R;

public class FontAdapter extends RecyclerView.Adapter<FontAdapter.FontViewHolder> {

    public Context context;

    private LayoutInflater inflater;

    public PreviewMode mode;

    private String[] labels;

    class FontViewHolder extends RecyclerView.ViewHolder {
        public final TextView label;

        FontViewHolder(View view) {
            super(view);
            label = (TextView) view.findViewById(R.id.effect_text);
            label.setBackgroundResource(R.drawable.custom_bg);
        }
    }

    public interface FontSelectionListener {
        void onFontSelected(int position);
    }

    /**
     * Labels must not be longer than fontPaths (15 entries), because onBindViewHolder reads
     * fontPaths at the same index. A sixteenth label throws ArrayIndexOutOfBoundsException.
     */
    public FontAdapter(Context context, String[] labels, PreviewMode previewMode, int selectedPosition) {
        this.selected = 0;
        this.labels = labels;
        setup(context, previewMode);
        // Assigned after setup, which zeroes selected; with the two calls swapped the list would
        // always start at row 0.
        this.selected = selectedPosition;
    }

    private void setup(Context context, PreviewMode previewMode) {
        this.mode = previewMode;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.selected = 0;
    }

    @Override
    public int getItemCount() {
        return this.labels.length;
    }

    @Override
    public void onBindViewHolder(FontViewHolder fontViewHolder, @SuppressLint({"RecyclerView"}) int i) {
        // A new Typeface is created from assets on every bind. Row 2, for example, reads
        // fontPaths[2], which is fonts/f3.ttf.
        this.typeface = Typeface.createFromAsset(this.context.getAssets(), this.fontPaths[i]);
        fontViewHolder.label.setTypeface(this.typeface);
        if (this.selected == i) {
            fontViewHolder.label.setBackgroundResource(R.drawable.background_button_red);
        } else {
            fontViewHolder.label.setBackgroundResource(R.drawable.background_button_black);
        }
        // Both branches set the same label, so the mode does not change the text shown.
        if (this.mode == PreviewMode.TEXTS) {
            fontViewHolder.label.setText(this.labels[i]);
        } else {
            fontViewHolder.label.setText(this.labels[i]);
        }
        // A fresh listener is attached on each bind, and it captures this row's position.
        fontViewHolder.label.setOnClickListener(new FontClickListener(this, i));
    }

    @Override
    public FontViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new FontViewHolder(this.inflater.inflate(R.layout.recycle_layout_text, null));
    }

    private String[] fontPaths = {"fonts/f1.ttf", "fonts/f2.ttf", "fonts/f3.ttf", "fonts/f4.ttf", "fonts/f5.ttf",
            "fonts/f6.ttf", "fonts/f7.ttf", "fonts/f8.ttf", "fonts/f9.ttf", "fonts/f10.ttf", "fonts/f11.ttf",
            "fonts/f12.ttf", "fonts/f13.ttf", "fonts/f14.ttf", "fonts/f15.ttf"
    };

    private Typeface typeface;

    public int selected;
}
