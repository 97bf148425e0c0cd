// Stand-in for HMS Ads' NativeAd, written from this project's callers; not the HMS SDK.
package com.huawei.hms.ads.nativead;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.VideoOperator;

public class NativeAd {
    private final String adId;
    private final AdListener adListener;
    private final MediaContent mediaContent = new MediaContent();
    private final VideoOperator videoOperator = new VideoOperator();
    private DislikeAdListener dislikeAdListener;
    private boolean impressionReported = false;
    private boolean destroyed = false;

    NativeAd(String adId, AdListener adListener) {
        this.adId = adId;
        this.adListener = adListener;
    }

    public String getTitle() {
        return "Ad " + adId;
    }

    public String getAdSource() {
        return "Source " + adId;
    }

    public String getCallToAction() {
        return "Open " + adId;
    }

    public MediaContent getMediaContent() {
        return mediaContent;
    }

    public VideoOperator getVideoOperator() {
        return videoOperator;
    }

    public void setDislikeAdListener(DislikeAdListener dislikeAdListener) {
        this.dislikeAdListener = dislikeAdListener;
    }

    public void destroy() {
        destroyed = true;
    }

    // For NativeView: the loader's AdListener, or null once the ad is destroyed.
    AdListener liveListener() {
        return destroyed ? null : adListener;
    }

    // For NativeView: true the first time only, so an ad reports one impression.
    boolean takeImpression() {
        if (destroyed || impressionReported) {
            return false;
        }
        impressionReported = true;
        return true;
    }

    public interface NativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }
}
