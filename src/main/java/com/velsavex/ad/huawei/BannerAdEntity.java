/*
 * Holds one banner slot that carries a default banner, a native banner, or both. Show and hide go
 * to the default banner when it is set, and to the native one otherwise.
 */
package com.velsavex.ad.huawei;

public class BannerAdEntity {

	// 类型
	public String type = "default";
	public DefaultBannerAd defaultBannerAd;
	public NativeBannerAd nativeBannerAd;

	public void showAd(int adAlign, int bannerHeight) {

		if (defaultBannerAd != null) {
			defaultBannerAd.showAd();
		} else if (nativeBannerAd != null) {
			nativeBannerAd.showAd();
		}
	}

	public void hideAd() {
		if (defaultBannerAd != null) {
			defaultBannerAd.hideAd();
		} else if (nativeBannerAd != null) {
			nativeBannerAd.hideAd();
		}
	}

}
