// Stand-in for HMS Ads' VideoOperator, written from this project's callers; not the HMS SDK.
package com.huawei.hms.ads;

public class VideoOperator {
    private VideoLifecycleListener listener;

    // The stand-in's ads carry image content only.
    public boolean hasVideo() {
        return false;
    }

    public void setVideoLifecycleListener(VideoLifecycleListener listener) {
        this.listener = listener;
    }

    public static class VideoLifecycleListener {
        public void onVideoStart() {
        }

        public void onVideoPlay() {
        }

        public void onVideoEnd() {
        }
    }
}
