// Stand-in for HMS Ads' AdListener, written from this project's callers; not the HMS SDK.
package com.huawei.hms.ads;

public class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailed(int errorCode) {
    }

    public void onAdLeave() {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }

    public void onAdClicked() {
    }

    public void onAdImpression() {
    }
}
