// Stand-in for HMS Game Service's BuoyClient, written from this project's callers; not the HMS SDK.
package com.huawei.hms.jos.games.buoy;

public class BuoyClient {
    private boolean floatWindowShown = false;

    public void showFloatWindow() {
        floatWindowShown = true;
    }

    public void hideFloatWindow() {
        floatWindowShown = false;
    }

    // Stand-in getter: whether the float window is shown.
    public boolean isFloatWindowShown() {
        return floatWindowShown;
    }
}
