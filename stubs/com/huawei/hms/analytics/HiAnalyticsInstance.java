// Stand-in for HMS Analytics' HiAnalyticsInstance, written from this project's callers; not the HMS SDK.
package com.huawei.hms.analytics;

import android.os.Bundle;
import android.util.Log;

import com.huawei.hms.analytics.type.ReportPolicy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HiAnalyticsInstance {
    private static final String TAG = "HiAnalytics";

    private final Map<String, String> userProfiles = new HashMap<>();
    private final Set<ReportPolicy> reportPolicies = new HashSet<>();
    // Events in the order reported: names and params are parallel lists, index i is one event.
    private final List<String> eventNames = new ArrayList<>();
    private final List<Bundle> eventParams = new ArrayList<>();

    HiAnalyticsInstance() {
    }

    public synchronized void setUserProfile(String name, String value) {
        userProfiles.put(name, value);
        Log.i(TAG, "setUserProfile " + name + "=" + value);
    }

    public synchronized void setReportPolicies(Set<ReportPolicy> policies) {
        reportPolicies.clear();
        if (policies != null) {
            reportPolicies.addAll(policies);
        }
        Log.i(TAG, "setReportPolicies " + reportPolicies);
    }

    public synchronized void onEvent(String name, Bundle params) {
        Bundle copy = params == null ? null : new Bundle(params);
        eventNames.add(name);
        eventParams.add(copy);
        Log.i(TAG, "onEvent " + name + " " + copy);
    }

    // Stand-in getter: the value last set for the profile name, or null.
    public synchronized String getUserProfile(String name) {
        return userProfiles.get(name);
    }

    // Stand-in getter: a copy of the report policies last set.
    public synchronized Set<ReportPolicy> getReportPolicies() {
        return new HashSet<>(reportPolicies);
    }

    // Stand-in getter: a copy of the reported event names, parallel to getEventParams().
    public synchronized List<String> getEventNames() {
        return new ArrayList<>(eventNames);
    }

    // Stand-in getter: a copy of the reported event params, parallel to getEventNames().
    public synchronized List<Bundle> getEventParams() {
        return new ArrayList<>(eventParams);
    }
}
