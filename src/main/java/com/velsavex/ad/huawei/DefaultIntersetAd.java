/*
 * Wraps one HMS InterstitialAd for one index in HuaweiAd's list of interstitial ids. loadAd
 * creates the ad if needed, installs a new listener and starts a request, and showAd shows an
 * already loaded ad or falls back to loading. The isPreLoad flag decides whether a loaded ad is
 * shown at once and whether a failure moves HuaweiAd on to the next index. Closing an ad switches
 * back to preload mode and requests the next one. isLaya chooses between showing directly and
 * routing the show through ADActivity.
 */
package com.velsavex.ad.huawei;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.InterstitialAd;
import com.huawei.hms.ads.nativead.NativeAd;
import com.huawei.hms.ads.nativead.NativeAdLoader;
import com.velsavex.common.LogUtil;
import com.velsavex.configs.AdEventParameter;
import com.velsavex.configs.YouZhiAdType;
import com.velsavex.configs.YouzhiAdStatus;
import com.velsavex.jni.JNIHelper;

public class DefaultIntersetAd {

	private String TAG = "nativeInterset";
	private String adId = "";
	private boolean isPreLoad = false;
	private NativeAd preLoadNativeAd = null;
	private HuaweiAd huaweiAd = null;
	private int adIndex = 0;
	private Activity mActivity;
	NativeAdLoader nativeAdLoader;

	InterstitialAd interstitialAd = null;
	/**
	 * Read from the local config key is_interstital_hide_banner and left false when the key is
	 * absent. When true, each impression hides the banner.
	 */
	private boolean isInterstitalhideBanner = false;
	private boolean isLaya = false;


	public DefaultIntersetAd(HuaweiAd huaweiAd, Activity activity, String id, boolean isPre, int index) {
		this.adIndex = index;
		this.huaweiAd = huaweiAd;
		this.mActivity = activity;
		this.adId = id;
		this.isPreLoad = isPre;

		if (this.isPreLoad) {
			loadAd();
		}

		LogUtil.debug(JNIHelper.getSdkConfig().adName, "JNIHelper.getSdkConfig().engineType:" + JNIHelper.getSdkConfig().engineType);
		isLaya = false;

		if (JNIHelper.isLocalConfigKey("is_interstital_hide_banner")) {
			isInterstitalhideBanner = JNIHelper.getLocalConfigBool("is_interstital_hide_banner");
		}
	}

	public void initAd() {
		// The ad object is created once and reused by every later load.
		if (this.interstitialAd == null) {
			LogUtil.debug(JNIHelper.getSdkConfig().adName, "初始化默认插屏广告: initDefaultInterstitialAd >>>> #id=" + adId + "  #adindex= " + adIndex);
			this.interstitialAd = new InterstitialAd(mActivity);
			this.interstitialAd.setAdId(adId);
		}
	}

	AdParam adParam = null;
	AdListener adListener = null;

	public void loadAd() {
		if (this.interstitialAd == null) {
			initAd();
		}

		adParam = new AdParam.Builder().build();

		// A new listener is built for each load and replaces the previous one on the ad.
		adListener = new AdListener() {
			@Override
			public void onAdClosed() {
				LogUtil.debug(JNIHelper.getSdkConfig().adName, "默认插屏广告   onInterstitialAdClose:#id=" + adId + "  #adindex=" + adIndex);
				// The flag switches to preload before the reload, so the next ad is cached rather
				// than shown at once.
				isPreLoad = true;
				if (isLaya) {
					// On the ADActivity route, the host activity that HuaweiAd keeps is closed
					// together with the ad.
					huaweiAd.showIntersitialAdActivity.finish();
				}
				loadAd();
				huaweiAd.isShowInterstitial = false;
			}

			@Override
			public void onAdFailed(int errorCode) {
				LogUtil.debug(JNIHelper.getSdkConfig().adName, "默认插屏广告  onInterstitialAdLoadFail:" + errorCode + "#id=" + adId + "  #adindex=" + adIndex);
				JNIHelper.eventAdWithObj(YouZhiAdType.INTERSITITIAL, YouzhiAdStatus.REQUEST_FAIL, new AdEventParameter(adId));

				// For example, a live show failing at index 2 asks HuaweiAd for index 3, while a
				// preload failure stops here.
				if (!isPreLoad) {
					huaweiAd.showDefaultInterstitialAd(adIndex + 1);
				}
			}

			@Override
			public void onAdLeave() {

			}

			@Override
			public void onAdOpened() {

			}

			@Override
			public void onAdClicked() {
				huaweiAd._iAdListeners.sendEvent("ad_intersititial_click", "插屏点击");
				LogUtil.debug(JNIHelper.getSdkConfig().adName, "默认插屏广告   onAdClosed:\n");
				JNIHelper.eventAdWithObj(YouZhiAdType.INTERSITITIAL, YouzhiAdStatus.CLICK, new AdEventParameter(adId));
			}

			@Override
			public void onAdImpression() {
				huaweiAd._iAdListeners.sendEvent("ad_intersititial_show_success", "插屏展示成功");
				LogUtil.debug(JNIHelper.getSdkConfig().adName, "默认插屏广告   onAdImpression:\n");
				// This stays true until onAdClosed resets it.
				huaweiAd.isShowInterstitial = true;

				if (isInterstitalhideBanner) {
					LogUtil.debug(JNIHelper.getSdkConfig().adName, "插屏显示成功后隐藏banner >>>>");
					huaweiAd.hideBanner("");
				}
				JNIHelper.eventAdWithObj(YouZhiAdType.INTERSITITIAL, YouzhiAdStatus.SHOW_SUCCESS, new AdEventParameter(adId));
			}

			@Override
			public void onAdLoaded() {
				huaweiAd._iAdListeners.sendEvent("ad_intersititial_request_success", "插屏请求成功");
				LogUtil.debug(JNIHelper.getSdkConfig().adName, "默认插屏广告  >>>> onAdLoaded #id=" + adId + "  #adindex=" + adIndex + " #isPreLoad=" + isPreLoad);
				// A live load shows as soon as it arrives. A preloaded ad waits for showAd, which
				// checks isLoaded.
				if (!isPreLoad) {
					if (isLaya) {
						huaweiAd.LayaInterstitialAd = interstitialAd;
						Intent intent = new Intent(mActivity, ADActivity.class);
						intent.putExtra("ad_type", "insert");
						mActivity.startActivity(intent);
					} else {
						interstitialAd.show(mActivity);
					}
				}
				JNIHelper.eventAdWithObj(YouZhiAdType.INTERSITITIAL, YouzhiAdStatus.REQUEST_SUCCESS, new AdEventParameter(adId));
			}
		};
		if (this.interstitialAd != null) {
			// The listener is attached before the request, so this load's callbacks reach the
			// listener just built.
			this.interstitialAd.setAdListener(adListener);
		// 加载插屏广告
		this.interstitialAd.loadAd(adParam);
			JNIHelper.eventAdWithObj(YouZhiAdType.INTERSITITIAL, YouzhiAdStatus.REQUEST, new AdEventParameter(adId));
		}
	}

	public void showAd() {
		isPreLoad = false;
		LogUtil.debug(JNIHelper.getSdkConfig().adName, "显示默认插屏广告  >>>>>>  showAd: #index=" + adIndex);
		// If no ad is ready, showAd falls back to a live load, which shows the ad from onAdLoaded.
		if (this.interstitialAd != null && this.interstitialAd.isLoaded()) {
			LogUtil.debug(JNIHelper.getSdkConfig().adName, "显示默认插屏缓存的广告  >>>>>>  showAd: #index=" + adIndex);
			if (isLaya) {
				huaweiAd.LayaInterstitialAd = interstitialAd;
				Intent intent = new Intent(mActivity, ADActivity.class);
				intent.putExtra("ad_type", "insert");
				mActivity.startActivity(intent);
			} else {
				interstitialAd.show(mActivity);
			}
		} else {
			loadAd();
		}
	}

	/**
	 * Shows against the given activity and keeps it for later loads. Unlike showAd(), this method
	 * always calls show directly and never routes through ADActivity.
	 */
	public void showAd(Activity mActivity) {
		this.mActivity = mActivity;
		isPreLoad = false;
		LogUtil.debug(JNIHelper.getSdkConfig().adName, "显示默认插屏视频广告  >>>>>>  showAd: #index=" + adIndex);
		if (this.interstitialAd != null && this.interstitialAd.isLoaded()) {
			LogUtil.debug(JNIHelper.getSdkConfig().adName, "显示默认插屏视频缓存的广告  >>>>>>  showAd: #index=" + adIndex);
			interstitialAd.show(mActivity);
		} else {
			loadAd();
		}
	}

}
