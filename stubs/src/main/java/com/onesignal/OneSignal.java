// Stand-in for OneSignal (push notifications), which no registry serves here. It sends and receives
// nothing: only the members the app calls, written from its callers.
package com.onesignal;

import android.content.Context;

public class OneSignal {
    private OneSignal() {
    }

    public static void initWithContext(Context context) {
    }

    public static void setAppId(String appId) {
    }
}
