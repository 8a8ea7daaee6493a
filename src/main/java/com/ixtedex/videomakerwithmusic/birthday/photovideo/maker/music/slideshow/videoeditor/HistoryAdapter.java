/*
 * RecyclerView adapter for a list of HistoryItem entries. Each row shows the entry's title and a
 * center-cropped thumbnail that Glide loads from its image path. The list passed to the
 * constructor is stored by reference and read on every count and bind, so changes made to it show
 * up after the adapter is notified.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.lyricalweddingvideo.weddingvideostatusmaker.R;

import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.HistoryViewHolder> {
  private List<HistoryItem> items;
  private Context context;

  public HistoryAdapter(Context context, List<HistoryItem> items) {
    this.context = context;
    this.items = items;
  }

  @Override public int getItemCount() {
    return items.size();
  }

  /**
   * Ids are simply positions, so an entry's id shifts when entries before it are added or removed.
   */
  @Override public long getItemId(int position) {
    return position;
  }

  /**
   * Each position is its own view type, and RecyclerView only reuses a holder for a row of the
   * same type, so holders are not shared between rows.
   */
  @Override public int getItemViewType(int position) {
    return position;
  }

  @SuppressLint("ResourceAsColor")
  @Override public void onBindViewHolder(HistoryViewHolder holder, int position) {
    HistoryItem item = items.get(position);
    holder.nameView.setText(item.title);
    RequestBuilder<Drawable> request = Glide.with(context).load(item.imagePath).centerCrop();
                // The launcher icon is shown until the image arrives, and stays if the load fails.
                request.placeholder(R.mipmap.ic_launcher_foreground).into(holder.iconView);


  }

  @Override public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(context).inflate(R.layout.history_item, parent, false);
    return new HistoryViewHolder(view);
  }

  public class HistoryViewHolder extends RecyclerView.ViewHolder {
    public TextView nameView;
    ImageView iconView;

    public HistoryViewHolder(View itemView) {
      super(itemView);
      nameView = (TextView) itemView.findViewById(R.id.name);
      // Selecting the title is what allows a marquee-ellipsized TextView to scroll, if its layout
      // asks for that.
      nameView.setSelected(true);
      iconView = (ImageView) itemView.findViewById(R.id.icon);
      Button button = (Button) itemView.findViewById(R.id.button);
      CardView cardView = (CardView) itemView.findViewById(R.id.cardview);

    }
  }
}
