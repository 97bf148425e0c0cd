/*
 * Loads a Huawei reward ad for an interstitial slot and shows it as soon as loading completes,
 * reporting each stage through huaweiAd.sendEvent and JNIHelper.eventAdWithObj. The constructor
 * calls initAd, which creates the RewardAd and the load listener that loadAd needs, so loadAd only
 * works after construction. A successful load calls showAd, which either shows the ad on mActivity
 * directly or, when isLaya is set, hands the ad and its status listener to huaweiAd and opens
 * ADActivity. A failure to load or show asks huaweiAd to try the configured ad at adIndex + 1.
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

public class IntersititialRewardVideoAd {
	private String TAG = "RewardVideoAd";
	private Activity mActivity;
	private String adId = "";

	private boolean isPreLoad = false;

	private HuaweiAd huaweiAd = null;

	/**
	 * Position of this ad in the configured sequence; on failure the next one is tried, so index 2
	 * falls back to index 3.
	 */
	private int adIndex = 0;
	public RewardAd rewardAd = null;
	/**
	 * Chooses the display path in showAd; the constructor sets it to false.
	 */
	private boolean isLaya = false;


	public IntersititialRewardVideoAd(HuaweiAd huaweiAd, Activity activity, String id, int adindex)
	{
		this.adIndex = adindex;
		this.huaweiAd = huaweiAd;
		mActivity = activity;
		this.adId = id;
		isLaya = false;

		initAd();
	}


	public void initAd()
	{
		// Only the first call creates the RewardAd, so later initAd calls reuse it but still
		// replace the load listener.
		if(rewardAd == null){

			rewardAd= new RewardAd( mActivity,adId);
		}

		LogUtil.debug(JNIHelper.getSdkConfig().adName, "插屏激励视频广告 loadAd :#id=" + adId + "  #adindex= " + adIndex);
		listener = new RewardAdLoadListener() {

			@Override
			public void onRewardedLoaded() {
				// Showing straight from the load callback means a loaded ad is never held back,
				// and each loadAd leads directly to a show.
				showAd();
			}

			@Override
			public void onRewardAdFailedToLoad(int i) {
				LogUtil.debug(JNIHelper.getSdkConfig().adName, "插屏激励视频广告 onRewardAdFailedToLoad :#id=" + adId + "  #adindex= " + adIndex+" #errorCode="+i);
				huaweiAd.sendEvent(AdEventConfig.key.intersititial_reward_video_request_error,AdEventConfig.intersititial_reward_video_request_error);
				// Two request-error events are sent, the first with the plain message and the
				// second with the error code appended.
				huaweiAd.sendEvent(AdEventConfig.key.intersititial_reward_video_request_error,AdEventConfig.intersititial_reward_video_request_error+" errorCode "+i);
				JNIHelper.eventAdWithObj(YouZhiAdType.REWARD_VIDEO,YouzhiAdStatus.REQUEST_FAIL, new AdEventParameter(adId));
				// Falls through to the next configured ad so one failed load does not leave the
				// slot empty.
				huaweiAd.showIntersitialAdByConfigs(adIndex+1);
			}
		};
	}

	/**
	 * Set by initAd and passed to the SDK in loadAd; if it were still null, the load would have no
	 * callbacks to show or fall back.
	 */
	RewardAdLoadListener listener=null;

	public void loadAd(){
		LogUtil.debug(JNIHelper.getSdkConfig().adName, "插屏激励视频广告  loadAd >>> #id=" + adId + "  #adindex= " + adIndex);
		JNIHelper.eventAdWithObj(YouZhiAdType.REWARD_VIDEO,YouzhiAdStatus.REQUEST, new AdEventParameter(adId));
		huaweiAd.sendEvent(AdEventConfig.key.intersititial_reward_video_request,AdEventConfig.intersititial_reward_video_request);
		rewardAd.loadAd(new AdParam.Builder().build(),listener);
	}


	public void showAd()
	{
		isPreLoad = false;
		LogUtil.debug(JNIHelper.getSdkConfig().adName, "显示插屏激励视频广告  >>>>>>  showAd: #index=" + adIndex+" #id="+adId);
		RewardAdStatusListener adStatusListener=new RewardAdStatusListener() {
			@Override
			public void onRewardAdOpened() {
				huaweiAd.sendEvent(AdEventConfig.key.intersititial_show_all,AdEventConfig.intersititial_show_all);
				huaweiAd.sendEvent(AdEventConfig.key.intersititial_reward_video_show_success,AdEventConfig.intersititial_reward_video_show_success);
				JNIHelper.eventAdWithObj(YouZhiAdType.REWARD_VIDEO,YouzhiAdStatus.SHOW_SUCCESS, new AdEventParameter(adId));
				LogUtil.debug(JNIHelper.getSdkConfig().adName, "插屏激励视频广告   onRewardAdOpened #index=" + adIndex+" #id="+adId);
			}

			@Override
			public void onRewardAdFailedToShow(int i) {
				LogUtil.debug(JNIHelper.getSdkConfig().adName, "插屏激励视频广告   onRewardAdFailedToShow #index=" + adIndex+" #id="+adId+" #errorCode="+i);
				JNIHelper.eventAdWithObj(YouZhiAdType.REWARD_VIDEO,YouzhiAdStatus.SHOW_FAIL, new AdEventParameter(adId));
				huaweiAd.sendEvent(AdEventConfig.key.intersititial_reward_video_show_error,AdEventConfig.intersititial_reward_video_show_error+" errorCode="+i);
				// A show failure takes the same fallback path as a load failure.
				huaweiAd.showIntersitialAdByConfigs(adIndex+1);
			}

			@Override
			public void onRewardAdClosed() {
				LogUtil.debug(JNIHelper.getSdkConfig().adName, "插屏激励视频广告   onRewardAdClosed #index=" + adIndex+" #id="+adId);
				// Stores the close time under splash_time in local storage.
				LocalTools.setLocalDataLong("splash_time",System.currentTimeMillis());
				// Closes the reward video activity that huaweiAd holds, if one is open.
				if(huaweiAd.showRewardVideoAdActivity != null){
					huaweiAd.showRewardVideoAdActivity.finish();
				}
			}

			@Override
			public void onRewarded(Reward reward) {
				JNIHelper.eventAdWithObj(YouZhiAdType.REWARD_VIDEO,YouzhiAdStatus.REWARD_SUCCESS, new AdEventParameter(adId));
				huaweiAd.sendEvent(AdEventConfig.key.intersititial_reward_video_reward,AdEventConfig.intersititial_reward_video_reward);
				LogUtil.debug(JNIHelper.getSdkConfig().adName, "激励视频广告   onReward:\n");
			}
		};
		if (isLaya)
		{

			// The ad and its listener are left on huaweiAd rather than put in the Intent, which
			// carries only ad_type=reward.
			huaweiAd.LayaRewardAd = rewardAd;
			huaweiAd.rewardAdStatusListener = adStatusListener;
				//页面跳转
			Intent intent = new Intent(mActivity, ADActivity.class);
			intent.putExtra("ad_type","reward");
			mActivity.startActivity(intent);
		} else {
			rewardAd.show(mActivity,adStatusListener);
		}
	}
}
