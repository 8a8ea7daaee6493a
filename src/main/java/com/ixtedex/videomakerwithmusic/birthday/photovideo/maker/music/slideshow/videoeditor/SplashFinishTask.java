/*
 * Runs at the end of the splash screen. If an app-open ad is loaded it is shown; otherwise
 * FrontActivity2 opens and the splash activity finishes.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor;

import android.content.Intent;
import android.util.Log;

class SplashFinishTask implements Runnable {
    final SplashHost owner;

    SplashFinishTask(SplashHost owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Log.e("AppOpenAd", " finish Handler ");
        // When an ad is available, this task neither starts FrontActivity2 nor finishes the
        // activity itself.
        if (owner.activity.appOpenAdManager.isAdAvailable()) {
            owner.activity.appOpenAdManager.showAd();
        } else {
            Intent intent = new Intent(owner.activity, FrontActivity2.class);
            owner.activity.startActivity(intent);
            owner.activity.finish();
        }
    }
}
