/*
 * Shows a Huawei native ad as a centered interstitial laid over the current activity. The
 * constructor reads close-button and click settings from the local config, then builds an ad
 * loader and the shared overlay container. loadAd rebuilds both and sends a request; the loaded
 * listener replaces the current ad and calls showAd(NativeAd), which takes a size from HuaweiAd's
 * rotating list of styles and adds the inflated ad view to the container. A load failure, or any
 * exception while showing, hands control to huaweiAd.showIntersitialAdByConfigs with the next
 * index. Closing by button, dislike or click goes through hideAd, and each stage reports events to
 * both JNIHelper and HuaweiAd.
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

import org.json.JSONObject;

public class NativeIntersititialAd {
    private String TAG = "nativeInterset";
    private String adId = "";
    private boolean isPreLoad = false;
    /**
     * showAd() shows this ad first when it is non-null and then clears it; curNativeAd is the ad
     * from the latest load, destroyed when a newer one arrives and used by the click handler.
     */
    private NativeAd preLoadNativeAd = null;
    private NativeAd curNativeAd = null;
    /**
     * This is static, so every instance shares one container, which is attached to the content
     * view of the activity of the latest instance.
     */
    private static RelativeLayout rootContainer;
    private HuaweiAd huaweiAd = null;
    private Activity mActivity;
    /**
     * Position of this source among HuaweiAd's interstitial configs; on failure HuaweiAd is asked
     * to show adIndex + 1.
     */
    private int adIndex = 0;

    Configuration cf=null;
    int ori=0;

    NativeAdLoader nativeAdLoader;
    private boolean showCloseBtn = true;

    /**
     * -1 marks the size, delay and alpha as unset; createMediumAdView tests each with > -1, so a
     * configured 0 still takes effect.
     */
    private int closeBtn_size = -1; // 关闭按钮尺寸大小

    private int closeBtn_delay_time = -1; // 关闭按钮出现的延迟时间，单位s

    private float closeBtn_alpha = -1; // 按钮的透明度

    private boolean ad_click_closeAd = true; // 插屏被点击之后是否关闭广告

    private boolean isInterstitalhideBanner = false;


    public NativeIntersititialAd(HuaweiAd huaweiAd, Activity activity, String id,int adIndex){

        this.adIndex = adIndex;
        this.huaweiAd = huaweiAd;
        mActivity = activity;
        adId = id;

        cf = mActivity.getResources().getConfiguration();   // 竖屏：cf.orientation = 1 横屏 cf.orientation = 2
        ori = cf.orientation;

        // Each setting keeps its default unless its key exists in the local config.
        if (JNIHelper.isLocalConfigKey("show_native_ad_close_btn")){
            showCloseBtn = JNIHelper.getLocalConfigBool("show_native_ad_close_btn");
        }

        if (JNIHelper.isLocalConfigKey("intersititial_click_close")){
            ad_click_closeAd = JNIHelper.getLocalConfigBool("intersititial_click_close");
        }

        if (JNIHelper.isLocalConfigKey("intersititia_close_but_size")){
            closeBtn_size = JNIHelper.getLocalConfigInt("intersititia_close_but_size");
        }

        if (JNIHelper.isLocalConfigKey("intersititia_close_delay_time")){
            closeBtn_delay_time = JNIHelper.getLocalConfigInt("intersititia_close_delay_time");
        }

        if (JNIHelper.isLocalConfigKey("is_interstital_hide_banner")){
            isInterstitalhideBanner = JNIHelper.getLocalConfigBool("is_interstital_hide_banner");
        }

        if (JNIHelper.isLocalConfigKey("intersititia_close_but_alpha")){
            // The config gives alpha in tenths, so "7" becomes 0.7; a non-numeric string makes
            // Float.valueOf throw NumberFormatException out of the constructor.
            closeBtn_alpha = Float.valueOf(JNIHelper.getLocalConfigStr("intersititia_close_but_alpha"));
            closeBtn_alpha = (float) (closeBtn_alpha * 0.1);
        }

        // Both steps run again in loadAd before each request, so the loader built here is replaced
        // on the first load.
        initAd();
        initNativeIntersititialView();


    }

    NativeAdLoader.Builder builder = null;
    NativeAdConfiguration adConfiguration = null;
    private void initAd()
    {
        // The current show count picks the AdChoices corner; counts above 3 become 0, so 2 stays 2
        // and 5 becomes 0.
        int closePosition = huaweiAd.interset_ad_show_count;
        if (closePosition > 3)
        {
            closePosition = 0;
        }
        LogUtil.debug(JNIHelper.getSdkConfig().adName,"Native: initNativeInsertAd >>>>  closePosition=" + closePosition);
        builder = new NativeAdLoader.Builder(mActivity, adId);


        // Without the view's own close button, the SDK's choices icon sits at closePosition; with
        // it, position 4 is used and custom dislike is requested, which lets the dislike listener
        // in createMediumAdView close the ad.
        if (!showCloseBtn)
        {
            adConfiguration = new NativeAdConfiguration.Builder()
                    .setChoicesPosition(closePosition)
                    .build();
        }else
        {
            adConfiguration = new NativeAdConfiguration.Builder()
                    .setRequestCustomDislikeThisAd(true)
                    .setChoicesPosition(4)
                    .build();
        }

        builder.setNativeAdOptions(adConfiguration);

        builder.setNativeAdLoadedListener(new NativeAd.NativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {

                JNIHelper.eventAdWithObj(YouZhiAdType.NATIVE_INTERSITITIAL, YouzhiAdStatus.REQUEST_SUCCESS,  new AdEventParameter(adId));
                huaweiAd.sendEvent(AdEventConfig.key.native_intersititial_request_success,AdEventConfig.native_intersititial_request_success );

                LogUtil.debug(JNIHelper.getSdkConfig().adName,"NativeInsertAd: onNativeAdLoaded >>>>  " + nativeAd.toString() + "  #id=" + adId + "   #index=" + adIndex);

                // The previous ad is destroyed before it is replaced, so the loader's callbacks
                // only ever refer to the latest ad.
                if (curNativeAd != null)
                {
                    curNativeAd.destroy();
                }

                curNativeAd = nativeAd;
                showAd(nativeAd);

            }

        }).setAdListener(new AdListener() {
            @Override
            public void onAdFailed(int errorCode) {
                JNIHelper.eventAdWithObj(YouZhiAdType.NATIVE_INTERSITITIAL, YouzhiAdStatus.REQUEST_FAIL,  new AdEventParameter(adId));
                huaweiAd.sendEvent(AdEventConfig.key.native_intersititial_request_error,AdEventConfig.native_intersititial_request_error );
                // The error event is sent twice, once plain and once with the error code appended.
                huaweiAd.sendEvent(AdEventConfig.key.native_intersititial_request_error,AdEventConfig.native_intersititial_request_error + "errorCode " + errorCode );
                LogUtil.debug(JNIHelper.getSdkConfig().adName,"NativeInsertAd: onAdFailed >>>>  onAdFailed" + errorCode + "  #id=" + adId + "   #index=" + adIndex);
                // Falls through to the next configured interstitial source instead of retrying
                // this one.
                huaweiAd.showIntersitialAdByConfigs(adIndex + 1);
            }


            @Override
            public void onAdClicked() {

                super.onAdClicked();
                huaweiAd.sendEvent(AdEventConfig.key.native_intersititial_click_success,AdEventConfig.native_intersititial_click_success );

                JNIHelper.eventAdWithObj(YouZhiAdType.NATIVE_INTERSITITIAL, YouzhiAdStatus.CLICK,  new AdEventParameter(adId));

                LogUtil.debug(JNIHelper.getSdkConfig().adName,"NativeInsertAd: onAdClicked >>>>  #id=" + adId + "   #index=" + adIndex);

                // The ad closes on click unless intersititial_click_close is set to false.
                if (ad_click_closeAd)
                {
                    LogUtil.debug(JNIHelper.getSdkConfig().adName,"原生插屏点击之后关闭广告  >>>> ");
                    hideAd(curNativeAd);
                }
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
                JNIHelper.eventAdWithObj(YouZhiAdType.NATIVE_INTERSITITIAL, YouzhiAdStatus.SHOW_SUCCESS,  new AdEventParameter(adId));
                huaweiAd.sendEvent(AdEventConfig.key.native_intersititial_show_success, AdEventConfig.native_intersititial_show_success );
                huaweiAd.sendEvent(AdEventConfig.key.intersititial_show_all, AdEventConfig.intersititial_show_all );
                // Set on impression and cleared in hideAd, so HuaweiAd can tell whether an
                // interstitial is on screen.
                huaweiAd.isShowInterstitial = true;

                if (isInterstitalhideBanner)
                {
                    LogUtil.debug(JNIHelper.getSdkConfig().adName,"插屏显示成功后隐藏banner >>>>");
                    huaweiAd.hideBanner("");
                }

            }


        });
        // Listeners are bound to this instance; because loadAd calls initAd, every request uses a
        // freshly built loader.
        nativeAdLoader = builder.build();
    }

    private void initNativeIntersititialView()
    {
        // The container is added to an activity only once. Later instances reuse it unless they
        // are built with a different activity, which gets a container of its own.
        if (rootContainer == null || rootContainer.getContext() != mActivity)
        {
            LogUtil.debug(JNIHelper.getSdkConfig().adName,"Native: initNativeIntersititialView >>>>  ");
            // 创建一个新的 RelativeLayout
            rootContainer = new RelativeLayout(mActivity);
            RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            rootParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            rootContainer.setGravity(Gravity.CENTER); // 设置 rootContainer 的重力为 CENTER
            mActivity.addContentView(rootContainer, rootParams);
        }


    }

    /**
     * Empties the shared container, which removes every ad view in it, then destroys the given ad
     * and clears the on-screen flag.
     */
    private void hideAd(NativeAd nativeAd)
    {
        if (rootContainer != null)
        {
            rootContainer.removeAllViews();
        }

        if (nativeAd != null)
        {
            nativeAd.destroy();
        }
        huaweiAd.isShowInterstitial = false;
    }

    /**
     * Inflates the medium template without a parent, binds its title, media, source and
     * call-to-action views to the ad, and sets up the close button; parent only supplies the
     * inflation context, and the caller adds the returned view with its own layout params.
     */
    public View createMediumAdView(NativeAd nativeAd, ViewGroup parent) {
        // Inflate the view with a layout resource file.
        View rootView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.native_common_medium_template, null);

        NativeView nativeView = rootView.findViewById(R.id.native_medium_view);


        // Register and populate the view with a NativeAd object.
        nativeView.setTitleView(rootView.findViewById(R.id.ad_title));
        nativeView.setMediaView(rootView.findViewById(R.id.ad_media));
        nativeView.setAdSourceView(rootView.findViewById(R.id.ad_source));
        nativeView.setCallToActionView(rootView.findViewById(R.id.ad_call_to_action));

        // Populate the title.
        ((TextView) nativeView.getTitleView()).setText(nativeAd.getTitle());

        // Populate the media view.
        nativeView.getMediaView().setMediaContent(nativeAd.getMediaContent());

        // Populate the ad source.
        if (nativeAd.getAdSource() != null) {
            ((TextView) nativeView.getAdSourceView()).setText(nativeAd.getAdSource());
        }
        // INVISIBLE rather than GONE keeps the template's layout fixed when the ad has no source
        // text.
        nativeView.getAdSourceView().setVisibility(
                nativeAd.getAdSource() != null ? View.VISIBLE : View.INVISIBLE);

        // Populate the call-to-action button.
        if (nativeAd.getCallToAction() != null) {
            ((Button) nativeView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }
        nativeView.getCallToActionView().setVisibility(
                nativeAd.getCallToAction() != null ? View.VISIBLE : View.INVISIBLE);

        // The video listener only logs; playback does not affect closing.
        VideoOperator videoOperator = nativeAd.getVideoOperator();
        if (videoOperator.hasVideo()) {
            videoOperator.setVideoLifecycleListener(new VideoOperator.VideoLifecycleListener() {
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

        nativeView.setNativeAd(nativeAd);
        // A dislike closes the ad the same way as the close button.
        nativeAd.setDislikeAdListener(new DislikeAdListener() {
            @Override
            public void onAdDisliked() {
                hideAd(nativeAd);
            }
        });

        if (showCloseBtn)
        {
            ImageView btn = rootView.findViewById(R.id.native_close);
            if (closeBtn_size > -1){
                // The configured size is in dp and is converted to pixels, so 24 becomes 24 times
                // the screen density.
                btn.getLayoutParams().width = DensityUtil.dip2px(mActivity,closeBtn_size);
                btn.getLayoutParams().height = DensityUtil.dip2px(mActivity,closeBtn_size);
                LogUtil.debug(JNIHelper.getSdkConfig().adName,"原生插屏关闭按钮改变尺寸  >>>>  ：" + closeBtn_size);
            }

            if (closeBtn_delay_time > -1){
                // A Handler built without a Looper uses the calling thread's Looper; with a delay
                // of 3 the button is hidden and shown again 3000 ms later.
                Handler handler = new Handler(){
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        btn.setVisibility(View.VISIBLE);
                        LogUtil.debug(JNIHelper.getSdkConfig().adName,"原生插屏关闭按钮延迟" + closeBtn_delay_time + "秒展示 >>>> ");
                    }
                };

                btn.setVisibility(View.INVISIBLE);
                handler.sendEmptyMessageDelayed(0,closeBtn_delay_time * 1000);
            }

            if (closeBtn_alpha > -1){
                btn.setAlpha(closeBtn_alpha);
                LogUtil.debug(JNIHelper.getSdkConfig().adName,"原生插屏关闭按钮改变透明度  >>>>  ：" + closeBtn_alpha);
            }

            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideAd(nativeAd);
                }
            });
        }else
        {
            // With the close button disabled the view is removed from layout, and the SDK's
            // choices icon from initAd is used instead.
            rootView.findViewById(R.id.native_close).setVisibility(View.GONE);
        }

        return  nativeView;
    }

    public void loadAd()
    {
        // Rebuilding the loader and checking the container on each request lets a new activity get
        // its own container.
        initAd();
        initNativeIntersititialView();
        if (nativeAdLoader != null)
        {
            JNIHelper.eventAdWithObj(YouZhiAdType.NATIVE_INTERSITITIAL, YouzhiAdStatus.REQUEST,  new AdEventParameter(adId));
            huaweiAd.sendEvent(AdEventConfig.key.native_intersititial_request, AdEventConfig.native_intersititial_request );
            nativeAdLoader.loadAd(new AdParam.Builder().build());
        }

    }

    public void showAd()
    {

        isPreLoad = false;
        LogUtil.debug(JNIHelper.getSdkConfig().adName,"showNativeIntersetAd >>>>  ");

        // A cached ad is shown at once and then cleared so it is not shown twice.
        if (preLoadNativeAd != null)
        {
            LogUtil.debug(JNIHelper.getSdkConfig().adName,"showNativeIntersetAd >>>> 有预缓存广告，先显示预缓存的广告>>>>");
            showAd(preLoadNativeAd);
            preLoadNativeAd = null;
        }else
        {
            // Display happens later in onNativeAdLoaded, or the next source is tried in
            // onAdFailed.
            loadAd();
        }

    }

    private JSONObject getShowStyle()
    {
        JSONObject res = null;
        try {
            // The style list and its index live in HuaweiAd, so rotation is shared by every
            // instance; a style is replaced once its showCount reaches maxShowCount.
            res = huaweiAd.native_style[huaweiAd.cur_interset_ad_style];
            LogUtil.debug(JNIHelper.getSdkConfig().adName,"showNativeIntersetAd >>>> style >>>>>>>>>>>>" + res.toString());
            int showCount = res.getInt("showCount");
            int maxShowCount = res.getInt("maxShowCount");
            // maxShowCount -1 means the style never rotates.
            if (maxShowCount != -1)
            {
                if (showCount >= maxShowCount){
                    res.put("showCount",0);

                    // Example: with three styles, index 2 and showCount 2 >= maxShowCount 2, the
                    // count resets to 0 and the index wraps to 0.
                    huaweiAd.cur_interset_ad_style++;
                    if (huaweiAd.cur_interset_ad_style >= huaweiAd.native_style.length)
                    {
                        huaweiAd.cur_interset_ad_style = 0;
                    }

                    // The next style is returned without checking its own count, so it is shown at
                    // least once.
                    res = huaweiAd.native_style[huaweiAd.cur_interset_ad_style];
                }
            }

        }catch (Exception e)
        {
            e.printStackTrace();
            // On a missing key or bad JSON the style at the current index is used without
            // rotation.
            res = huaweiAd.native_style[huaweiAd.cur_interset_ad_style];
        }
        return  res;
    }

    private void setCloseBtnStyle(){

    }
    private void showAd(NativeAd nativeAd)
    {
        try {

            JSONObject style = getShowStyle();

            // The count is written back into the shared JSONObject, so it survives across shows
            // and drives the check in getShowStyle: with maxShowCount 2 the third show switches
            // styles.
            int curShowCount = style.getInt("showCount") + 1;
            style.put("showCount",curShowCount);


            int width = style.getInt("width");
            int height = style.getInt("height");
            LogUtil.debug(JNIHelper.getSdkConfig().adName,"showNativeIntersetAd >>>> width= " + width + " #height=" + height + " # style=" + style.toString());

            // Style width and height go straight into LayoutParams, which take pixels or the
            // MATCH_PARENT and WRAP_CONTENT constants.
            RelativeLayout.LayoutParams adParams =  new RelativeLayout.LayoutParams(width, height);
            adParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            View adView = createMediumAdView(nativeAd, rootContainer);
            rootContainer.addView(adView, adParams);

        }catch (Exception e)
        {
            // Any exception here, such as a style missing width or height, moves on to the next
            // configured source; the loaded ad stays in curNativeAd.
            huaweiAd.showIntersitialAdByConfigs(adIndex + 1);
        }
    }

}
