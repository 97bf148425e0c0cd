package com.velsavex.ad.huawei;

/**
 * Holds one entry of intersitial_configs: a native, default or reward_video interstitial. Only the
 * ad that matches the entry's type is set; with none set, showAd does nothing.
 */
public class IntersitialAdEntity {

	// 类型
	public String type = "default";
	public NativeIntersititialAd nativeInterstitialAd;
	public DefaultIntersititialAd defaultInterstitalAd;
	public IntersititialRewardVideoAd intersititialRewardVideoAd;

	public void showAd() {
		if (nativeInterstitialAd != null) {
			nativeInterstitialAd.showAd();
		} else if (defaultInterstitalAd != null) {
			defaultInterstitalAd.showAd();
		} else if (intersititialRewardVideoAd != null) {
			// The reward video shows itself as soon as its load arrives.
			intersititialRewardVideoAd.loadAd();
		}
	}

}
