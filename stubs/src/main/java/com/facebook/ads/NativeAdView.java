// Stand-in for Facebook Audience Network (com.facebook.ads), which no registry serves. It serves no
// ad: only the members the app calls, written from its callers.
// A rendered native ad is a view that shows nothing (no ad ever loads here).
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeAdView extends View {
    private NativeAdView(Context context) {
        super(context);
    }

    /**
     * Ignores the ad; returns a new empty view.
     */
    public static View render(Context context, NativeAd nativeAd) {
        return new NativeAdView(context);
    }
}
