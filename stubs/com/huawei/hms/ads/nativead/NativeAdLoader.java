// Stand-in for HMS Ads' NativeAdLoader, written from this project's callers; not the HMS SDK.
package com.huawei.hms.ads.nativead;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.AdStandIn;

public class NativeAdLoader {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String adId;
    private final NativeAd.NativeAdLoadedListener loadedListener;
    private final AdListener adListener;

    private NativeAdLoader(Builder builder) {
        this.adId = builder.adId;
        this.loadedListener = builder.loadedListener;
        this.adListener = builder.adListener;
    }

    // Answers later on the main looper: a new NativeAd, or the error set for the ad id.
    public void loadAd(AdParam adParam) {
        // This stub ignores the AdParam and takes its result only from the error set for the ad
        // id; HMS builds its request from the parameters.
        final Integer error = AdStandIn.loadError(adId);
        handler.post(() -> {
            if (error != null) {
                if (adListener != null) {
                    adListener.onAdFailed(error);
                }
            } else if (loadedListener != null) {
                loadedListener.onNativeAdLoaded(new NativeAd(adId, adListener));
            }
        });
    }

    public static class Builder {
        private final String adId;
        private NativeAd.NativeAdLoadedListener loadedListener;
        private AdListener adListener;

        public Builder(Context context, String adId) {
            this.adId = adId;
        }

        /**
         * Ignored in this stub; HMS applies these options to the ads it loads.
         */
        public Builder setNativeAdOptions(NativeAdConfiguration configuration) {
            return this;
        }

        public Builder setNativeAdLoadedListener(NativeAd.NativeAdLoadedListener loadedListener) {
            this.loadedListener = loadedListener;
            return this;
        }

        public Builder setAdListener(AdListener adListener) {
            this.adListener = adListener;
            return this;
        }

        public NativeAdLoader build() {
            return new NativeAdLoader(this);
        }
    }
}
