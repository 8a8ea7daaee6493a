// Stand-in for Facebook Audience Network (com.facebook.ads), which no registry serves. It serves no
// ad: only the members the app calls, written from its callers.
// The banner is a view that shows nothing and takes no room.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View implements Ad {
    /**
     * Placement id and ad size are ignored here.
     */
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }

    /** No banner is served; the app gives no listener here, so there is no one to tell. */
    public void loadAd() {
    }
}
