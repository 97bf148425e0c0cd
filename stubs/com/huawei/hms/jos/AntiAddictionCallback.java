// Stand-in for HMS Game Service's AntiAddictionCallback, written from this project's callers; not the HMS SDK.
package com.huawei.hms.jos;

public interface AntiAddictionCallback {
    void onExit();
}
