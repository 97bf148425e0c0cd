// Stand-in for HMS Analytics' ReportPolicy, written from this project's callers; not the HMS SDK.
package com.huawei.hms.analytics.type;

public enum ReportPolicy {
    ON_SCHEDULED_TIME_POLICY,
    ON_MOVE_BACKGROUND_POLICY;

    private long threshold;

    public void setThreshold(long threshold) {
        this.threshold = threshold;
    }

    public long getThreshold() {
        return threshold;
    }
}
