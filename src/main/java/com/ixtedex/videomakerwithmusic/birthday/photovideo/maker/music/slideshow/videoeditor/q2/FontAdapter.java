/*
 * Shows each font name as a RecyclerView row drawn in its own asset font and highlights the
 * selected row. Binding picks the typeface by position, chooses the background by comparing the
 * position with selectedPosition, sets the name from fontNames and attaches a FontClickListener.
 * That listener writes selectedPosition, may call the context's onFontSelected, and redraws every
 * row, so the highlight follows the tap. Callers set the starting selection through the
 * constructor.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.q2;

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

    public ItemCategory category;

    /**
     * Must implement OnFontSelectedListener when category is TEXTS, because FontClickListener
     * casts it to that type on a tap.
     */
    public Context context;
    private LayoutInflater inflater;
    private String[] fontNames;
    /**
     * Index of the highlighted row, written directly by FontClickListener when a row is tapped.
     */
    public int selectedPosition = 0;
    /**
     * Shared by all binds and overwritten for each position that has a case, so no row keeps a
     * font of its own here.
     */
    private Typeface typeface;

    public interface OnFontSelectedListener {
        void onFontSelected(int position);
    }

    public FontAdapter(Context context,  String[] fontNames, ItemCategory category, int selectedPosition) {
        this.fontNames = fontNames;
        setup(context, category);
        // Assigned after setup because setup resets the selection to 0; in the other order the
        // caller's value would be lost.
        this.selectedPosition = selectedPosition;
    }

    private void setup(Context context,  ItemCategory category) {
        this.category = category;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.selectedPosition = 0;
    }

    @Override
    public int getItemCount() {
        // The row count comes from fontNames, so the array must be non-null and holds one entry
        // per row.
        return this.fontNames.length;
    }

    @Override
    public void onBindViewHolder(FontViewHolder fontViewHolder, @SuppressLint("RecyclerView") int position) {
        // Position p loads fonts/f(p+1).ttf; for example, position 3 loads f4.ttf. Only positions
        // 0 to 14 have a case.
        switch (position) {
            case 0:
                this.typeface = Typeface.createFromAsset(this.context.getAssets(), "fonts/f1.ttf");
                break;
            case 1:
                this.typeface = Typeface.createFromAsset(this.context.getAssets(), "fonts/f2.ttf");
                break;
            case 2:
                this.typeface = Typeface.createFromAsset(this.context.getAssets(), "fonts/f3.ttf");
                break;
            case 3:
                this.typeface = Typeface.createFromAsset(this.context.getAssets(), "fonts/f4.ttf");
                break;
            case 4:
                this.typeface = Typeface.createFromAsset(this.context.getAssets(), "fonts/f5.ttf");
                break;
            case 5:
                this.typeface = Typeface.createFromAsset(this.context.getAssets(), "fonts/f6.ttf");
                break;
            case 6:
                this.typeface = Typeface.createFromAsset(this.context.getAssets(), "fonts/f7.ttf");
                break;
            case 7:
                this.typeface = Typeface.createFromAsset(this.context.getAssets(), "fonts/f8.ttf");
                break;
            case 8:
                this.typeface = Typeface.createFromAsset(this.context.getAssets(), "fonts/f9.ttf");
                break;
            case 9:
                this.typeface = Typeface.createFromAsset(this.context.getAssets(), "fonts/f10.ttf");
                break;
            case 10:
                this.typeface = Typeface.createFromAsset(this.context.getAssets(), "fonts/f11.ttf");
                break;
            case 11:
                this.typeface = Typeface.createFromAsset(this.context.getAssets(), "fonts/f12.ttf");
                break;
            case 12:
                this.typeface = Typeface.createFromAsset(this.context.getAssets(), "fonts/f13.ttf");
                break;
            case 13:
                this.typeface = Typeface.createFromAsset(this.context.getAssets(), "fonts/f14.ttf");
                break;
            case 14:
                this.typeface = Typeface.createFromAsset(this.context.getAssets(), "fonts/f15.ttf");
                break;
        }
        // Positions past 14 have no case, so they get whatever typeface the previous bind left in
        // the field.
        fontViewHolder.label.setTypeface(this.typeface);
        // Each bind compares its own position with selectedPosition, so the full rebind after a
        // tap moves the blue background to the new row.
        if (this.selectedPosition == position) {
            fontViewHolder.label.setBackgroundResource(R.drawable.custom_bg_blue1);
        } else {
            fontViewHolder.label.setBackgroundResource(R.drawable.custom_bg);
        }
        if (this.category == ItemCategory.TEXTS) {
            fontViewHolder.label.setText(this.fontNames[position]);
        } else {
            fontViewHolder.label.setText(this.fontNames[position]);
        }
        // A new listener is made on each bind and captures this row's position.
        fontViewHolder.label.setOnClickListener(new FontClickListener(this, position));
    }

    @Override
    public FontViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new FontViewHolder(this.inflater.inflate(R.layout.recycle_layout_text, null));
    }

    class FontViewHolder extends RecyclerView.ViewHolder {
        public final TextView label;

        FontViewHolder(View view) {
            super(view);
            this.label = (TextView) view.findViewById(R.id.effect_text);
            // A fresh holder starts with the unselected background until it is bound.
            this.label.setBackgroundResource(R.drawable.custom_bg);
        }
    }
}
