// Stand-in for HMS Ads' SplashAdDisplayListener, written from this project's callers; not the HMS SDK.
package com.huawei.hms.ads.splash;

public class SplashAdDisplayListener {
    public void onAdShowed() {
    }

    public void onAdClick() {
    }
}
