// Stand-in for HMS Ads' HwAds, written from this project's callers; not the HMS SDK.
package com.huawei.hms.ads;

import android.content.Context;

public final class HwAds {
    private static Context context;

    private HwAds() {
    }

    public static void init(Context context) {
        HwAds.context = context;
    }

    // Stand-in getter: the context last given to init, or null.
    public static Context getContext() {
        return context;
    }
}
