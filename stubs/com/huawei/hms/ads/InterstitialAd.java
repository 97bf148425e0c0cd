// Stand-in for HMS Ads' InterstitialAd, written from this project's callers; not the HMS SDK.
package com.huawei.hms.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String adId;
    private AdListener listener;
    private boolean loaded = false;
    private Runnable pendingLoad;

    public InterstitialAd(Context context) {
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    // Answers later on the main looper; a newer load replaces one not yet answered.
    public void loadAd(AdParam adParam) {
        loaded = false;
        if (pendingLoad != null) {
            handler.removeCallbacks(pendingLoad);
        }
        final Integer error = AdStandIn.loadError(adId);
        pendingLoad = () -> {
            pendingLoad = null;
            if (error != null) {
                if (listener != null) {
                    listener.onAdFailed(error);
                }
            } else {
                loaded = true;
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }
        };
        handler.post(pendingLoad);
    }

    public boolean isLoaded() {
        return loaded;
    }

    // Uses the loaded ad up: opened and impression now, closed after the viewing time.
    public void show(Activity activity) {
        if (!loaded) {
            return;
        }
        loaded = false;
        handler.post(() -> {
            if (listener != null) {
                listener.onAdOpened();
            }
        });
        handler.post(() -> {
            if (listener != null) {
                listener.onAdImpression();
            }
        });
        Runnable close = () -> {
            if (listener != null) {
                listener.onAdClosed();
            }
        };
        if (AdStandIn.isCloseEarly()) {
            handler.post(close);
        } else {
            handler.postDelayed(close, AdStandIn.VIEWING_TIME_MS);
        }
    }
}
