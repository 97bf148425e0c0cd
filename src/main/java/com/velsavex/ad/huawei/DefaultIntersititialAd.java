/*
 * Wraps one HMS interstitial ad unit that sits at position adIndex in a HuaweiAd fallback order.
 * The constructor creates the ad object and reads a local config flag that decides whether an
 * impression also hides the banner. Each showAd() call starts a fresh load whose listener shows
 * the ad as soon as it loads. A failed load sends error events and calls
 * showIntersitialAdByConfigs with adIndex + 1. showAd(Activity) shows an ad that has already
 * loaded, or falls back to the same load path. The shared isShowInterstitial flag on HuaweiAd is
 * set at impression and cleared on close.
 */
package com.velsavex.ad.huawei;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.InterstitialAd;
import com.velsavex.common.LogUtil;
import com.velsavex.configs.AdEventConfig;
import com.velsavex.configs.AdEventParameter;
import com.velsavex.configs.YouZhiAdType;
import com.velsavex.configs.YouzhiAdStatus;
import com.velsavex.jni.JNIHelper;

/**
 * 提供一个默认的插屏广告。
 */
public class DefaultIntersititialAd {

    private String adId = "";
    private HuaweiAd huaweiAd = null;
    private int adIndex = 0;
    private Activity mActivity;
    InterstitialAd interstitialAd = null;
    /**
     * Read once in the constructor from local config; when true, an impression also hides the
     * banner.
     */
    private boolean isInterstitalhideBanner = false;
    private boolean isLaya = false;
    AdParam adParam = null;
    AdListener adListener = null;

    public DefaultIntersititialAd(HuaweiAd huaweiAd, final Activity activity,
                                  String _adId, int index) {
        this.adIndex = index;
        this.huaweiAd = huaweiAd;
        mActivity = activity;
        adId = _adId;
        LogUtil.debug(JNIHelper.getSdkConfig().adName, "JNIHelper.getSdkConfig().engineType:" + JNIHelper.getSdkConfig().engineType);
        isLaya = false;
        // Checking for the key first means a missing key leaves the false default in place.
        if (JNIHelper.isLocalConfigKey("is_interstital_hide_banner")) {
            isInterstitalhideBanner = JNIHelper.getLocalConfigBool("is_interstital_hide_banner");
        }
        // The ad object is created here, but no load starts until a showAd call.
        initAd();
    }

    //初始化广告
    public void initAd() {
        LogUtil.debug(JNIHelper.getSdkConfig().adName, "初始化默认插屏广告: initDefaultInterstitialAd >>>> #id=" + adId + "  #adindex= " + adIndex);
        // Runs unconditionally, so calling initAd again replaces the InterstitialAd and drops any
        // ad it had loaded.
        interstitialAd = new InterstitialAd(mActivity);
        interstitialAd.setAdId(adId);
    }

    public void loadAd() {
        // The request event is sent before every load, including loads started by a fallback from
        // an earlier index.
        huaweiAd.sendEvent(AdEventConfig.key.intersititial_request, AdEventConfig.intersititial_request);
        adParam = new AdParam.Builder().build();

        // A new listener is installed on each load; with no preload mode, every successful load is
        // displayed immediately.
        adListener = new AdListener() {

            @Override
            public void onAdLoaded() {
                huaweiAd.sendEvent(AdEventConfig.key.intersititial_request_success, AdEventConfig.intersititial_request_success);
                JNIHelper.eventAdWithObj(YouZhiAdType.INTERSITITIAL, YouzhiAdStatus.REQUEST_SUCCESS, new AdEventParameter(adId));
                LogUtil.debug(JNIHelper.getSdkConfig().adName, "默认插屏广告  >>>> onAdLoaded #id=" + adId + "  #adindex=" + adIndex);
                if (isLaya) {
                    huaweiAd.LayaInterstitialAd = interstitialAd;
                    Intent intent = new Intent(mActivity, ADActivity.class);
                    intent.putExtra("ad_type", "insert");
                    mActivity.startActivity(intent);
                } else {
                    interstitialAd.show(mActivity);
                }
            }

            @Override
            public void onAdFailed(int i) {
                huaweiAd.sendEvent(AdEventConfig.key.intersititial_request_error, AdEventConfig.intersititial_request_error);
                // Two error events go out under the same key, the second with the code appended;
                // code 3, for example, adds " errorCode 3".
                huaweiAd.sendEvent(AdEventConfig.key.intersititial_request_error, AdEventConfig.intersititial_request_error + " errorCode " + i);
                LogUtil.debug(JNIHelper.getSdkConfig().adName, "默认插屏广告  onInterstitialAdLoadFail:" + i + "#id=" + adId + "  #adindex=" + adIndex);
                JNIHelper.eventAdWithObj(YouZhiAdType.INTERSITITIAL, YouzhiAdStatus.REQUEST_FAIL, new AdEventParameter(adId));
                huaweiAd.showIntersitialAdByConfigs(adIndex + 1);//加载失败，播放下一条
            }

            @Override
            public void onAdClosed() {
                LogUtil.debug(JNIHelper.getSdkConfig().adName, "默认插屏广告   onInterstitialAdClose:" + "#id=" + adId + "  #adindex=" + adIndex);
                if (isLaya) {
                    huaweiAd.showIntersitialAdActivity.finish();
                }
                // Cleared on close so HuaweiAd knows no interstitial is on screen.
                huaweiAd.isShowInterstitial = false;
            }

            @Override
            public void onAdClicked() {
                huaweiAd.sendEvent(AdEventConfig.key.intersititial_click_success, AdEventConfig.intersititial_click_success);
                LogUtil.debug(JNIHelper.getSdkConfig().adName, "默认插屏广告   onAdClosed:\n");
                JNIHelper.eventAdWithObj(YouZhiAdType.INTERSITITIAL, YouzhiAdStatus.CLICK, new AdEventParameter(adId));
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLeave() {
            }

            @Override
            public void onAdImpression() {
                huaweiAd.sendEvent(AdEventConfig.key.intersititial_show_all, AdEventConfig.intersititial_show_all);
                huaweiAd.sendEvent(AdEventConfig.key.intersititial_show_success, AdEventConfig.intersititial_show_success);
                JNIHelper.eventAdWithObj(YouZhiAdType.INTERSITITIAL, YouzhiAdStatus.SHOW_SUCCESS, new AdEventParameter(adId));
                LogUtil.debug(JNIHelper.getSdkConfig().adName, "默认插屏广告   onAdImpression:\n");

                // Marked as showing only at impression, not at load, so an ad that loads but never
                // appears does not leave the flag set.
                huaweiAd.isShowInterstitial = true;
                if (isInterstitalhideBanner) {
                    LogUtil.debug(JNIHelper.getSdkConfig().adName, "插屏显示成功后隐藏banner >>>>");
                    huaweiAd.hideBanner("");
                }
            }
        };

        // The listener must be set before loadAd; interstitialAd already exists because the
        // constructor calls initAd.
        interstitialAd.setAdListener(adListener);
        interstitialAd.loadAd(adParam);
    }

    //显示广告
    public void showAd() {
        LogUtil.debug(JNIHelper.getSdkConfig().adName, "显示默认插屏广告  >>>>>>  showAd: #index=" + adIndex);
        // There is no cache check here: every call sends a new request, and the ad appears from
        // onAdLoaded.
        loadAd();
    }

    //显示广告
    public void showAd(Activity mActivity) {
        // Replaces the stored activity, which the listener then uses for show calls and for the
        // Laya intent on later loads.
        this.mActivity = mActivity;
        LogUtil.debug(JNIHelper.getSdkConfig().adName, "显示默认插屏视频广告  >>>>>>  showAd: #index=" + adIndex);
        // An ad that has already loaded is shown directly, skipping the Laya branch; otherwise the
        // call falls back to the same load-then-show path as showAd().
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            LogUtil.debug(JNIHelper.getSdkConfig().adName, "显示默认插屏视频缓存的广告  >>>>>>  showAd: #index=" + adIndex);
            interstitialAd.show(mActivity);
        } else {
            loadAd();
        }
    }

}
