/*
 * Runs when the Next button's animation ends and decides whether the user may move on. It first
 * measures free space in the public Downloads directory, then checks the size of the selection
 * list. If both checks pass, it shows an ad through one of two managers picked by the ads status,
 * and the ad's done callback starts the next screen. Failing either check shows a custom toast
 * instead.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.custom_galry_multiple;

import android.app.Activity;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.TextView;
import android.widget.Toast;

import com.lyricalweddingvideo.weddingvideostatusmaker.R;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.InterstitialAdManager;
import com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.Ads.InterstitialAdManager2;

class StorageCheckListener implements Animation.AnimationListener {
    final AnimateClickListener clickListener;
    StorageCheckListener(AnimateClickListener animateClickListener) {
        this.clickListener = animateClickListener;
    }
    // Continues only with at least 400 MB free and three selected images.
    public void onAnimationEnd(Animation animation) {
        android.os.StatFs stat = new StatFs(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath());
        long blockSize;
        long availableBlocks;
        // The long getters exist from API 18; older devices fall back to the versions that return
        // int.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            blockSize = stat.getBlockSizeLong();
            availableBlocks = stat.getAvailableBlocksLong();
        } else {
            blockSize = stat.getBlockSize();
            availableBlocks = stat.getAvailableBlocks();
        }
        // Dividing bytes by 1048576 gives whole MiB, rounded down. Example: 4096-byte blocks with
        // 102400 available give 419430400 bytes, which is 400 and passes; 102399 blocks give 399
        // and fail.
        if (((blockSize * availableBlocks) / 1048576L) >= 400) {
            try {
                // Counts the selected photos (the strip's list). The ad and the next screen are reached
                // only with three or more entries.
                if (this.clickListener.controller.selectionAdapter.paths.size() >= 3) {
                    // The status 0 path casts the clicked view's context to Activity, so that
                    // context must be an Activity. Every other status uses InterstitialAdManager.
                    if (this.clickListener.controller.prefs.getAdsStatus() ==0) {
                        InterstitialAdManager2.getInstance().showAd((Activity) this.clickListener.context, new InterstitialOpenListener(this));
                    }
                    else {
                        InterstitialAdManager.getInstance().showAd(new RewardedOpenListener(this));
                    }

                    // Returns so that the too-few-images toast below is skipped.
                    return;
                }
                // Reached only with fewer than three entries selected. The toast is built from the
                // cust_toast layout with its own text.
                android.view.View layout = this.clickListener.controller.activity.getLayoutInflater().inflate(R.layout.cust_toast, (ViewGroup) this.clickListener.controller.activity.findViewById(R.id.toast_layout_root));
                ((TextView) layout.findViewById(R.id.text)).setText("Please select atleast Three images..");
                android.widget.Toast toast = new Toast(this.clickListener.controller.activity);
                // Raised 300 px from the bottom.
                toast.setGravity(Gravity.BOTTOM, 0, 300);
                toast.setDuration(Toast.LENGTH_LONG);
                toast.setView(layout);
                toast.show();
            } catch (Exception ignored) { }
        } else {
            // The low-space branch builds the same kind of toast, with a different message and the
            // same offset.
            android.view.View layout = this.clickListener.controller.activity.getLayoutInflater().inflate(R.layout.cust_toast, (ViewGroup) this.clickListener.controller.activity.findViewById(R.id.toast_layout_root));
            ((TextView) layout.findViewById(R.id.text)).setText("No space in Your Mobile to create Video");
            android.widget.Toast toast = new Toast(this.clickListener.controller.activity);
            toast.setGravity(Gravity.BOTTOM, 0, 300);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setView(layout);
            toast.show();
        }
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }
}
