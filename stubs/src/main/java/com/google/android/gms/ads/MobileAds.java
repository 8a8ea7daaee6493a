// Stand-in for Google Mobile Ads (play-services-ads), which no registry serves. It serves no ad:
// only the members the app calls, written from its callers.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    private MobileAds() {
    }

    /** Nothing to start: the stand-in has no ad service. */
    public static void initialize(Context context) {
    }
}
