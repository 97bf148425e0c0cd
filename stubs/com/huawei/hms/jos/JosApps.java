// Stand-in for HMS Game Service's JosApps, written from this project's callers; not the HMS SDK.
package com.huawei.hms.jos;

import android.app.Activity;

import java.util.ArrayDeque;
import java.util.Queue;

public final class JosApps {
    private static final Queue<Integer> INIT_FAILURES = new ArrayDeque<>();

    private JosApps() {
    }

    public static JosAppsClient getJosAppsClient(Activity activity) {
        return new JosAppsClient();
    }

    // Stand-in control: the next init not yet answered by a queued code fails with statusCode.
    public static synchronized void failNextInit(int statusCode) {
        INIT_FAILURES.add(statusCode);
    }

    // For JosAppsClient: the next queued failure code, or null to succeed.
    static synchronized Integer takeInitFailure() {
        return INIT_FAILURES.poll();
    }
}
