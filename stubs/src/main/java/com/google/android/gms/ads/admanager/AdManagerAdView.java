// Stand-in for Google Mobile Ads (play-services-ads), which no registry serves. It serves no ad:
// only the members the app calls, written from its callers.
// The banner is a view that shows nothing and takes no room.
package com.google.android.gms.ads.admanager;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdSize;

public final class AdManagerAdView extends View {
    public AdManagerAdView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }

    /**
     * Sizes and unit id are ignored here; nothing is stored.
     */
    public void setAdSizes(AdSize... adSizes) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /** No banner is served; the app sets no listener here, so there is no one to tell. */
    public void loadAd(AdManagerAdRequest adRequest) {
    }
}
