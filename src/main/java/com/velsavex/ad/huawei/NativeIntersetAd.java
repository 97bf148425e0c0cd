/*
 * Shows a Huawei native ad as an interstitial: an HMS NativeAdLoader requests the ad,
 * createMediumAdView renders it into a template, and showAd places that view, sized by a rotating
 * JSON style, into a full-screen RelativeLayout overlaid on the activity. Local config read once
 * in the constructor sets the close-button look, click-to-close and banner hiding. In preload mode
 * a loaded ad waits in preLoadNativeAd until showAd() is called; otherwise it is shown as soon as
 * it arrives. A failed load or render passes control to huaweiAd.showNativeIntersetAd with the
 * next ad index, and hideAd clears the overlay, destroys the ad and resets
 * huaweiAd.isShowInterstitial.
 */
package com.velsavex.ad.huawei;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.VideoOperator;
import com.huawei.hms.ads.nativead.DislikeAdListener;
import com.huawei.hms.ads.nativead.MediaView;
import com.huawei.hms.ads.nativead.NativeAd;
import com.huawei.hms.ads.nativead.NativeAdConfiguration;
import com.huawei.hms.ads.nativead.NativeAdLoader;
import com.huawei.hms.ads.nativead.NativeView;
import com.velsavex.common.DensityUtil;
import com.velsavex.common.LogUtil;
import com.velsavex.configs.AdEventParameter;
import com.velsavex.configs.YouZhiAdType;
import com.velsavex.configs.YouzhiAdStatus;
import com.velsavex.jni.JNIHelper;

import org.json.JSONObject;

// 原生的插屏

public class NativeIntersetAd {
    /**
     * Overlay shared by every instance in the process, so hideAd on any instance empties the same
     * container of all its children.
     */
    private static RelativeLayout rootContainer;
    private String TAG = "nativeInterset";
    private String adId = "";
    NativeAdLoader nativeAdLoader;
    /**
     * While true, a loaded ad is only stored in preLoadNativeAd; showAd() clears it for good, so
     * later loads on this instance are displayed at once.
     */
    private boolean isPreLoad = false;
    /**
     * Ad loaded ahead of time and not yet displayed; showAd() consumes it and sets it back to
     * null.
     */
    private NativeAd preLoadNativeAd = null;
    /**
     * Most recent ad from the loader; the next load destroys it before replacing it, and
     * click-to-close hides and destroys it.
     */
    private NativeAd curNativeAd = null;
    private HuaweiAd huaweiAd = null;
    /**
     * Position of this ad in the caller's sequence; failures ask huaweiAd for adIndex + 1.
     */
    private int adIndex = 0;
    Configuration cf = null;
    int ori = 0;
    private boolean showCloseBtn = true; //原生插屏是否显示关闭按钮

    private int closeBtn_size = -1; //关闭按钮尺寸，-1默认大小
    /**
     * Whole seconds before the close button appears; -1 shows it immediately, and 3 gives a 3000
     * ms delay.
     */
    private int closeBtn_delay_time = -1; //关闭按钮显示延迟时间
    /**
     * Stays -1 unless config sets it, in which case the close button's alpha is changed.
     */
    private float closeBtn_alpha = -1;         //关闭按钮显示透明度
    private boolean ad_click_closeAd = true;     //广告点击之后关闭广告

    private boolean isInterstitalhideBanner = false;     //插屏时候隐藏banner

    NativeAdLoader.Builder builder = null;
    NativeAdConfiguration adConfiguration = null;
    private Activity mActivity;

    /**
     * Each config key overrides its default only when the key exists, so missing keys keep the
     * field initialisers.
     */
    public NativeIntersetAd(HuaweiAd ad, Activity context, String id, boolean preload, int adIndex) {
        this.adIndex = adIndex;
        huaweiAd = ad;
        mActivity = context;
        adId = id;
        isPreLoad = preload;
        cf = mActivity.getResources().getConfiguration();
        ori = cf.orientation;

        if (JNIHelper.isLocalConfigKey("show_native_ad_close_btn")) {
            showCloseBtn = JNIHelper.getLocalConfigBool("show_native_ad_close_btn");
        }

        if (JNIHelper.isLocalConfigKey("intersititial_click_close")) {
            ad_click_closeAd = JNIHelper.getLocalConfigBool("intersititial_click_close");
        }


        if (JNIHelper.isLocalConfigKey("intersititia_close_but_size")) {
            closeBtn_size = JNIHelper.getLocalConfigInt("intersititia_close_but_size");
        }

        if (JNIHelper.isLocalConfigKey("intersititia_close_delay_time")) {
            closeBtn_delay_time = JNIHelper.getLocalConfigInt("intersititia_close_delay_time");
        }

        if (JNIHelper.isLocalConfigKey("is_interstital_hide_banner")) {
            isInterstitalhideBanner = JNIHelper.getLocalConfigBool("is_interstital_hide_banner");
        }


        // The config string is parsed as a float and scaled by 0.1, so "7" becomes alpha 0.7; a
        // non-numeric string makes Float.valueOf throw out of the constructor.
        if (JNIHelper.isLocalConfigKey("intersititia_close_but_alpha")) {
            closeBtn_alpha = Float.valueOf(JNIHelper.getLocalConfigStr("intersititia_close_but_alpha"));
            closeBtn_alpha *= 0.1;
        }

        // Same sequence as loadAd(): build the loader, make sure the overlay exists, report the
        // request, then load.
        if (isPreLoad) {
            initAd();
            initNativeIntersetView();
            if (nativeAdLoader != null) {
                JNIHelper.eventAdWithObj(YouZhiAdType.NATIVE_INTERSITITIAL, YouzhiAdStatus.REQUEST, new AdEventParameter(adId));
                nativeAdLoader.loadAd(new AdParam.Builder().build());
            }
        }
    }


    /**
     * Builds a fresh loader with new listeners on every call, so each load of this instance gets
     * its own loader.
     */
    private void initAd() {
        int closePosition = huaweiAd.interset_ad_show_count; //插屏的关闭按钮位置
        // Counts of 0 to 3 are used as the choices position directly; anything larger falls back
        // to 0, so a count of 5 gives position 0.
        if (closePosition > 3) {
            closePosition = 0;
        }

        LogUtil.debug(JNIHelper.getSdkConfig().adName, "Native: initNativeInsertAd >>>>  closePosition=" + closePosition);
        builder = new NativeAdLoader.Builder(mActivity, adId);
        // Without the custom close button, the SDK's own choices icon is placed at closePosition.
        if (!showCloseBtn) {
            adConfiguration = new NativeAdConfiguration.Builder().setChoicesPosition(closePosition).build();
        } else {
            // With the custom close button, a custom dislike flow is requested and the choices
            // position is fixed at 4.
            adConfiguration = new NativeAdConfiguration.Builder().setRequestCustomDislikeThisAd(true).setChoicesPosition(4).build();
        }

        builder.setNativeAdOptions(adConfiguration);
        builder.setNativeAdLoadedListener(new NativeAd.NativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd ad) {
                        huaweiAd._iAdListeners.sendEvent("ad_intersititial_request_success", "插屏请求成功");
                        JNIHelper.eventAdWithObj(YouZhiAdType.NATIVE_INTERSITITIAL, YouzhiAdStatus.REQUEST_SUCCESS, new AdEventParameter(adId));
                        LogUtil.debug(JNIHelper.getSdkConfig().adName, "NativeInsertAd: onNativeAdLoaded >>>>  " + ad.toString() + "  #id=" + adId + "   #index=" + adIndex);

                        // Only one loaded ad is kept at a time, so the previous one is released
                        // before being overwritten.
                        if (curNativeAd != null) {
                            curNativeAd.destroy();
                        }
                        curNativeAd = ad;
                        // Reads isPreLoad when the ad arrives, not when the request was made, so
                        // calling showAd() while a preload is in flight makes the ad show
                        // directly.
                        if (isPreLoad) {
                            preLoadNativeAd = ad;
                        } else {
                            showAd(ad);
                        }
                    }
                }).setAdListener(new AdListener() {
                    @Override
                    public void onAdFailed(int errorCode) {
                        // onAdFailed 广告下载失败。
                        JNIHelper.eventAdWithObj(YouZhiAdType.NATIVE_INTERSITITIAL, YouzhiAdStatus.REQUEST_FAIL, new AdEventParameter(adId));
                        LogUtil.debug(JNIHelper.getSdkConfig().adName, "NativeInsertAd: onAdFailed >>>>  onAdFailed" + errorCode + "  #id=" + adId + "   #index=" + adIndex);
                        // Preload failures are only reported; only a load meant for display moves
                        // on to the next ad index.
                        if (!isPreLoad) {
                            huaweiAd.showNativeIntersetAd(adIndex + 1);
                        }

                    }

                    @Override
                    public void onAdClicked() {
                        // 广告点击。
                        super.onAdClicked();
                        huaweiAd._iAdListeners.sendEvent("ad_intersititial_click", "插屏点击");
                        JNIHelper.eventAdWithObj(YouZhiAdType.NATIVE_INTERSITITIAL, YouzhiAdStatus.CLICK, new AdEventParameter(adId));
                        LogUtil.debug(JNIHelper.getSdkConfig().adName, "NativeInsertAd: onAdClicked >>>>  #id=" + adId + "   #index=" + adIndex);
                        // Hides whatever curNativeAd holds, which is the latest loaded ad, rather
                        // than the ad passed to this view.
                        if (ad_click_closeAd) {
                            LogUtil.debug(JNIHelper.getSdkConfig().adName, "原生插屏点击之后关闭广告  >>>> ");

                            hideAd(curNativeAd);
                        }
                    }

                    @Override
                    public void onAdImpression() {
                        // 广告曝光。
                        super.onAdImpression();
                        JNIHelper.eventAdWithObj(YouZhiAdType.NATIVE_INTERSITITIAL, YouzhiAdStatus.SHOW_SUCCESS, new AdEventParameter(adId));
                        huaweiAd._iAdListeners.sendEvent("ad_intersititial_show_success", "插屏展示成功");
                        // The flag is raised only on impression and lowered only by hideAd, so
                        // huaweiAd sees an interstitial as showing from first impression until it
                        // is closed.
                        huaweiAd.isShowInterstitial = true;
                        if(isInterstitalhideBanner){
                            LogUtil.debug(JNIHelper.getSdkConfig().adName, "插屏显示成功后隐藏banner >>>>" );
                            huaweiAd.hideBanner("");
                        }
                    }
                });

        nativeAdLoader = builder.build();
    }

    private void initNativeIntersetView() {
        // rootContainer is static, so it is created and attached once per activity. Later
        // instances built with the same activity reuse it.
        if (rootContainer == null || rootContainer.getContext() != mActivity) {
            LogUtil.debug(JNIHelper.getSdkConfig().adName, "Native: initNativeIntersetView >>>>  ");
            rootContainer = new RelativeLayout(mActivity);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            rootContainer.setGravity(Gravity.CENTER);
            mActivity.addContentView(rootContainer, params);
        }

    }

    /**
     * Removes every view in the shared overlay rather than only this ad's view, then destroys the
     * given ad; the overlay itself stays attached for reuse.
     */
    private void hideAd(NativeAd ad) {
        if (rootContainer != null) {
            rootContainer.removeAllViews();
        }

        if (ad != null) {
            ad.destroy();
        }
        huaweiAd.isShowInterstitial = false;
    }

    /**
     * Inflates the medium template, registers its title, media, source and call-to-action views
     * with the NativeView, fills them from the ad, wires dislike and close handling, and returns
     * the NativeView for showAd to add to the overlay.
     */
    public View createMediumAdView(NativeAd nativeAd, ViewGroup container) {
        // 需插入渲染原生广告的容器中。
        View adView = LayoutInflater.from(container.getContext())
                .inflate(R.layout.native_common_medium_template, null);
        // Registering each child view with the NativeView before setNativeAd lets the SDK
        // associate them with the ad.
        NativeView nativeMediumAdView = adView.findViewById(R.id.native_medium_view);
        nativeMediumAdView.setTitleView(adView.findViewById(R.id.ad_title));

        // 注册多媒体视图。
        nativeMediumAdView.setMediaView(adView.findViewById(R.id.ad_media));
        nativeMediumAdView.setAdSourceView(adView.findViewById(R.id.ad_source));
        nativeMediumAdView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        // 在文本和图像均已准备好的情况下，设置原生广告中的文本内容。
        ((TextView) nativeMediumAdView.getTitleView()).setText(nativeAd.getTitle());

        // 注册一个MediaContent对象。
        MediaView mediaView = nativeMediumAdView.getMediaView();
        mediaView.setMediaContent(nativeAd.getMediaContent());

        // 在广告素材中返回的广告来源为非空时，显示AdSource。
        if (null != nativeAd.getAdSource()) {
            ((TextView) nativeMediumAdView.getAdSourceView()).setText(nativeAd.getAdSource());
        }
        // INVISIBLE rather than GONE keeps the template's layout unchanged when the ad has no
        // source text.
        nativeMediumAdView.getAdSourceView()
                .setVisibility(null != nativeAd.getAdSource() ? View.VISIBLE : View.INVISIBLE);

        // 当广告素材中返回的按钮类广告行动号召为非空时，显示CallToAction。
        if (null != nativeAd.getCallToAction()) {
            ((Button) nativeMediumAdView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }
        nativeMediumAdView.getCallToActionView()
                .setVisibility(null != nativeAd.getCallToAction() ? View.VISIBLE : View.INVISIBLE);


        VideoOperator videoOperator = nativeAd.getVideoOperator();
        // Assumes getVideoOperator() returns an object; the listener only logs playback stages.
        if (videoOperator.hasVideo()) {
            videoOperator.setVideoLifecycleListener(new VideoOperator.VideoLifecycleListener() {
                @Override
                public void onVideoStart() {
                    // 视频开始播放。
                    Log.i(TAG, "NativeAd video play start.");
                }

                @Override
                public void onVideoPlay() {
                    // 视频正在播放。
                    Log.i(TAG, "NativeAd video playing.");
                }

                @Override
                public void onVideoEnd() {
                    // 视频播放结束。
                    Log.i(TAG, "NativeAd video play end.");
                }
            });
        }
        // Called after all asset views are filled and registered, so the ad is bound to a fully
        // populated view.
        nativeMediumAdView.setNativeAd(nativeAd);
        // 调用setDislikeAdListener方法。
        nativeAd.setDislikeAdListener(new DislikeAdListener() {
            @Override
            public void onAdDisliked() {
                // 用户点击了不喜欢，移除广告界面。
                hideAd(nativeAd);
            }
        });
        if (showCloseBtn) {
            final ImageView closeBtn = adView.findViewById(R.id.native_close);
            // A configured size replaces both width and height through DensityUtil.dip2px; -1
            // keeps the template's size.
            if (closeBtn_size > -1) {
                closeBtn.getLayoutParams().width = DensityUtil.dip2px(mActivity, closeBtn_size);
                closeBtn.getLayoutParams().height = DensityUtil.dip2px(mActivity, closeBtn_size);
                LogUtil.debug(JNIHelper.getSdkConfig().adName, "原生插屏关闭按钮改变尺寸  >>>>  ：" + closeBtn_size);
            }
            if (closeBtn_delay_time > -1) {
                closeBtn.setVisibility(View.INVISIBLE);
                // Handler built without a Looper binds to the calling thread's looper, so this
                // method must run on a looper thread; the empty message only triggers making the
                // button visible.
                Handler delayCloseAdBtn = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        closeBtn.setVisibility(View.VISIBLE);
                        LogUtil.debug(JNIHelper.getSdkConfig().adName, "原生插屏关闭按钮延迟" + closeBtn_delay_time + "秒展示 >>>>  ");
                    }
                };
                // Seconds are converted to milliseconds, for example 5 becomes 5000.
                delayCloseAdBtn.sendEmptyMessageDelayed(0, closeBtn_delay_time * 1000);
            }

            // The button's alpha is changed only when config set a value; -1 leaves it as the
            // template defines.
            if (closeBtn_alpha > -1) {
                closeBtn.setAlpha(closeBtn_alpha);
                LogUtil.debug(JNIHelper.getSdkConfig().adName, "原生插屏关闭按钮改变透明度  >>>>  ：" + closeBtn_alpha);
            }

            adView.findViewById(R.id.native_close).setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {

                    hideAd(nativeAd);
                }
            });
        } else {
            // Without the custom close button the only ways out are the SDK's dislike flow or
            // click-to-close.
            adView.findViewById(R.id.native_close).setVisibility(View.GONE);

        }
        return nativeMediumAdView;
    }

    /**
     * Used when nothing is preloaded; the ad is shown from onNativeAdLoaded, since isPreLoad is
     * false by then or was never set.
     */
    public void loadAd() {
        initAd();
        initNativeIntersetView();
        if (nativeAdLoader != null) {
            JNIHelper.eventAdWithObj(YouZhiAdType.NATIVE_INTERSITITIAL, YouzhiAdStatus.REQUEST, new AdEventParameter(adId));
            nativeAdLoader.loadAd(new AdParam.Builder().build());
        }
    }

    /**
     * Shows the parked preloaded ad if there is one, otherwise starts a load that displays on
     * arrival; no new preload is started afterwards.
     */
    public void showAd() {
        // Cleared before either branch, so a preload still in flight is shown as soon as it lands.
        isPreLoad = false;
        LogUtil.debug(JNIHelper.getSdkConfig().adName, "showNativeIntersetAd >>>>  ");
        if (preLoadNativeAd != null) {
            LogUtil.debug(JNIHelper.getSdkConfig().adName, "showNativeIntersetAd >>>> 有预缓存广告，先显示预缓存的广告>>>>");
            showAd(preLoadNativeAd);
            preLoadNativeAd = null;
        } else {
            loadAd();
        }
    }

    private void setCloseBtnStyle() {
    }

    /**
     * Rotates through huaweiAd.native_style: each style is used until its showCount reaches
     * maxShowCount (-1 means no limit), then its count resets and the next style is chosen,
     * wrapping to the first; the style moved to is returned without checking its own count.
     */
    private JSONObject getShowStyle() {
        try {
            JSONObject style = huaweiAd.native_style[huaweiAd.cur_interset_ad_style];
            LogUtil.debug(JNIHelper.getSdkConfig().adName, "showNativeIntersetAd >>>> style >>>>>>>>>>>>" + style.toString());

            int showCount = style.getInt("showCount");
            int maxShowCount = style.getInt("maxShowCount");
            // Example: with two styles, cur_interset_ad_style 1 and that style at showCount 3 of
            // maxShowCount 3, its count resets to 0 and the index wraps from 2 to 0, returning the
            // first style.
            if (maxShowCount != -1 && showCount >= maxShowCount) {
                style.put("showCount", 0);
                huaweiAd.cur_interset_ad_style++;
                if (huaweiAd.cur_interset_ad_style >= huaweiAd.native_style.length) {
                    huaweiAd.cur_interset_ad_style = 0;
                }
                return huaweiAd.native_style[huaweiAd.cur_interset_ad_style];
            }
            return style;
        } catch (Exception e) {
            e.printStackTrace();
            return huaweiAd.native_style[huaweiAd.cur_interset_ad_style];
        }
    }

    /**
     * Counts one more show against the chosen style before reading its size, so the count goes up
     * even if rendering then fails.
     */
    private void showAd(NativeAd ad) {
        try {
            JSONObject style = getShowStyle();
            int curShowCount = style.getInt("showCount");
            style.put("showCount", curShowCount + 1);
            int width = style.getInt("width");
            int height = style.getInt("height");
            LogUtil.debug(JNIHelper.getSdkConfig().adName, "showNativeIntersetAd >>>> width= " + width + " #height=" + height + " # style=" + style.toString());

            // Width and height are used as raw LayoutParams values, so a style may give pixels or
            // the -1/-2 match/wrap constants.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            // A missing "showCount", "width" or "height" key stops here without adding any view,
            // and the next ad index is tried.
            rootContainer.addView(createMediumAdView(ad, rootContainer), params);

        } catch (Exception e) {
            // Any exception while sizing or building the view, including from createMediumAdView,
            // hands over to the next ad index instead of showing this ad.
            huaweiAd.showNativeIntersetAd(adIndex + 1);
        }
    }


}
