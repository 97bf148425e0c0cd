// Stand-in for HMS Analytics' HiAnalytics, written from this project's callers; not the HMS SDK.
package com.huawei.hms.analytics;

import android.content.Context;

import java.util.Map;
import java.util.WeakHashMap;

public final class HiAnalytics {
    private static final Map<Context, HiAnalyticsInstance> INSTANCES = new WeakHashMap<>();

    private HiAnalytics() {
    }

    // One instance per application context.
    public static synchronized HiAnalyticsInstance getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (app == null) {
            app = context;
        }
        HiAnalyticsInstance instance = INSTANCES.get(app);
        if (instance == null) {
            instance = new HiAnalyticsInstance();
            INSTANCES.put(app, instance);
        }
        return instance;
    }
}
