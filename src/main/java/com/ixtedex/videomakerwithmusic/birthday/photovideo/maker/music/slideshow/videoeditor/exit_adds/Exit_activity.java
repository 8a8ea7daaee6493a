/*
 * A full-screen exit confirmation. It hides its ad area when there is no connected network. When
 * there is a network, it hides the ad loading text if the fourth entry in
 * SplashScreenActivity.videoItems reports ready. Each button click loads a bounce animation and
 * starts it on the clicked button. The click then hands the activity to an animation listener in
 * ExitYesAnimationListener or ExitNoAnimationListener, and that listener acts only when the
 * animation ends. Yes ends the app and no closes only this screen. The scheduler field is shared
 * with those listeners, which shut it down when it is set.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.exit_adds;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lyricalweddingvideo.weddingvideostatusmaker.R;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.SplashScreenActivity;

import java.util.concurrent.ScheduledExecutorService;

@SuppressLint("WrongConstant")
public class Exit_activity extends Activity {
    TextView adLoadText;
    RelativeLayout adLayout;
    TextView noButton;
    ScheduledExecutorService scheduler;
    TextView yesButton;

    private boolean isNetworkConnected(Context context) {
        // getActiveNetworkInfo returns null when no network is active, and that case counts as
        // offline, just like a network that is not connected.
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The full-screen flag is set on the window before the layout is inflated, matching the
        // title feature requested above.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_exit_activity);
        // From Android O on, the orientation is left unspecified. Older versions are held to
        // portrait.
        setRequestedOrientation(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        this.yesButton = (TextView) findViewById(R.id.yes);
        this.noButton = (TextView) findViewById(R.id.no);
        TextView textview = (TextView) findViewById(R.id.aresure);
        this.adLayout = (RelativeLayout) findViewById(R.id.adLayout);
        TextView adAttribution = (TextView) findViewById(R.id.adattrid);
        this.adLoadText = (TextView) findViewById(R.id.adload);
        FrameLayout facebook = (FrameLayout) findViewById(R.id.fl_adplaceholder);
        // Offline, the whole ad area is hidden. Online, the loading text is hidden
        // only when videoItems is non-null, holds an entry at index 3 and that entry reports ready.
        if (!isNetworkConnected(getApplicationContext())) {
            this.adLayout.setVisibility(View.GONE);
        } else if (!(SplashScreenActivity.videoItems == null || SplashScreenActivity.videoItems.size() <= 3 || !SplashScreenActivity.videoItems.get(3).isReady())) {
            this.adLoadText.setVisibility(View.GONE);
        }
        this.yesButton.setOnClickListener(new ExitYesClickListener());
        this.noButton.setOnClickListener(new ExitNoClickListener());
    }

    class ExitYesClickListener implements View.OnClickListener {
        /**
         * The captured activity lets the animation listener, which only holds this click listener,
         * reach the activity's fields and methods.
         */
        final Exit_activity exitActivity = Exit_activity.this;

        @Override
        public void onClick(View view) {
            // Each click loads a new Animation, so each click gets its own listener.
            Animation animation = AnimationUtils.loadAnimation(Exit_activity.this.getApplicationContext(), R.anim.bounce);
            Exit_activity.this.yesButton.startAnimation(animation);
            // The animation only runs as frames are drawn, so a listener attached right after
            // startAnimation still receives the end callback.
            animation.setAnimationListener(new ExitYesAnimationListener(this));
        }
    }

    class ExitNoClickListener implements View.OnClickListener {
        final Exit_activity exitActivity = Exit_activity.this;

        @Override
        public void onClick(View view) {
            Animation animation = AnimationUtils.loadAnimation(Exit_activity.this.getApplicationContext(), R.anim.bounce);
            Exit_activity.this.noButton.startAnimation(animation);
            // Closing is deferred to the end of the animation, so the bounce plays out before the
            // screen finishes.
            animation.setAnimationListener(new ExitNoAnimationListener(this));
        }
    }

}
