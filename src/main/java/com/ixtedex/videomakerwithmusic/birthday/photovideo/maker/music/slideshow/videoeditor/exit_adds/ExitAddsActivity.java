/*
 * An exit screen that lists the entries of AdTitles.appNames in a two-column grid, with yes and no
 * buttons. Yes shuts down the scheduler when it is set, closes every activity of the task and ends
 * the process. No and the back key only finish this activity. AdsAdapter binds one title and one
 * click listener per position. Its view holder makes each image a square one third of the screen
 * width and attaches a tilt animation to it.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.exit_adds;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lyricalweddingvideo.weddingvideostatusmaker.R;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.AdTitles;

import java.util.concurrent.ScheduledExecutorService;

@SuppressLint("WrongConstant")
public class ExitAddsActivity extends Activity {

  RecyclerView adsRecyclerView;
  ScheduledExecutorService scheduler;

  @Override
  public void onBackPressed() {
     finish();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.exit_adds_layout);
    // On Android O and later the orientation is left unspecified. Older versions are held to
    // portrait.
    setRequestedOrientation(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    adsRecyclerView = (RecyclerView) findViewById(R.id.ads_recyclerview);
    // The span count of 2 puts two ad cells in each row.
    adsRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
    adsRecyclerView.setAdapter(new AdsAdapter());
    Button yesButton = (Button) findViewById(R.id.btnyes);
    yesButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The scheduler field may be null, so it is only shut down when set.
        if (scheduler != null)
          scheduler.shutdownNow();
        // finishAffinity closes this activity and the ones below it in the same task. System.exit
        // then stops the process.
        finishAffinity();
        System.exit(0);
      }
    });
    Button noButton = (Button) findViewById(R.id.btnno);
    noButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        finish();
      }
    });
  }

  public class AdsAdapter extends RecyclerView.Adapter<AdsAdapter.AdViewHolder> {
      /**
       * The display metrics are read once, when the adapter is built, and every view holder uses
       * them to size its image.
       */
      DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

    @Override
    public int getItemCount() {
      // The count comes straight from AdTitles.appNames, so every bound position indexes inside
      // that array.
      return AdTitles.appNames.length;
    }

    @Override
    public void onBindViewHolder(AdViewHolder holder, int position) {
      holder.text.setText(AdTitles.appNames[position]);
      // Holders are recycled, so each bind replaces the click listener with one built for the
      // current position.
      holder.image.setOnClickListener(new AdClickListener(this,position));
    }

    @Override
    public AdViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // Passing false for attachToRoot leaves adding the inflated view to the RecyclerView itself.
      return new AdViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_item, parent, false));
    }

    public class AdViewHolder
        extends RecyclerView.ViewHolder {
        Animation animation;
        public ImageView image;
        public TextView text;

      public AdViewHolder(View itemView) {
        super(itemView);
        // Each holder loads its own Animation object, so holders do not share animation state.
        animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rtilt);
        image = itemView.findViewById(R.id.ad_image);
        text = itemView.findViewById(R.id.ad_text);
        // On a screen 1080 pixels wide the image becomes 360 by 360 pixels.
        image.getLayoutParams().width = AdsAdapter.this.displayMetrics.widthPixels / 3;
        image.getLayoutParams().height = AdsAdapter.this.displayMetrics.widthPixels / 3;
        image.setAnimation(animation);
      }
    }
  }

}
