// Stand-in for HMS Ads' NativeAdConfiguration, written from this project's callers; not the HMS SDK.
package com.huawei.hms.ads.nativead;

/**
 * Both settings are stored unread here; in HMS they position AdChoices and request custom dislike.
 */
public class NativeAdConfiguration {
    private final int choicesPosition;
    private final boolean requestCustomDislikeThisAd;

    private NativeAdConfiguration(Builder builder) {
        this.choicesPosition = builder.choicesPosition;
        this.requestCustomDislikeThisAd = builder.requestCustomDislikeThisAd;
    }

    public static class Builder {
        private int choicesPosition;
        private boolean requestCustomDislikeThisAd;

        public Builder setChoicesPosition(int choicesPosition) {
            this.choicesPosition = choicesPosition;
            return this;
        }

        public Builder setRequestCustomDislikeThisAd(boolean requestCustomDislikeThisAd) {
            this.requestCustomDislikeThisAd = requestCustomDislikeThisAd;
            return this;
        }

        public NativeAdConfiguration build() {
            return new NativeAdConfiguration(this);
        }
    }
}
