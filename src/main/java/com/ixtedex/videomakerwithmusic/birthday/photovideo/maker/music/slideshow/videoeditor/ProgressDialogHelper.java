/*
 * Shows a progress dialog that the user cannot cancel, with a message, a percent label and a
 * native ad. show() must run first: it creates prefs and the dialog, looks up every view and
 * starts a timer. It also picks the ad source from getAdsStatus(), AdMob for 0 and Audience
 * Network otherwise, and that source's listeners write into the shared view fields.
 * completeProgress() sets 100 % and closes the dialog after a short delay, while dismiss() closes
 * it at once.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor;

import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.lyricalweddingvideo.weddingvideostatusmaker.R;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.TemplateView;

public class ProgressDialogHelper {
    Context context;
    Dialog dialog;
    AdsPreferences prefs;
    NativeAdLayout nativeAdContainer;
    TemplateView templateView;
    RelativeLayout nativeLayout;
    private TextView loadingText;
    /**
     * Default text; show() reapplies whatever this holds, so the last message set carries into a
     * later show() call.
     */
    private String message = "Please wait...";
    TextView percentText;
    CountDownTimer timer;
    int attempts = 0;
    /**
     * Resolves to MainActivity's simple class name, and FacebookNativeAdListener uses it as its
     * log tag.
     */
    final String tag = MainActivity.class.getSimpleName();

    public ProgressDialogHelper(Context context) {
        this.context = context;
    }

    private void loadFacebookNativeAd() {

        NativeAd nativeAd = new NativeAd(context, prefs.getNullableValue(AdsPreferences.NATIVE_AD_KEY));
        nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(new FacebookNativeAdListener(this, nativeAd)).build());
    }

    public void loadAdmobNativeAd() {

        AdLoader.Builder builder = new AdLoader.Builder(this.context, prefs.getNullableValue(AdsPreferences.GL_NATIVE_KEY));
        builder.forNativeAd(new NativeAdLoadedListener(this));
        builder.withAdListener(new NativeAdLoadListener(this));
        builder.build().loadAd(new AdRequest.Builder().build());
    }


    public void completeProgress() {
        // Cancelling first stops the timer from firing further ticks once the label shows 100 %.
        if (this.timer != null) {
            this.timer.cancel();
        }
        this.percentText.setText("100 %");
        // new Handler() binds to the calling thread's Looper, so this must be called from a thread
        // that has one, such as the main thread. DismissDialogTask then runs 1500 ms later.
        new Handler().postDelayed(new DismissDialogTask(this), 1500);
    }

    public void dismiss() {
        if (this.timer != null) {
            this.timer.cancel();
        }
        // The null and isShowing checks make a second call, or a call before show(), do nothing.
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }

    public void setMessage(String message) {
        // loadingText is assigned only in show(), so calling this earlier throws a
        // NullPointerException.
        this.loadingText.setText(message);
        this.message = message;
    }

    public void show() {

        prefs = new AdsPreferences(context);
        this.dialog = new Dialog(this.context, R.style.Custom_Dialog);
        this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.dialog.getWindow().setBackgroundDrawable(this.context.getResources().getDrawable(R.color.Transparent));
        this.dialog.setContentView(R.layout.progress_lyt);
        nativeAdContainer = dialog.findViewById(R.id.native_ad_container);
        templateView = dialog.findViewById(R.id.my_template);
        nativeLayout = dialog.findViewById(R.id.relative_native);
        this.loadingText = (TextView) this.dialog.findViewById(R.id.loading_dialog_txt);
        this.percentText = (TextView) this.dialog.findViewById(R.id.percent);
        if (prefs.getAdsStatus()==0) {
            loadAdmobNativeAd();
        } else {
            loadFacebookNativeAd();
        }
        this.percentText.setVisibility(View.VISIBLE);
        // Started with 34000 and 1000 and kept in timer, so completeProgress() and dismiss() can
        // cancel it.
        this.timer = new ProgressCountDownTimer(this, 34000, 1000).start();
        setMessage(this.message);
        // Not cancelable, so the back key and touches outside the dialog leave it open; only
        // dismiss() or completeProgress() close it.
        this.dialog.setCancelable(false);
        this.dialog.show();
    }
}
