/*
 * Wraps one HMS interstitial video ad unit that sits at position adIndex in a fallback order kept
 * by HuaweiAd. Built with isPreLoad true, it starts loading at once and only caches the result.
 * showAd clears isPreLoad and then either shows the cached ad or starts a load that shows the ad
 * on arrival. When a load fails during a show request, the listener asks HuaweiAd to try adIndex +
 * 1. The listener also sets and clears the playing and fullscreen flags on the shared HuaweiAd
 * object.
 */
package com.velsavex.ad.huawei;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.InterstitialAd;
import com.velsavex.common.LogUtil;
import com.velsavex.configs.AdEventParameter;
import com.velsavex.configs.YouZhiAdType;
import com.velsavex.configs.YouzhiAdStatus;
import com.velsavex.jni.JNIHelper;

/**
 * 提供一个默认的插屏视频广告。
 * Loads one interstitial video for a given adIndex. When loading fails, it hands off to the next
 * index.
 */
public class DefaultIntersetVideoAd {

    private String adId = "";
    /**
     * When true, a completed load only caches the ad and a failed load stops without trying the
     * next index; showAd sets it false and onAdClosed sets it back to true.
     */
    private boolean isPreLoad = false;
    private HuaweiAd huaweiAd = null;
    /**
     * Position of this ad in the HuaweiAd fallback order; a failed load during a show request asks
     * for adIndex + 1.
     */
    private int adIndex = 0;
    private Activity mActivity;
    InterstitialAd interstitialAd = null;
    /**
     * Chooses showing through ADActivity, with the ad handed over in a HuaweiAd field, instead of
     * calling show directly.
     */
    private boolean isLaya = false;
    AdParam adParam = null;
    AdListener adListener = null;

    public DefaultIntersetVideoAd(HuaweiAd huaweiAd, final Activity activity,
                                  String _adId, boolean isPreLoad, int index) {
        this.adIndex = index;
        this.huaweiAd = huaweiAd;
        mActivity = activity;
        adId = _adId;
        this.isPreLoad = isPreLoad;

        isLaya = false;
        // Only a preload request starts the network load in the constructor; otherwise nothing
        // loads until showAd.
        if (isPreLoad) {
            loadAd();
        }
    }

    //初始化广告
    public void initAd() {

        // The null check keeps one InterstitialAd per wrapper, so repeated loadAd calls reuse it.
        if (interstitialAd == null) {
            LogUtil.debug(JNIHelper.getSdkConfig().adName, "初始化默认插屏视频视频广告: initAd >>>> #id=" + adId + "  #adindex= " + adIndex);
            interstitialAd = new InterstitialAd(mActivity);
            interstitialAd.setAdId(adId);
        }
    }

    public void loadAd() {
        if (interstitialAd == null)
            initAd();

        adParam = new AdParam.Builder().build();


        // The listener reads isPreLoad when a callback fires, not when it is created, so a showAd
        // call made while a preload is still loading makes that same load display the ad.
        adListener = new AdListener() {

            @Override
            public void onAdLoaded() {
                huaweiAd._iAdListeners.sendEvent("ad_intersititial_video_request_success", "插屏视频请求成功");

                LogUtil.debug(JNIHelper.getSdkConfig().adName, "默认插屏视频广告  >>>> onAdLoaded #id=" + adId + "  #adindex=" + adIndex + " #isPreLoad=" + isPreLoad);
                if (!isPreLoad) {
                    if (isLaya) {
                        huaweiAd.LayaInterVideoAd = interstitialAd;
                        Intent intent = new Intent(mActivity, ADActivity.class);
                        intent.putExtra("ad_type", "insertVideo");
                        mActivity.startActivity(intent);
                    } else {
                        interstitialAd.show(mActivity);
                    }
                }

                JNIHelper.eventAdWithObj(YouZhiAdType.INTERSITITIAL_VIDEO, YouzhiAdStatus.REQUEST_SUCCESS, new AdEventParameter(adId));
            }

            @Override
            public void onAdFailed(int i) {
                // The playing flags are cleared before any fallback, so HuaweiAd sees no video in
                // progress when the next index starts.
                huaweiAd.insertVideoIsPlayIng = false;
                huaweiAd.isExitGameFullScreen = false;
                JNIHelper.eventAdWithObj(YouZhiAdType.INTERSITITIAL_VIDEO, YouzhiAdStatus.REQUEST_FAIL, new AdEventParameter(adId));
                LogUtil.debug(JNIHelper.getSdkConfig().adName, "默认插屏视频广告  onInterstitialAdLoadFail:" + i + "#id=" + adId + "  #adindex=" + adIndex);
                // For example, index 0 fails during a show request, so showFullScreenVideo(1) is
                // called; a failed preload stops here with nothing queued.
                if (!isPreLoad) {
                    huaweiAd.showFullScreenVideo(adIndex + 1);
                }
            }

            @Override
            public void onAdClosed() {
                huaweiAd.insertVideoIsPlayIng = false;
                huaweiAd.isExitGameFullScreen = false;
                LogUtil.debug(JNIHelper.getSdkConfig().adName, "默认插屏视频广告   onInterstitialAdClose:" + "#id=" + adId + "  #adindex=" + adIndex);
                isPreLoad = true;//广告行为完毕 重置预加载标示
                if (isLaya) {
                    // Closes the ADActivity that the Laya path started to host the ad.
                    huaweiAd.showInterVideoAdActivity.finish();
                }
            }

            @Override
            public void onAdClicked() {
                huaweiAd._iAdListeners.sendEvent("ad_intersititial_video_click", "插屏视频点击");
                LogUtil.debug(JNIHelper.getSdkConfig().adName, "默认插屏视频广告   onAdClosed:\n");
                JNIHelper.eventAdWithObj(YouZhiAdType.INTERSITITIAL_VIDEO, YouzhiAdStatus.CLICK, new AdEventParameter(adId));
            }

            @Override
            public void onAdOpened() {
                // Set when the ad opens; onAdFailed and onAdClosed both clear it.
                huaweiAd.insertVideoIsPlayIng = true;
            }

            @Override
            public void onAdLeave() {
            }

            @Override
            public void onAdImpression() {
                huaweiAd._iAdListeners.sendEvent("ad_intersititial_video_show_success", "插屏视频展示成功");
                LogUtil.debug(JNIHelper.getSdkConfig().adName, "默认插屏视频广告   onAdImpression:\n");
                JNIHelper.eventAdWithObj(YouZhiAdType.INTERSITITIAL_VIDEO, YouzhiAdStatus.SHOW_SUCCESS, new AdEventParameter(adId));

            }


        };

        if (interstitialAd != null) {
            // The listener must be attached before loadAd so that load results reach it.
            interstitialAd.setAdListener(adListener);
            interstitialAd.loadAd(adParam);
            JNIHelper.eventAdWithObj(YouZhiAdType.INTERSITITIAL_VIDEO, YouzhiAdStatus.REQUEST, new AdEventParameter(adId));
        }

    }

    //显示广告
    public void showAd() {

        // Cleared first so that, when nothing is cached, the load started below shows the ad on
        // arrival and a failure moves on to the next index.
        isPreLoad = false;
        LogUtil.debug(JNIHelper.getSdkConfig().adName, "显示默认插屏视频广告  >>>>>>  showAd: #index=" + adIndex);
        // A preloaded ad that has finished loading is shown at once; otherwise a new load is
        // started and the ad is displayed from onAdLoaded.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            LogUtil.debug(JNIHelper.getSdkConfig().adName, "显示默认插屏视频缓存的广告  >>>>>>  showAd: #index=" + adIndex);
            if (isLaya) {
                huaweiAd.LayaInterVideoAd = interstitialAd;
                Intent intent = new Intent(mActivity, ADActivity.class);
                intent.putExtra("ad_type", "insertVideo");
                mActivity.startActivity(intent);
            } else {
                interstitialAd.show(mActivity);
            }
        } else {
            loadAd();
        }
    }

}
