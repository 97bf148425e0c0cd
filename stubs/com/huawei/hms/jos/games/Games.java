// Stand-in for HMS Game Service's Games, written from this project's callers; not the HMS SDK.
package com.huawei.hms.jos.games;

import android.app.Activity;

import com.huawei.hms.jos.games.buoy.BuoyClient;

import java.util.Map;
import java.util.WeakHashMap;

public final class Games {
    private static final Map<Activity, BuoyClient> BUOY_CLIENTS = new WeakHashMap<>();

    private Games() {
    }

    // The same BuoyClient for the same activity.
    public static synchronized BuoyClient getBuoyClient(Activity activity) {
        BuoyClient client = BUOY_CLIENTS.get(activity);
        if (client == null) {
            client = new BuoyClient();
            BUOY_CLIENTS.put(activity, client);
        }
        return client;
    }
}
