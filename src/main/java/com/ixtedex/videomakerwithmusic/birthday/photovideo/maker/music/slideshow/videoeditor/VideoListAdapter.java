/*
 * Shows ShowVideoItem entries in a RecyclerView. Each row gets a 1-based index, a masked number
 * and the gift text. Its show button gets a VideoItemClickListener that reads items and context
 * back from this adapter.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lyricalweddingvideo.weddingvideostatusmaker.R;

import java.util.List;

public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.GiftViewHolder> {

    /**
     * Used as given, without copying. getItemCount and every click read it live, so changes made
     * by the caller show up after a notify call.
     */
    List<ShowVideoItem> items;

    /**
     * Used for launching VideoViewActivity from row clicks.
     */
    Context context;

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(GiftViewHolder holder, int position) {

        ShowVideoItem item = items.get(position);

        // mobile must be non-null and at least three characters long, or the masking below throws.
        // For example, "1234567890" becomes "123****890", and at position 0 the row reads "1.
        // 123****890".
        String mobile = item.getMobile();

        // Show only the first and last three characters of the number
        mobile = mobile.substring(0,3) + "****" +  mobile.substring(mobile.length() - 3);

        // The number shown is position + 1, so the first row is labelled 1.
        holder.numberText.setText((position + 1) + "." + " " + mobile);
        holder.giftText.setText(item.getGift());
        // A fresh listener is set on each bind, so a recycled holder always carries the position
        // it was last bound to.
        holder.showButton.setOnClickListener(new VideoItemClickListener(this, position));
    }

    @Override
    public GiftViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardtop_user, parent, false);

        AdsPreferences adsPreferences = new AdsPreferences(context);
        return new GiftViewHolder(v);
    }

    public VideoListAdapter(Context context, List<ShowVideoItem> items) {
        this.items = items;
        this.context = context;
    }

    /**
     * Looks up the row's three views once per inflated layout, so binding does not search the view
     * tree again.
     */
    public class GiftViewHolder extends RecyclerView.ViewHolder {

        public TextView numberText;
        public TextView giftText;
        Button showButton;

        public GiftViewHolder(View view) {
            super(view);
            numberText = (TextView) view.findViewById(R.id.txt_number);
            giftText = (TextView) view.findViewById(R.id.txt_gift);
            showButton = (Button) view.findViewById(R.id.btn_show_video);


        }
    }
}
