/*
 * RecyclerView adapter that shows each MoreAppItem as an icon and a name, using the more_app_item
 * layout. onBindViewHolder loads the icon URL with Glide and attaches click listeners to both
 * views. A click on either view passes the item's link, name and position to the LinkOpener, which
 * MoreAppDialog implements. The list is kept by reference, and it is the same list
 * MoreAppResponseHandler fills.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lyricalweddingvideo.weddingvideostatusmaker.R;

import java.util.ArrayList;

public class DownloadAdapter extends RecyclerView.Adapter<DownloadAdapter.DownloadViewHolder> {
    ArrayList<MoreAppItem> items;
    Context context;
    LinkOpener listener;

    public class DownloadViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView title;

        public DownloadViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.moreapp_img2);
            title = itemView.findViewById(R.id.moreApp_name2);

        }
    }

    /**
     * Same action as DownloadItemListener; one is attached to the title and one to the image, so a
     * tap on either opens the item.
     */
    class DownloadClickListener implements View.OnClickListener {
        /**
         * Position captured at bind time, so the list must not change without telling the adapter,
         * or this index can point to another item or past the end.
         */
        final int position;

        DownloadClickListener(int position) {
            this.position = position;
        }

        public void onClick(View view) {
            listener.open(items.get(position).getAppLink(), items.get(position).getAppName(), position);
        }
    }

    class DownloadItemListener implements View.OnClickListener {
        final int position;

        DownloadItemListener(int position) {
            this.position = position;
        }

        public void onClick(View view) {
            listener.open(items.get(position).getAppLink(), items.get(position).getAppName(), position);
        }
    }

    public DownloadAdapter(ArrayList<MoreAppItem> items, Context context, LinkOpener linkOpener) {
        this.items = items;
        this.context = context;
        this.listener = linkOpener;
    }

    public DownloadViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.more_app_item, parent, false);
        return new DownloadViewHolder(view);
    }

    public int getItemCount() {
        return items.size();
    }

    public void onBindViewHolder(DownloadViewHolder downloadViewHolder, int position) {
        // Glide loads the image asynchronously; for a recycled holder, the new request replaces
        // the earlier one on the same ImageView.
        Glide.with(context).load(items.get(position).getImageUrl()).into(downloadViewHolder.image);
        downloadViewHolder.title.setText(items.get(position).getAppName());
        // New listeners are created on every bind, replacing the ones for the item this holder
        // showed before.
        downloadViewHolder.title.setOnClickListener(new DownloadClickListener(position));
        downloadViewHolder.image.setOnClickListener(new DownloadItemListener(position));

    }
}
