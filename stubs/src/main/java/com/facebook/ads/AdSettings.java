// Stand-in for Facebook Audience Network (com.facebook.ads), which no registry serves. It serves no
// ad: only the members the app calls, written from its callers.
package com.facebook.ads;

public class AdSettings {
    private AdSettings() {
    }

    public enum IntegrationErrorMode {
        INTEGRATION_ERROR_CRASH_DEBUG_MODE,
        INTEGRATION_ERROR_CALLBACK_MODE
    }

    public static void setIntegrationErrorMode(IntegrationErrorMode mode) {
    }

    /**
     * Ignored; the library gives this device test ads.
     */
    public static void addTestDevice(String deviceIdHash) {
    }
}
