/*
 * Shows a row of thumbnails for one PreviewMode and marks the selected item in a way that differs
 * per mode. Each image gets an EffectClickListener, which stores the new selection, calls the
 * context's ModeSelectionListener and rebinds the whole list. After the mode styling, Glide loads
 * thumbs[i] into the same image. The context is the preview activity, and it must implement
 * ModeSelectionListener, because taps cast it to that type.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.VideoMakerNew;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lyricalweddingvideo.weddingvideostatusmaker.R;

public class PreviewModeAdapter extends RecyclerView.Adapter<PreviewModeAdapter.ModeViewHolder> {

    public Context context;

    private LayoutInflater inflater;

    public PreviewMode mode;

    /**
     * One drawable resource per item; its length sets the item count.
     */
    private int[] thumbs;

    /**
     * Read only in STICKERS mode, at the same position as thumbs, so in that mode it must be at
     * least as long as thumbs.
     */
    private String[] labels;
    /**
     * Index of the highlighted item, which EffectClickListener changes on each tap.
     */
    public int selected;

    public interface ModeSelectionListener {
        default void onBackgroundSelected(int position) {
        }

        default void onDotSelected(int position) {
        }

        default void onFrameSelected(int position) {
        }

        /**
         * The only abstract method, so a listener must implement at least this one; the other
         * three do nothing by default.
         */
        void onMusicSelected(int position);
    }

    class ModeViewHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final LinearLayout container;
        public final TextView label;

        ModeViewHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.iv_recycle);
            label = (TextView) view.findViewById(R.id.stk_text);
            container = (LinearLayout) view.findViewById(R.id.lin_slct);
        }
    }

    /**
     * setup resets selected to 0, so the initial selectedPosition must be assigned after it.
     */
    public PreviewModeAdapter(Birthday_Video_preview_activity activity, int[] thumbs, String[] labels, PreviewMode previewMode, int selectedPosition) {
        selected = 0;
        this.thumbs = thumbs;
        this.labels = labels;
        setup(activity, previewMode);
        this.selected = selectedPosition;
    }

    private void setup(Context context, PreviewMode previewMode) {
        mode = previewMode;
        this.context = context;
        inflater = LayoutInflater.from(context);
        selected = 0;
    }

    @Override
    public int getItemCount() {
        return thumbs.length;
    }

    @Override
    @SuppressLint({"RecyclerView", "WrongConstant"})
    public void onBindViewHolder(ModeViewHolder modeViewHolder, int i) {
        // TEXTS has no case, so in that mode only the Glide load and the listener below apply.
        switch (mode) {
            case DOTS:
                // GONE, so the label takes no space.
                modeViewHolder.label.setVisibility(View.GONE);
                modeViewHolder.container.setBackgroundResource(R.color.selctd5);
                // DOTS resets the scale to 1.0 for both states, so only the image background marks
                // the selection.
                if (selected != i) {
                    modeViewHolder.image.setScaleX(1.0f);
                    modeViewHolder.image.setScaleY(1.0f);
                    modeViewHolder.image.setBackgroundResource(R.drawable.transbg1);
                    break;
                } else {
                    modeViewHolder.image.setScaleX(1.0f);
                    modeViewHolder.image.setScaleY(1.0f);
                    modeViewHolder.image.setBackgroundResource(R.drawable.btn_bg);
                    break;
                }
            case FRAMES:
                modeViewHolder.label.setVisibility(View.GONE);
                // FRAMES marks the selection only by scaling it to 1.3x, and sets no backgrounds.
                if (selected != i) {
                    modeViewHolder.image.setScaleX(1.0f);
                    modeViewHolder.image.setScaleY(1.0f);
                    break;
                } else {
                    modeViewHolder.image.setScaleX(1.3f);
                    modeViewHolder.image.setScaleY(1.3f);
                    break;
                }
            case STICKERS:
                modeViewHolder.label.setVisibility(View.VISIBLE);
                modeViewHolder.label.setText(labels[i]);
                modeViewHolder.container.setBackgroundResource(R.drawable.transbg1);
                // The selected sticker gets the play icon, the btn_bg container and a different
                // label color. The Glide load below targets the same ImageView, so the thumbnail
                // replaces this icon once it loads.
                if (selected != i) {
                    modeViewHolder.image.setImageResource(R.drawable.pause);
                    modeViewHolder.container.setBackgroundResource(R.drawable.transbg1);
                    modeViewHolder.label.setTextColor(Color.parseColor("#b1000000"));
                    break;
                } else {
                    modeViewHolder.image.setImageResource(R.drawable.play);
                    modeViewHolder.container.setBackgroundResource(R.drawable.btn_bg);
                    modeViewHolder.label.setTextColor(Color.parseColor("#000cba"));
                    break;
                }
            case BGS:
                modeViewHolder.label.setVisibility(View.GONE);
                // The selected background is scaled to 1.3x with the d drawable behind it; a
                // resource id of 0 clears the background of unselected items.
                if (selected != i) {
                    modeViewHolder.image.setScaleX(1.0f);
                    modeViewHolder.image.setScaleY(1.0f);
                    modeViewHolder.image.setBackgroundResource(0);
                    break;
                } else {
                    modeViewHolder.image.setScaleX(1.3f);
                    modeViewHolder.image.setScaleY(1.3f);
                    modeViewHolder.image.setBackgroundResource(R.drawable.d);
                    break;
                }
        }
        Glide.with(context).load(thumbs[i]).into(modeViewHolder.image);
        // A new listener is attached on each bind. It captures this position and reads mode and
        // context from the adapter when tapped.
        modeViewHolder.image.setOnClickListener(new EffectClickListener(this, i));
    }

    @Override
    public ModeViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ModeViewHolder(inflater.inflate(R.layout.bg_recycle, null));
    }
}
