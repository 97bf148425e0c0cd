// Stand-in for HMS Ads' RewardAd, written from this project's callers; not the HMS SDK.
package com.huawei.hms.ads.reward;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.AdStandIn;

public class RewardAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String adId;
    private boolean loaded = false;
    private Runnable pendingLoad;
    private boolean destroyed = false;

    public RewardAd(Context context, String adId) {
        this.adId = adId;
    }

    // Answers later on the main looper; a newer load replaces one not yet answered.
    public void loadAd(AdParam adParam, final RewardAdLoadListener listener) {
        loaded = false;
        if (destroyed) {
            return;
        }
        if (pendingLoad != null) {
            handler.removeCallbacks(pendingLoad);
        }
        final Integer error = AdStandIn.loadError(adId);
        pendingLoad = () -> {
            pendingLoad = null;
            if (error != null) {
                if (listener != null) {
                    listener.onRewardAdFailedToLoad(error);
                }
            } else {
                loaded = true;
                if (listener != null) {
                    listener.onRewardedLoaded();
                }
            }
        };
        handler.post(pendingLoad);
    }

    public boolean isLoaded() {
        return loaded;
    }

    // Uses the loaded ad up: opened now, then after the viewing time rewarded and closed.
    public void show(Activity activity, final RewardAdStatusListener listener) {
        if (listener == null) {
            return;
        }
        if (!loaded) {
            handler.post(() -> listener.onRewardAdFailedToShow(AdStandIn.ERROR_NOT_LOADED));
            return;
        }
        loaded = false;
        handler.post(listener::onRewardAdOpened);
        if (AdStandIn.isCloseEarly()) {
            handler.post(listener::onRewardAdClosed);
        } else {
            handler.postDelayed(() -> {
                listener.onRewarded(new Reward());
                listener.onRewardAdClosed();
            }, AdStandIn.VIEWING_TIME_MS);
        }
    }

    // Drops the loaded ad and every pending callback; the object loads nothing after this.
    public void destroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
        pendingLoad = null;
        loaded = false;
    }
}
