/*
 * AdMob ad listener that ignores clicks and logs the error text when a load fails; the adapter
 * argument is not stored.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.creations;

import android.util.Log;

class AdMobLoadListener extends com.google.android.gms.ads.AdListener
{
    AdMobLoadListener(final CreationsAdapter adapter) {
    }
    
    @Override
    public void onAdClicked() {
    }
    
    @Override
    public void onAdFailedToLoad(final com.google.android.gms.ads.LoadAdError error) {
        Log.e("NATIVE_ADS : ", "LoadAdError : " + error.toString());
    }
}
