/*
 * Loads and shows one native ad as a 100 dp icon at a game-given position, inside a full-screen
 * overlay added to the activity. A slot either preloads at construction and holds the ad until
 * showAd(String) asks for it, or loads on demand and shows as soon as the ad arrives. Each load
 * builds a fresh loader whose callbacks report request, success, failure, click and impression
 * events through huaweiAd's listeners. A failed on-demand load asks huaweiAd to show the slot at
 * adIndex + 1, so slots fail over in index order.
 */
package com.velsavex.ad.huawei;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.nativead.NativeAd;
import com.huawei.hms.ads.nativead.NativeAdConfiguration;
import com.huawei.hms.ads.nativead.NativeAdLoader;
import com.huawei.hms.ads.nativead.NativeView;
import com.velsavex.common.DensityUtil;
import com.velsavex.common.LogUtil;
import com.velsavex.jni.JNIHelper;

import org.json.JSONObject;

/**
 * One slot of the native float icon: a small native ad floating over the game where the game's
 * JSON ("x" and "y" in dp) places it. A failed show request hands on to the next slot.
 */
public class NativeFloatAd {
    /**
     * At density 2.0 the icon is 200 by 200 px.
     */
    private static final int ICON_SIZE = 100; // dp

    private String adId = "";
    private boolean isPreLoad = false;
    private NativeAd preLoadNativeAd = null;
    private NativeAd curNativeAd = null;

    private Activity mActivity;
    private HuaweiAd huaweiAd = null;
    /**
     * Position of this slot in huaweiAd's chain; failover goes to adIndex + 1.
     */
    public int adIndex = 0;

    private FrameLayout rootContainer = null;
    private int x = 0;
    private int y = 0;

    private boolean showCloseBtn = true;

    NativeAdLoader nativeAdLoader;

    public NativeFloatAd(HuaweiAd _huaweiAd, Activity activity, String adId, boolean isPreload, int index) {
        adIndex = index;
        huaweiAd = _huaweiAd;
        mActivity = activity;
        this.adId = adId;
        isPreLoad = isPreload;

        // The key is checked first because getLocalConfigBool throws when it is missing; without
        // the key the close button stays on.
        if (JNIHelper.isLocalConfigKey("show_native_ad_close_btn")) {
            showCloseBtn = JNIHelper.getLocalConfigBool("show_native_ad_close_btn");
        }

        if (isPreLoad) {
            loadAd();
        }
    }

    private void initAd() {
        NativeAdLoader.Builder builder = new NativeAdLoader.Builder(mActivity, adId);
        // The custom-dislike request follows the close-button setting.
        builder.setNativeAdOptions(new NativeAdConfiguration.Builder().setRequestCustomDislikeThisAd(showCloseBtn).build());
        builder.setNativeAdLoadedListener(new NativeAd.NativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd ad) {
                huaweiAd._iAdListeners.sendEvent("ad_icon_request_success", "悬浮ICON请求成功");
                LogUtil.debug(JNIHelper.getSdkConfig().adName, "NativeFloatAd: onNativeAdLoaded >>>>  #id=" + adId + "   #index=" + adIndex + " #isPreLoad=" + isPreLoad);
                // The previous ad is destroyed before it is replaced, so at most one loaded ad is
                // held per slot.
                if (curNativeAd != null) {
                    curNativeAd.destroy();
                }
                curNativeAd = ad;
                // isPreLoad is read when the callback fires, not when the load started, so a
                // showAd(String) call during a pending preload makes the ad show at once.
                if (isPreLoad) {
                    preLoadNativeAd = ad;
                } else {
                    showAd(ad);
                }
            }
        }).setAdListener(new AdListener() {
            @Override
            public void onAdFailed(int errorCode) {
                huaweiAd._iAdListeners.sendEvent("ad_icon_request_fail", "悬浮ICON请求失败 errorCode " + errorCode);
                LogUtil.debug(JNIHelper.getSdkConfig().adName, "NativeFloatAd: onAdFailed >>>>  " + errorCode + "  #id=" + adId + "   #index=" + adIndex);
                // A failed preload stays silent; a failed show request tries the next slot.
                if (!isPreLoad) {
                    huaweiAd.showNativeIcon(adIndex + 1);
                }
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                huaweiAd._iAdListeners.sendEvent("ad_icon_click", "悬浮ICON点击");
                LogUtil.debug(JNIHelper.getSdkConfig().adName, "NativeFloatAd: onAdClicked >>>>  #id=" + adId + "   #index=" + adIndex);
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
                huaweiAd._iAdListeners.sendEvent("ad_icon_show_success", "悬浮ICON展示成功");
                LogUtil.debug(JNIHelper.getSdkConfig().adName, "NativeFloatAd: onAdImpression >>>>  #id=" + adId + "   #index=" + adIndex);
            }
        });
        nativeAdLoader = builder.build();
    }

    public void loadAd() {
        // A new loader is built for every request, and the request event is sent before the load
        // starts.
        initAd();
        huaweiAd._iAdListeners.sendEvent("ad_icon_request", "悬浮ICON请求");
        nativeAdLoader.loadAd(new AdParam.Builder().build());
    }

    public void showAd(String parme) {
        try {
            JSONObject json = new JSONObject(parme);
            // Missing keys fall back to 0; with JSON that fails to parse, x and y keep the
            // position from the previous call. Example: {"x":20,"y":40} at density 3 gives margins
            // of 60 and 120 px.
            x = json.optInt("x", 0);
            y = json.optInt("y", 0);
        } catch (Exception e) {
            LogUtil.debug(JNIHelper.getSdkConfig().adName, "NativeFloatAd: bad parme >>>> " + parme);
        }
        // From here on a loaded ad is shown at once, and a failure hands on to the next slot.
        isPreLoad = false;
        // A held preload is shown and then dropped; otherwise a fresh load runs and shows the ad
        // on arrival.
        if (preLoadNativeAd != null) {
            showAd(preLoadNativeAd);
            preLoadNativeAd = null;
        } else {
            loadAd();
        }
    }

    public void hideAd() {
        LogUtil.debug(JNIHelper.getSdkConfig().adName, "NativeFloatAd >>>>  hideAd #index=" + adIndex);
        if (rootContainer != null) {
            // Only the views are removed; the overlay container stays attached for the next show.
            rootContainer.removeAllViews();
        }
        if (curNativeAd != null) {
            curNativeAd.destroy();
            // A preloaded ad is always curNativeAd, so it is gone too.
            preLoadNativeAd = null;
        }
    }

    private void showAd(NativeAd ad) {
        // The overlay is created once and added over the activity's content at full size, so icons
        // sit at absolute margins from its top-left corner.
        if (rootContainer == null) {
            rootContainer = new FrameLayout(mActivity);
            mActivity.addContentView(rootContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Clearing first keeps at most one icon in this slot's overlay.
        rootContainer.removeAllViews();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DensityUtil.dip2px(mActivity, ICON_SIZE), DensityUtil.dip2px(mActivity, ICON_SIZE));
        params.leftMargin = DensityUtil.dip2px(mActivity, x);
        params.topMargin = DensityUtil.dip2px(mActivity, y);
        rootContainer.addView(createIconView(ad), params);
    }

    private View createIconView(NativeAd ad) {
        View adView = LayoutInflater.from(mActivity).inflate(R.layout.native_banner_template, null);
        NativeView nativeView = adView.findViewById(R.id.native_small_view);
        nativeView.setTitleView(adView.findViewById(R.id.ad_title));
        nativeView.setMediaView(adView.findViewById(R.id.ad_media));
        nativeView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        ((TextView) nativeView.getTitleView()).setText(ad.getTitle());
        nativeView.getMediaView().setMediaContent(ad.getMediaContent());
        ((Button) nativeView.getCallToActionView()).setText(ad.getCallToAction());
        // The ad is bound only after its title, media and action views are registered on the
        // NativeView.
        nativeView.setNativeAd(ad);

        View closeBtn = adView.findViewById(R.id.native_close);
        // With the close button off, the button is hidden entirely; otherwise a tap removes and
        // destroys the ad through hideAd.
        if (showCloseBtn) {
            closeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    hideAd();
                }
            });
        } else {
            closeBtn.setVisibility(View.GONE);
        }
        return nativeView;
    }
}
