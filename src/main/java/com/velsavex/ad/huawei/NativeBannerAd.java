/*
 * Loads Huawei native ads and shows them as a banner at the bottom of a full-screen overlay that
 * is added on top of the activity. The constructor reads local config for the close button and for
 * refresh on click. In preload mode it also starts a request at once, and the loaded ad is parked
 * until showAd() is called. Otherwise showAd() calls loadAd(), and the loaded listener renders
 * through showAd(NativeAd), initNativeBannerView and createMediumAdView. Each request, result,
 * click and impression is reported both through JNIHelper.eventAdWithObj and through
 * huaweiAd._iAdListeners. The static rootContainer is shared by every instance, so showing any
 * instance replaces the previous overlay.
 */
package com.velsavex.ad.huawei;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.Log;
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
import com.huawei.hms.ads.nativead.NativeAd;
import com.huawei.hms.ads.nativead.NativeAdConfiguration;
import com.huawei.hms.ads.nativead.NativeAdLoader;
import com.huawei.hms.ads.nativead.NativeView;
import com.velsavex.common.DensityUtil;
import com.velsavex.common.LogUtil;
import com.velsavex.configs.AdEventConfig;
import com.velsavex.configs.AdEventParameter;
import com.velsavex.configs.YouZhiAdType;
import com.velsavex.configs.YouzhiAdStatus;
import com.velsavex.jni.JNIHelper;

public class NativeBannerAd {
    private String TAG = "NativeBannerAd";
    private String adId = "";

    /**
     * While true, a loaded ad is stored in preLoadNativeAd instead of being displayed; showAd()
     * clears it for good.
     */
    private boolean isPreLoad = false;
    private NativeAd preLoadNativeAd = null;
    /**
     * Most recently loaded ad, which is destroyed when a newer one loads or when hideAd runs.
     */
    private NativeAd curNativeAd = null;

    private Activity mActivity;
    private HuaweiAd huaweiAd = null;
    public  int adIndex = 0;

    /**
     * Static, so all instances draw into the same overlay and only one banner overlay exists at a
     * time.
     */
    private static RelativeLayout rootContainer;

    Configuration    cf       = null;
    int              ori      = 0;
    /**
     * These defaults are replaced in showAd() by pixel sizes taken from huaweiAd before any ad is
     * rendered through it.
     */
    private int adHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int adWidth  = ViewGroup.LayoutParams.MATCH_PARENT;

    private boolean                    showCloseBtn  = true;
    /**
     * -1 means the value is unset; createMediumAdView only resizes the button when the value is
     * above -1.
     */
    private int                        closeBtn_size = -1;
    private int               closeBtn_delay_time    = -1;
    /**
     * Stays at -1 unless configured, and then the button keeps its layout alpha.
     */
    private float closeBtn_alpha = -1;
    private boolean           ad_click_refresh     = true;

    NativeAdLoader.Builder          builder          = null;
    NativeAdLoader nativeAdLoader;
    NativeAdConfiguration adConfiguration = null;


    public NativeBannerAd(HuaweiAd _huaweiAd, Activity activity, String adId, boolean isPreload, int index) {
        adIndex = index;
        huaweiAd = _huaweiAd;
        mActivity = activity;
        this.adId = adId;
        isPreLoad = isPreload;

        cf = mActivity.getResources().getConfiguration();
        ori = cf.orientation;

        if (JNIHelper.isLocalConfigKey("show_native_ad_close_btn")) {
            showCloseBtn = JNIHelper.getLocalConfigBool("show_native_ad_close_btn");
        }
        if (JNIHelper.isLocalConfigKey("banner_close_but_size")) {
            closeBtn_size = JNIHelper.getLocalConfigInt("banner_close_but_size");
        }
        if (JNIHelper.isLocalConfigKey("banner_close_but_alpha")) {
            // The config value is on a 0 to 10 scale, so "8" becomes 0.8 after the multiplication
            // below; a non-numeric string makes Float.valueOf throw here.
            closeBtn_alpha = Float.valueOf(JNIHelper.getLocalConfigStr("banner_close_but_alpha"));
            closeBtn_alpha = (float) (closeBtn_alpha * 0.1);
        }

        if (JNIHelper.isLocalConfigKey("banner_click_refresh")) {
            ad_click_refresh = JNIHelper.getLocalConfigBool("banner_click_refresh");
        }

        // In preload mode the loaded listener sees isPreLoad as true and stores the ad rather than
        // showing it.
        if (isPreLoad) {
            initAd();
            if(nativeAdLoader != null){
                //通知AdEventListener开始请求原生Banner...
                JNIHelper.eventAdWithObj(YouZhiAdType.NATIVE_BANNER, YouzhiAdStatus.REQUEST, new AdEventParameter(adId));
                //通知banner管理器开始请求原生Banner...
                huaweiAd._iAdListeners.sendEvent(AdEventConfig.key.native_banner_request, AdEventConfig.native_banner_request);
                nativeAdLoader.loadAd(new AdParam.Builder().build());
            }
        }
    }

    /**
     * Builds a new loader on every call, replacing builder, adConfiguration and nativeAdLoader, so
     * each request uses the current show count and config.
     */
    private void initAd() {
        int closePosition = 0;
        // A show count of 0 to 3 is used directly as the choices position, and any higher count
        // falls back to 0. For example, a count of 2 gives position 2 and a count of 5 gives 0.
        // This value is only used when the own close button is off.
        if (huaweiAd.banner_ad_show_count <= 3) {
            closePosition = huaweiAd.banner_ad_show_count;
        }
        LogUtil.debug(JNIHelper.getSdkConfig().adName, "Native: initNativeBannerAd >>>>  closePosition=" + closePosition);
        builder = new NativeAdLoader.Builder(mActivity, adId);

        //设置点击关闭按钮的位置
        if (!showCloseBtn) {
            adConfiguration = new NativeAdConfiguration.Builder().setChoicesPosition(closePosition).build();
        } else {
            // With the own close button on, a custom dislike is requested, and the
            // DislikeAdListener set in createMediumAdView handles it.
            adConfiguration = new NativeAdConfiguration.Builder()
                    .setRequestCustomDislikeThisAd(true).setChoicesPosition(4).build();
        }
        builder.setNativeAdOptions(adConfiguration);


        builder
                .setNativeAdLoadedListener(new NativeAd.NativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd ad) {
                        //通知AdEventListener请求原生Banner成功...
                        JNIHelper.eventAdWithObj(YouZhiAdType.NATIVE_BANNER, YouzhiAdStatus.REQUEST_SUCCESS, new AdEventParameter(adId));
                        //通知banner管理器请求成功...
                        huaweiAd._iAdListeners.sendEvent(AdEventConfig.key.native_banner_request_success, AdEventConfig.native_banner_request_success) ;

                        LogUtil.debug(JNIHelper.getSdkConfig().adName, "NativeBanner >>: onNativeAdLoaded >>>>  " + ad.toString() + "  #id=" + adId + "   #index=" + adIndex);
                        // Destroys the previous ad before keeping the new one, so at most one
                        // loaded ad stays referenced here.
                        if (curNativeAd != null) {
                            curNativeAd.destroy();
                        }
                        curNativeAd = ad;
                        // The flag is read when the callback runs, so a preload request that
                        // finishes after showAd() cleared the flag is displayed at once.
                        if (isPreLoad) {
                            preLoadNativeAd = ad;
                        } else {
                            showAd(ad);
                        }
                    }
                })
                .setAdListener(new AdListener() {
                    @Override
                    public void onAdFailed(int errorCode) {
                        //通知AdEventListener请求原生Banner失败...
                        JNIHelper.eventAdWithObj(YouZhiAdType.NATIVE_BANNER, YouzhiAdStatus.REQUEST_FAIL, new AdEventParameter(adId));
                        //通知banner管理器请求失败...
                        huaweiAd._iAdListeners.sendEvent(AdEventConfig.key.native_banner_request_error, AdEventConfig.native_banner_request_error + " errorCode " + errorCode) ;

                        LogUtil.debug(JNIHelper.getSdkConfig().adName, "Native: onAdFailed >>>>  onAdFailed" + errorCode + "  #id=" + adId + "   #index=" + adIndex);
                        // Outside preload mode, a failure passes control to the next configured
                        // banner index; a preload failure is only reported.
                        if (!isPreLoad) {
                            //如果没有请求成功，先试试别的广告吧
                            huaweiAd.showBannerAdByConfigs(adIndex + 1);
                        }
                    }

                    @Override
                    public void onAdClicked() {
                        // Called when an ad is clicked.
                        super.onAdClicked();
                        huaweiAd._iAdListeners.sendEvent(AdEventConfig.key.native_banner_click_success, AdEventConfig.native_banner_click_success);
                        LogUtil.debug(JNIHelper.getSdkConfig().adName, "NativeBannerAd: onAdClicked >>>>  #id=" + adId + "   #index=" + adIndex);

                        //通知AdEventListener成功点击原生Banner广告...
                        JNIHelper.eventAdWithObj(YouZhiAdType.NATIVE_BANNER, YouzhiAdStatus.CLICK, new AdEventParameter(adId));
                        // On a refresh the loaded callback later replaces and destroys the clicked
                        // ad; otherwise the banner is removed and destroyed now.
                        if (ad_click_refresh) {
                            LogUtil.debug(JNIHelper.getSdkConfig().adName, "原生Banner点击之后刷新广告  >>>> ");

                            loadAd();
                        } else {
                            hideAd();
                        }
                    }

                    // Marks the banner visible; the close and dislike handlers in
                    // createMediumAdView set the flag back to false.
                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                        // Called when user see an ad.
                        huaweiAd.isBannerShow = true;
                        //通知全平台广告管理类BANNER所有广告都显示了...
                        huaweiAd._iAdListeners.sendEvent(AdEventConfig.key.banner_show_all, AdEventConfig.banner_show_all) ;

                        //通知banner管理器显示成功...
                        huaweiAd._iAdListeners.sendEvent(AdEventConfig.key.native_banner_show_success, AdEventConfig.native_banner_show_success) ;

                        LogUtil.debug(JNIHelper.getSdkConfig().adName, "NativeBannerAd: onAdImpression >>>>  #id=" + adId + "   #index=" + adIndex);
                        //通知AdEventListener原生Banner展示成功...
                        JNIHelper.eventAdWithObj(YouZhiAdType.NATIVE_BANNER, YouzhiAdStatus.SHOW_SUCCESS, new AdEventParameter(adId));
                    }
                });

        // Create an ad loader object.
        nativeAdLoader = builder.build();

    }

    private void initNativeBannerView() {
        // The previous container is emptied and removed, then a new full-screen container is
        // added over the activity content each time a banner is shown.
        if (rootContainer != null) {
            rootContainer.removeAllViews();
            ((ViewGroup) rootContainer.getParent()).removeView(rootContainer);
        }
        LogUtil.debug(JNIHelper.getSdkConfig().adName, "Native: initNativeBannerView >>>>  ");
        rootContainer = new RelativeLayout(mActivity);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mActivity.addContentView(rootContainer, layoutParams);
    }

    /**
     * Inflates the banner template, binds the title, media, source and call-to-action views to the
     * NativeView, fills them from the ad, wires up dislike and close handling, and returns the
     * NativeView.
     */
    public View createMediumAdView(NativeAd nativeAd, ViewGroup parent) {
        View mediumAdView = LayoutInflater.from(parent.getContext()).inflate(R.layout.native_banner_template, null);
        //map the ID in the view
        NativeView nativeView = mediumAdView.findViewById(R.id.native_small_view);
        //该控件为必填控件
        nativeView.setTitleView(mediumAdView.findViewById(R.id.ad_title));
        //该控件为必填控件
        nativeView.setMediaView(mediumAdView.findViewById(R.id.ad_media));
        nativeView.setAdSourceView(mediumAdView.findViewById(R.id.ad_source));
        nativeView.setCallToActionView(mediumAdView.findViewById(R.id.ad_call_to_action));

        //展示标题,该控件为必需控件
        ((TextView) nativeView.getTitleView()).setText(nativeAd.getTitle());

        //该控件为必需控件
        nativeView.getMediaView().setMediaContent(nativeAd.getMediaContent());
        LogUtil.debug(JNIHelper.getSdkConfig().adName, " #nativeAd.getMediaContent()=  " + nativeAd.getMediaContent() + " #nativeAd.getTitle()=" + nativeAd.getTitle());

        // 展示广告来源
        if (nativeAd.getAdSource() != null) {
            ((TextView) nativeView.getAdSourceView()).setText(nativeAd.getAdSource());
        }
        // INVISIBLE rather than GONE keeps the view's space, so the layout does not shift when the
        // source is missing.
        nativeView.getAdSourceView().setVisibility(nativeAd.getAdSource() != null ? View.VISIBLE : View.INVISIBLE);

        // 按钮展示的进行设置
        if (nativeAd.getCallToAction() != null) {
            ((Button) nativeView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }
        // The call-to-action button is handled the same way: it is hidden but keeps its space when
        // the ad has no text for it.
        nativeView.getCallToActionView().setVisibility(nativeAd.getCallToAction() != null ? View.VISIBLE : View.INVISIBLE);

        // 获取视频管理类
        final VideoOperator mVideoOperator = nativeAd.getVideoOperator();
        // The lifecycle listener is only registered for video ads and only logs.
        if (mVideoOperator.hasVideo()) {
            // 注册视频生命周期回调函数
            mVideoOperator.setVideoLifecycleListener(new VideoOperator.VideoLifecycleListener() {
                @Override
                public void onVideoStart() {
                    Log.i(TAG, "NativeAd video play start.");
                }

                @Override
                public void onVideoPlay() {
                    Log.i(TAG, "NativeAd video playing.");
                }

                @Override
                public void onVideoEnd() {
                    Log.i(TAG, "NativeAd video play end.");
                }
            });
        }

        // Register native ad information.
        nativeView.setNativeAd(nativeAd);
        // Has the same effect as the own close button: the shared overlay is emptied, this ad is
        // destroyed and the banner is flagged hidden.
        nativeAd.setDislikeAdListener(new DislikeAdListener() {
            @Override
            public void onAdDisliked() {
                rootContainer.removeAllViews();
                nativeAd.destroy();
                huaweiAd.isBannerShow = false;
            }
        });

        //设置自己的关闭按钮
        if (showCloseBtn) {
            ImageView closeBtn = mediumAdView.findViewById(R.id.native_close);
            // The configured size is in dp and is converted to pixels, so a size of 20 gives a 20
            // dp square at the screen's density.
            if (closeBtn_size > -1) {
                closeBtn.getLayoutParams().width = DensityUtil.dip2px(mActivity, closeBtn_size);
                closeBtn.getLayoutParams().height = DensityUtil.dip2px(mActivity, closeBtn_size);
                LogUtil.debug(JNIHelper.getSdkConfig().adName, "原生Banner关闭按钮改变尺寸  >>>>  ：" + closeBtn_size);
            }
            if (closeBtn_alpha > -1) {
                closeBtn.setAlpha(closeBtn_alpha);
                LogUtil.debug(JNIHelper.getSdkConfig().adName, "原生Banner关闭按钮改变透明度  >>>>  ：" + closeBtn_alpha);
            }

            // Empties the shared container but leaves it attached to the activity, destroys this
            // ad and flags the banner hidden.
            mediumAdView.findViewById(R.id.native_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    rootContainer.removeAllViews();
                    nativeAd.destroy();
                    huaweiAd.isBannerShow = false;
                }
            });
        } else {
            // With the own close button off, the SDK's choices icon, placed at closePosition in
            // initAd, is the only control left.
            mediumAdView.findViewById(R.id.native_close).setVisibility(View.GONE);
        }

        return nativeView;
    }

    /**
     * Rebuilds the loader through initAd and then requests an ad; the result arrives in the
     * listeners set up there.
     */
    public void loadAd() {
        initAd();
        if(nativeAdLoader != null){
            nativeAdLoader.loadAd(new AdParam.Builder().build());
            //通知banner管理器开始请求原生Banner...
            huaweiAd._iAdListeners.sendEvent(AdEventConfig.key.native_banner_request, AdEventConfig.native_banner_request);
            //通知AdEventListener开始请求原生Banner...
            JNIHelper.eventAdWithObj(YouZhiAdType.NATIVE_BANNER, YouzhiAdStatus.REQUEST, new AdEventParameter(adId));
        }

    }

    public void showAd() {
        // The sizes from huaweiAd are in dp and are converted to pixels on every call, so changes
        // to them apply on the next show.
        adHeight = DensityUtil.dip2px(mActivity, huaweiAd.nativeAdHeight);
        adWidth = DensityUtil.dip2px(mActivity, huaweiAd.nativeAdWidth);

        // Cleared first, so that this load and every later one displays its ad instead of parking
        // it.
        isPreLoad = false;
        LogUtil.debug(JNIHelper.getSdkConfig().adName, "showNativeBannerAd >>>>  width=" + adWidth + " height=" + adHeight);


        // A preloaded ad is shown once and then dropped, so the next call makes a fresh request.
        if (preLoadNativeAd != null) {
            LogUtil.debug(JNIHelper.getSdkConfig().adName, "showNativeBannerAd >>>> 有预缓存广告，先显示预缓存的广告>>>>");
            showAd(preLoadNativeAd);
            preLoadNativeAd = null;
        } else {
            loadAd();
        }

    }

    /**
     * Empties the overlay but leaves it attached, and destroys the current ad.
     */
    public void hideAd() {
        LogUtil.debug(JNIHelper.getSdkConfig().adName, "NativeBannerAd >>>>  hideAd #index=" + adIndex);

        if (rootContainer != null) {
            rootContainer.removeAllViews();
        }

        if (curNativeAd != null) {
            curNativeAd.destroy();
            // A preloaded ad is always curNativeAd, so it is gone too.
            preLoadNativeAd = null;
        }
    }

    /**
     * Creates a fresh overlay, then raises the show count, which changes the closePosition used by
     * the next initAd. It then hides the other native banner indices and the default banner before
     * adding this ad at the bottom centre with the current width and height.
     */
    private void showAd(NativeAd ad) {
        initNativeBannerView();


        //其他广告先添加一个，再隐藏相应的广告
        huaweiAd.banner_ad_show_count ++;
        huaweiAd.hideNativeBanner(adIndex);
        huaweiAd.hideDefaultBanner();

        LogUtil.debug(JNIHelper.getSdkConfig().adName, "showNativeBannerAd >>>>showAd >>>>");
        // Exceptions while building the view are printed and swallowed, which leaves an empty
        // overlay after the count was raised and the other banners were hidden.
        try {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(adWidth, adHeight);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);//放底部
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);//水平居中
            rootContainer.addView(createMediumAdView(ad, rootContainer), layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
