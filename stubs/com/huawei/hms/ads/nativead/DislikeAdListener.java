// Stand-in for HMS Ads' DislikeAdListener, written from this project's callers; not the HMS SDK.
package com.huawei.hms.ads.nativead;

public interface DislikeAdListener {
    void onAdDisliked();
}
