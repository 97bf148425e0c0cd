// Test and run controls for the HMS Ads stand-ins in this folder; not part of the HMS SDK.
package com.huawei.hms.ads;

import java.util.HashMap;
import java.util.Map;

public final class AdStandIn {
    // How long a shown interstitial or reward ad stays on screen before it closes.
    public static final long VIEWING_TIME_MS = 5000L;
    // How long a shown splash ad stays on screen before it is dismissed.
    public static final long SPLASH_TIME_MS = 3000L;
    // Error code RewardAd.show reports when no loaded ad is there to show.
    public static final int ERROR_NOT_LOADED = 1;

    private static final Map<String, Integer> LOAD_ERRORS = new HashMap<>();
    private static boolean closeEarly = false;

    private AdStandIn() {
    }

    // Every later load for adId answers with errorCode until reset().
    public static synchronized void failLoad(String adId, int errorCode) {
        LOAD_ERRORS.put(adId, errorCode);
    }

    // true: the viewer closes interstitial and reward ads right after they open.
    public static synchronized void closeEarly(boolean early) {
        closeEarly = early;
    }

    public static synchronized void reset() {
        LOAD_ERRORS.clear();
        closeEarly = false;
    }

    // Lookup for the stand-ins: the error code set for adId, or null when the load is filled.
    public static synchronized Integer loadError(String adId) {
        return LOAD_ERRORS.get(adId);
    }

    // Lookup for the stand-ins: whether the viewer closes ads early.
    public static synchronized boolean isCloseEarly() {
        return closeEarly;
    }
}
