// Stand-in for Google Mobile Ads (play-services-ads), which no registry serves. It serves no ad:
// only the members the app calls, written from its callers.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClicked() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
