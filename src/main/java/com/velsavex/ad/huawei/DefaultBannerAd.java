/*
 * Manages one HMS BannerView for one index in HuaweiAd's ordered list of banner ids. The
 * constructor adds a full-screen overlay to the activity, with a container pinned to its bottom
 * centre. loadAd creates the view if needed and starts a request, and showAd either reveals a
 * preloaded ad or loads again. The isPreLoad flag decides what a load result does: a preload keeps
 * the container hidden and marks it loaded, while a live show makes it visible or, on failure,
 * asks HuaweiAd for the next index. Closing a banner starts a preload of the next one.
 */
package com.velsavex.ad.huawei;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.BannerAdSize;
import com.huawei.hms.ads.banner.BannerView;
import com.huawei.hms.ads.nativead.NativeAd;
import com.velsavex.common.DensityUtil;
import com.velsavex.common.LogUtil;
import com.velsavex.configs.AdEventConfig;
import com.velsavex.configs.AdEventParameter;
import com.velsavex.configs.YouZhiAdType;
import com.velsavex.configs.YouzhiAdStatus;
import com.velsavex.jni.JNIHelper;

public class DefaultBannerAd {

	private String adId = "";
	/**
	 * True while loading in the background. showAd clears it and onAdClosed sets it again.
	 */
	private boolean isPreLoad = false;
	private NativeAd preLoadNativeAd = null;
	private HuaweiAd huaweiAd = null;
	public int adIndex = 0;
	private Activity mActivity;

	BannerView defaultBannerAd = null;
	private RelativeLayout rootContainer = null;
	private RelativeLayout bannerContainer = null;
	/**
	 * Set only when a preload succeeds, and cleared at the start of every load and on impression.
	 */
	private boolean isLoaded = false;

	/**
	 * showAd overwrites these with pixel values converted from HuaweiAd's configured dp size.
	 */
	private int adWidth = 360;
	private int adHeight = 57;

	Configuration cf = null;
	/**
	 * The orientation is read once at construction, so initAd's layout choice does not follow a
	 * later rotation.
	 */
	int ori = 0;

	AdParam adParam = null;
	AdListener adListener = null;

	/**
	 * Set by showAd when the requested height differs from the current one. loadAd then destroys
	 * and rebuilds the BannerView so that the new BannerAdSize takes effect.
	 */
	boolean changeHeight = false;

	public DefaultBannerAd(HuaweiAd huaweiAd, Activity activity, String id, boolean isPre, int index) {
		this.adIndex = index;
		this.huaweiAd = huaweiAd;
		this.mActivity = activity;
		this.adId = id;
		this.isPreLoad = isPre;

		cf = this.mActivity.getResources().getConfiguration();
		ori = cf.orientation;

		rootContainer = new RelativeLayout(activity);
		bannerContainer = new RelativeLayout(activity);
		// The overlay fills the content area on top of the existing views. Only the bottom-centred
		// banner container inside it shows anything.
		activity.addContentView(rootContainer,
				new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		bannerContainer.setLayoutParams(layoutParams);
		rootContainer.addView(bannerContainer);

		// Starting the preload here means the BannerView already exists before the first showAd.
		if (isPreLoad) {
			loadAd();
		}
	}

	public void initAd() {

		if (this.defaultBannerAd == null) {
			LogUtil.debug(JNIHelper.getSdkConfig().adName, "初始化默认Banner广告: initDefaultBannerAd >>>> #id=" + adId + "  #adindex= " + adIndex + " #nativeAdWidth=" + adWidth + " #nativeAdHeight=" + adHeight);

			LayoutParams layoutParams = null;
			// In landscape the banner gets an explicit pixel size and is centred. In portrait it
			// spans the full width at its natural height.
			if (ori == Configuration.ORIENTATION_LANDSCAPE) {
				layoutParams = new LayoutParams(adWidth, adHeight);
				layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			} else {
				layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			}
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

			defaultBannerAd = new BannerView(this.mActivity);
			defaultBannerAd.setAdId(adId);
			// The size is fixed when the view is created, which is why a height change needs a new
			// view rather than a new request.
			defaultBannerAd.setBannerAdSize(new BannerAdSize(adWidth, adHeight));
			// loadAd assigns its freshly built listener again before every request, so this one is
			// replaced before any ad loads.
			defaultBannerAd.setAdListener(adListener);
			bannerContainer.addView(defaultBannerAd, layoutParams);

			// The container stays hidden until a live load succeeds or showAd reveals a cached ad.
			bannerContainer.setVisibility(View.GONE);
		}
	}

	public void loadAd() {
		LogUtil.debug(JNIHelper.getSdkConfig().adName, "隐藏默认Banner广告  >>>>>>  loadAd: #index=" + adIndex);
		// On a size change the old view is destroyed and the container cleared, so initAd below
		// builds one with the new adWidth and adHeight.
		if (changeHeight && this.defaultBannerAd != null) {
			LogUtil.debug(JNIHelper.getSdkConfig().adName, "改变样式 >>  重新创建对象 >>>>");
			this.defaultBannerAd.destroy();
			this.defaultBannerAd = null;
			bannerContainer.removeAllViews();
		}

		if (this.defaultBannerAd == null) {
			initAd();
		}

		// A new request invalidates any cached ad.
		isLoaded = false;
		adParam = new AdParam.Builder().build();
		adListener = new AdListener() {
			@Override
			public void onAdFailed(int errorCode) {
				huaweiAd._iAdListeners.sendEvent(AdEventConfig.key.banner_request_error, AdEventConfig.banner_request_error);
				huaweiAd._iAdListeners.sendEvent(AdEventConfig.key.banner_request_error, AdEventConfig.banner_request_error + " errorCode " + errorCode);
				LogUtil.debug(JNIHelper.getSdkConfig().adName, "默认Banner广告  onAdFailed: errorCode=" + errorCode + "#id=" + adId + "  #adindex=" + adIndex);

				// Only a live show moves on to the next configured banner. For example, a failure
				// at index 0 asks HuaweiAd for index 1, while a preload failure is only reported.
				if (!isPreLoad) {
					huaweiAd.showBannerAdByConfigs(adIndex + 1);
				}
				JNIHelper.eventAdWithObj(YouZhiAdType.BANNER, YouzhiAdStatus.REQUEST_FAIL, new AdEventParameter(adId));
			}

			@Override
			public void onAdLoaded() {
				huaweiAd._iAdListeners.sendEvent(AdEventConfig.key.banner_request_success, AdEventConfig.banner_request_success);
				LogUtil.debug(JNIHelper.getSdkConfig().adName, "默认Banner广告  >>>> onAdLoaded #id=" + adId + "  #adindex=" + adIndex + " #isPreLoad=" + isPreLoad);
				if (isPreLoad) {
					isLoaded = true;
					bannerContainer.setVisibility(View.GONE);
				} else {
					bannerContainer.setVisibility(View.VISIBLE);
				}
				JNIHelper.eventAdWithObj(YouZhiAdType.BANNER, YouzhiAdStatus.REQUEST_SUCCESS, new AdEventParameter(adId));
			}

			@Override
			public void onAdOpened() {
			}

			// 广告曝光时回调此方法
			@Override
			public void onAdImpression() {
				// Before marking a banner as shown, HuaweiAd is asked to hide the native banner
				// and the default banners, receiving this index.
				huaweiAd.hideNativeBanner();
				huaweiAd.hideDefaultBanner(adIndex);
				JNIHelper.eventAdWithObj(YouZhiAdType.BANNER, YouzhiAdStatus.SHOW_SUCCESS, new AdEventParameter(adId));
				huaweiAd._iAdListeners.sendEvent(AdEventConfig.key.banner_show_all, AdEventConfig.banner_show_all);
				huaweiAd._iAdListeners.sendEvent(AdEventConfig.key.banner_show_success, AdEventConfig.banner_show_success);
				isLoaded = false;
				huaweiAd.isBannerShow = true;

				LogUtil.debug(JNIHelper.getSdkConfig().adName, "默认Banner广告   onAdImpression:\n");
			}

			@Override
			public void onAdClicked() {
				huaweiAd._iAdListeners.sendEvent(AdEventConfig.key.banner_click_success, AdEventConfig.banner_click_success);
				LogUtil.debug(JNIHelper.getSdkConfig().adName, "默认Banner广告   onAdClicked:\n");
				JNIHelper.eventAdWithObj(YouZhiAdType.BANNER, YouzhiAdStatus.CLICK, new AdEventParameter(adId));
			}

			@Override
			public void onAdLeave() {
			}

			@Override
			public void onAdClosed() {
				huaweiAd.isBannerShow = false;
				LogUtil.debug(JNIHelper.getSdkConfig().adName, "默认Banner广告   onAdClosed:#id=" + adId + "  #adindex=" + adIndex);
				// After a close the slot reloads in preload mode, so the next showAd can reveal a
				// cached ad instead of waiting.
				isPreLoad = true;
				loadAd();
			}
		};

		if (this.defaultBannerAd != null) {
			this.defaultBannerAd.setAdListener(this.adListener);
			this.defaultBannerAd.loadAd(adParam);
			huaweiAd._iAdListeners.sendEvent(AdEventConfig.key.banner_request, AdEventConfig.banner_request);
			JNIHelper.eventAdWithObj(YouZhiAdType.BANNER, YouzhiAdStatus.REQUEST, new AdEventParameter(adId));
		}
	}

	public void showAd() {
		// adHeight holds pixels, so the configured dp height is converted before comparing.
		int height = DensityUtil.dip2px(mActivity, huaweiAd.defaultAdHeight);
		// For example, if dip2px returns 150 while adHeight is still the initial 57, changeHeight
		// becomes true and loadAd rebuilds the view. A second call with the same configuration
		// gives false.
		changeHeight = adHeight != height;

		adHeight = height;
		adWidth = DensityUtil.dip2px(mActivity, huaweiAd.defaultAdAdWidth);
		isPreLoad = false;
		LogUtil.debug(JNIHelper.getSdkConfig().adName, "显示默认Banner广告  >>>>>>  showAd: #index=" + adIndex + " changeHeight=" + changeHeight);

		// A cached ad is reused only if it was preloaded, is still marked loaded and keeps the
		// same size. Otherwise a fresh live load is made.
		if (this.defaultBannerAd != null && isLoaded && !changeHeight) {
			LogUtil.debug(JNIHelper.getSdkConfig().adName, "显示默认Banner缓存的广告  >>>>>>  showAd: #index=" + adIndex);
			bannerContainer.setVisibility(View.VISIBLE);
		} else {
			loadAd();
		}
	}

	public void hideAd() {
		LogUtil.debug(JNIHelper.getSdkConfig().adName, "隐藏默认Banner广告  >>>>>>  showAd: #index=" + adIndex);
		if (bannerContainer != null) {
			// INVISIBLE keeps the container's layout space, unlike the GONE used while a load is
			// pending.
			bannerContainer.setVisibility(View.INVISIBLE);
		}
	}

}
