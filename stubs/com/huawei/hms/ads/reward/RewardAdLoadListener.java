// Stand-in for HMS Ads' RewardAdLoadListener, written from this project's callers; not the HMS SDK.
package com.huawei.hms.ads.reward;

public class RewardAdLoadListener {
    public void onRewardedLoaded() {
    }

    public void onRewardAdFailedToLoad(int errorCode) {
    }
}
