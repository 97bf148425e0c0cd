/*
 * Wraps one Huawei HMS reward video slot, identified by adId and its position adIndex within
 * HuaweiAd. The constructor builds the RewardAd and its shared load listener through initAd, and
 * it preloads when asked. The isPreLoad flag decides what a load result does: it either just
 * caches the ad, or shows it and falls back to slot adIndex + 1 on failure. showAd plays a loaded
 * ad and reports completion or failure to huaweiAd._iAdListeners, using the huaweiAd.isReward flag
 * that its status listener resets on open and sets on reward. Each close starts a fresh preload.
 */
package com.velsavex.ad.huawei;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.reward.Reward;
import com.huawei.hms.ads.reward.RewardAd;
import com.huawei.hms.ads.reward.RewardAdLoadListener;
import com.huawei.hms.ads.reward.RewardAdStatusListener;
import com.velsavex.Local.LocalTools;
import com.velsavex.common.LogUtil;
import com.velsavex.configs.AdEventConfig;
import com.velsavex.configs.AdEventParameter;
import com.velsavex.configs.YouZhiAdType;
import com.velsavex.configs.YouzhiAdStatus;
import com.velsavex.jni.JNIHelper;

public class RewardVideoAd {
    private String TAG = "RewardVideoAd";
    private Activity mActivity;
    private String adId = "";
    /**
     * When true, a finished load only caches the ad. When false, a load success shows it at once
     * and a load or show failure moves on to the next slot. showAd sets it to false and a close
     * sets it back to true.
     */
    private boolean isPreLoad = false;
    private HuaweiAd huaweiAd = null;

    /**
     * Failures pass adIndex + 1 to huaweiAd.showVideo, so a failure in slot 0 asks for slot 1.
     */
    private int adIndex = 0;
    public RewardAd rewardAd = null;
    private boolean isLaya = false;
    private boolean videostate;

    public RewardVideoAd(HuaweiAd huaweiAd, Activity mActivity, String adId, boolean isPreLoad, int index) {
        this.adIndex = index;
        this.huaweiAd = huaweiAd;
        this.mActivity = mActivity;
        this.adId = adId;
        this.isPreLoad = isPreLoad;
        isLaya = false;
        // initAd runs first so that listener is non-null before loadAd hands it to the SDK.
        initAd();
        if (this.isPreLoad) {
            loadAd();
        }
    }

    /**
     * Keeps an existing rewardAd but always builds a new listener. The callbacks read isPreLoad
     * when they fire, not when the listener is created.
     */
    public void initAd() {
        //创建一个RewardAd对象。其中的context尽量用activity，用全局的context容易出现异常“Unable to add window：token null is not for an application....”
        if (rewardAd == null) {
            rewardAd = new RewardAd(mActivity, adId);
        }
        LogUtil.debug(JNIHelper.getSdkConfig().adName, "激励视频广告 init :#id=" + adId + "  #adindex= " + adIndex);
        listener = new RewardAdLoadListener() {
            @Override
            public void onRewardedLoaded() {
                // Called when an ad is loaded successfully.
                huaweiAd.sendEvent(AdEventConfig.key.video_request_success, AdEventConfig.video_request_success);
                JNIHelper.eventAdWithObj(YouZhiAdType.REWARD_VIDEO, YouzhiAdStatus.REQUEST_SUCCESS, new AdEventParameter(adId));

                LogUtil.debug(JNIHelper.getSdkConfig().adName, "激励视频广告  onRewardedLoaded  #id=" + adId + "  #adindex= " + adIndex + " #isPreLoad=" + isPreLoad);
                // Makes a deferred show work. If showAd finds no loaded ad, it clears isPreLoad
                // and calls loadAd, and this callback then calls showAd again, which now finds
                // isLoaded() true.
                if (!isPreLoad) {
                    showAd();
                }
            }

            @Override
            public void onRewardAdFailedToLoad(int errorCode) {
                // Called when an ad fails to be loaded.

                JNIHelper.eventAdWithObj(YouZhiAdType.REWARD_VIDEO, YouzhiAdStatus.REQUEST_FAIL, new AdEventParameter(adId));
                huaweiAd.sendEvent(AdEventConfig.key.video_request_error, AdEventConfig.video_request_error);
                // The same key is sent twice: once with the plain value and once with the SDK
                // error code appended.
                huaweiAd.sendEvent(AdEventConfig.key.video_request_error, AdEventConfig.video_request_error + " errorCode " + errorCode);
                if (!isPreLoad) {
                    // Only a user-requested show falls through to the next slot. A background
                    // preload failure stays silent until the next showAd retries the load.
                    huaweiAd.showVideo(adIndex + 1);
                }
                LogUtil.debug(JNIHelper.getSdkConfig().adName, "激励视频广告   onRewardedVideoAdFailed error:" + errorCode + ":#id=" + adId + "  #adindex= " + adIndex);
            }
        };
    }

    /**
     * Shared by every reload, because loadAd replaces only rewardAd and keeps this listener.
     */
    RewardAdLoadListener listener = null;

    public void loadAd() {
        LogUtil.debug(JNIHelper.getSdkConfig().adName, "激励视频广告  loadAd >>> #id=" + adId + "  #adindex= " + adIndex);
        // initAd creates both rewardAd and listener, and the loadAd call below needs both to be
        // non-null. A destroyed ad cannot load again, so the old one is replaced.
        if (rewardAd == null) {
            initAd();
        } else {
            rewardAd.destroy();
            rewardAd = new RewardAd(mActivity, adId);
        }
        huaweiAd.sendEvent(AdEventConfig.key.video_request, AdEventConfig.video_request);
        JNIHelper.eventAdWithObj(YouZhiAdType.REWARD_VIDEO, YouzhiAdStatus.REQUEST, new AdEventParameter(adId));
        rewardAd.loadAd(new AdParam.Builder().build(), listener);
    }

    public void showAd() {
        // Clearing the flag first means both the load callback and onRewardAdFailedToShow treat
        // this as a user-requested show.
        isPreLoad = false;
        LogUtil.debug(JNIHelper.getSdkConfig().adName, "显示激励视频广告  >>>>>>  showAd: #index=" + adIndex);
        if (rewardAd != null && rewardAd.isLoaded()) {
            LogUtil.debug(JNIHelper.getSdkConfig().adName, "显示激励视频缓存的广告  >>>>>>  showAd: #index=" + adIndex);


            // The callbacks pass the reward outcome through huaweiAd.isReward. onRewardAdOpened
            // clears it, onRewarded sets it, and onRewardAdClosed reads it to choose between
            // doComplete and doFail.
            RewardAdStatusListener rewardAdStatusListener = new RewardAdStatusListener() {
                @Override
                public void onRewardAdClosed() {
                    // Stores the close time under "splash_time" in local data.
                    LocalTools.setLocalDataLong("splash_time", System.currentTimeMillis());
                    // showRewardVideoAdActivity is only closed when it is set.
                    if (huaweiAd.showRewardVideoAdActivity != null) {
                        huaweiAd.showRewardVideoAdActivity.finish();
                    }
                    //激励广告被关闭时调用
                    LogUtil.debug(JNIHelper.getSdkConfig().adName, "激励视频广告   onRewardedVideoAdClosed:\n");
                    // If the video closes before onRewarded fires, isReward is still false from
                    // the open, so the listener gets doFail with a prompt to watch the whole
                    // video.
                    if (!huaweiAd.isReward) {
                        JNIHelper.eventAdWithObj(YouZhiAdType.REWARD_VIDEO, YouzhiAdStatus.REWARD_FAIL, new AdEventParameter(adId));
                        huaweiAd.sendEvent(AdEventConfig.key.video_show_error, "激励视频，中途退出");
                        huaweiAd._iAdListeners.doFail("Video", "请观看完整视频！");
                    } else {
                        huaweiAd._iAdListeners.doComplete("Video");
                    }
                    huaweiAd.videoAdIsPlayIng = false;

                    // Setting isPreLoad before loadAd makes the next ad load only into the cache,
                    // so it is not shown right after this one closes.
                    isPreLoad = true;
                    loadAd();
                }

                @Override
                public void onRewardAdFailedToShow(int errorCode) {
                    huaweiAd.sendEvent(AdEventConfig.key.video_show_error, AdEventConfig.video_show_error);
                    huaweiAd.sendEvent(AdEventConfig.key.video_show_error, AdEventConfig.video_show_error + " errorCode " + errorCode);
                    JNIHelper.eventAdWithObj(YouZhiAdType.REWARD_VIDEO, YouzhiAdStatus.SHOW_FAIL, new AdEventParameter(adId));
                    //激励广告展示失败时调用

                    LogUtil.debug(JNIHelper.getSdkConfig().adName, "激励视频广告   onRewardAdFailedToShow:\n" + errorCode);

                    // isPreLoad is true here only if a close has already happened, and in that
                    // case no fallback to the next slot is started.
                    if (!isPreLoad) {
                        huaweiAd.showVideo(adIndex + 1);
                    }
                }

                @Override
                public void onRewardAdOpened() {
                    huaweiAd.sendEvent(AdEventConfig.key.video_request_success, AdEventConfig.video_request_success);
                    huaweiAd.sendEvent(AdEventConfig.key.video_show_all, AdEventConfig.video_show_all);
                    //激励广告打开时调用
                    JNIHelper.eventAdWithObj(YouZhiAdType.REWARD_VIDEO, YouzhiAdStatus.SHOW_SUCCESS, new AdEventParameter(adId));
                    videostate = true;
                    // Reset on each open so that a reward from an earlier showing cannot count for
                    // this one.
                    huaweiAd.isReward = false;
                    LogUtil.debug(JNIHelper.getSdkConfig().adName, "激励视频广告   onRewardAdOpened:\n");
                }

                @Override
                public void onRewarded(Reward reward) {
                    JNIHelper.eventAdWithObj(YouZhiAdType.REWARD_VIDEO, YouzhiAdStatus.REWARD_SUCCESS, new AdEventParameter(adId));
                    huaweiAd.sendEvent(AdEventConfig.key.video_reward, AdEventConfig.video_reward);
                    //激励已经达标时调用，即用户可以获得奖励时调用
                    LogUtil.debug(JNIHelper.getSdkConfig().adName, "激励视频广告   onReward:\n");
                    huaweiAd.isReward = true;
                    videostate = false;
                }
            };

            // In this branch the ad and its listener are stored on huaweiAd, and ADActivity is
            // started with the extra ad_type "reward" instead of showing the ad directly on
            // mActivity.
            if (isLaya) {
                huaweiAd.LayaRewardAd = rewardAd;
                huaweiAd.rewardAdStatusListener = rewardAdStatusListener;
                Intent intent = new Intent(mActivity, ADActivity.class);
                intent.putExtra("ad_type", "reward");
                mActivity.startActivity(intent);
            } else {
                rewardAd.show(mActivity, rewardAdStatusListener);
            }


        } else {
            LogUtil.debug(JNIHelper.getSdkConfig().adName, "激励视频广告  #id=" + adId + "  #adindex= " + adIndex + " 没有广告，重新加载>>>>>");
            // isPreLoad is now false, so onRewardedLoaded calls showAd once the load succeeds, and
            // a load failure falls back to adIndex + 1.
            loadAd();
        }
    }
}
