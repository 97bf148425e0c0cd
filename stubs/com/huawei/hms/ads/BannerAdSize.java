// Stand-in for HMS Ads' BannerAdSize, written from this project's callers; not the HMS SDK.
package com.huawei.hms.ads;

public class BannerAdSize {
    private final int width;
    private final int height;

    public BannerAdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
