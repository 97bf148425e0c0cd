/*
 * Connects the game's ad interface to Huawei Mobile Services. init stores the host context and
 * listeners, registers the instance with JNIHelper, sets analytics report policies and sizes the
 * native interstitial styles by orientation. initNativeInterstitial then reads local config arrays
 * into per-slot ad lists and into ordered interstitial and banner entity lists. Each show method
 * takes a slot index and sends a failure event once the index passes the end of its list, so
 * retrying with the next index walks a waterfall. Lifecycle hooks show and hide the game float
 * window, and doRestart may launch a splash activity once an interval has passed.
 */
package com.velsavex.ad.huawei;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.ads.HwAds;
import com.huawei.hms.ads.InterstitialAd;
import com.huawei.hms.ads.reward.RewardAd;
import com.huawei.hms.ads.reward.RewardAdLoadListener;
import com.huawei.hms.ads.reward.RewardAdStatusListener;
import com.huawei.hms.analytics.HiAnalytics;
import com.huawei.hms.analytics.HiAnalyticsInstance;
import com.huawei.hms.analytics.type.ReportPolicy;
import com.huawei.hms.api.HuaweiMobileServicesUtil;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.jos.AntiAddictionCallback;
import com.huawei.hms.jos.AppParams;
import com.huawei.hms.jos.JosApps;
import com.huawei.hms.jos.JosAppsClient;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.jos.games.buoy.BuoyClient;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.utils.ResourceLoaderUtil;
import com.velsavex.Local.LocalTools;
import com.velsavex.common.DensityUtil;
import com.velsavex.common.LogUtil;
import com.velsavex.configs.AdEventConfig;
import com.velsavex.configs.YouZhiAdType;
import com.velsavex.configs.YouzhiAdStatus;
import com.velsavex.jni.JNIHelper;
import com.velsavex.jni.MyApplication;
import com.velsavex.sdk.IAd;
import com.velsavex.sdk.IAdListeners;
import com.velsavex.sdk.ILoginListeners;
import com.velsavex.sdk.IPayListeners;
import com.velsavex.sdk.IShareListeners;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One instance holds all ad state. Nearly every method casts _app to Activity, so init must be
 * given an Activity.
 */
public class HuaweiAd implements IAd {
    /**
     * Static, so all instances share it. Only the success callback of initHuaweiCore sets it.
     */
    private static boolean hasInit = false;

    public String name = "HuaweiAd";
    /**
     * Declared as Context, but showBanner, the init methods, the dialogs and the float window cast
     * it to Activity. Passing any other Context makes those casts throw ClassCastException.
     */
    public Context _app = null;
    public IAdListeners _iAdListeners = null;
    /**
     * These per-slot lists stay null until their init method finds the matching config array. Each
     * show and hide method checks for null before indexing.
     */
    public List<NativeFloatAd> nativeFloatAdList = null;
    public List<NativeIntersetAd> nativeIntersetAdList = null;
    public List<DefaultIntersetAd> defaultInterstitialAdList = null;
    public List<DefaultIntersetVideoAd> defaultInterstitialVideoAdList = null;
    public List<DefaultBannerAd> defaultBannerAdList = null;
    public List<RewardVideoAd> rewardVideoAdList = null;
    /**
     * initIntersitialAdConfig only ever appends to this list. Calling it twice without clearing
     * leaves the list holding duplicate entries at new positions.
     */
    private List<IntersitialAdEntity> intersitialAdEntityList = new ArrayList<>();
    private List<BannerAdEntity> bannerAdEntityList = new ArrayList<>();

    /**
     * showBanner reads this flag and skips the banner while it is true, but only when
     * is_interstital_hide_banner is configured true.
     */
    public boolean isShowInterstitial = false;
    /**
     * hideBanner clears this flag. showBanner reads it to decide whether a scene-change refresh
     * may replace a banner that is already showing.
     */
    public boolean isBannerShow = false;
    /**
     * Loaded from back_game_splash in initNativeInterstitial and false until then. While it is
     * false, doRestart returns before any splash check.
     */
    public boolean isSplash = false;

    public int interset_ad_show_count = 0;
    public int banner_ad_show_count = 0;
    public int cur_interset_ad_style = 0;
    //native interstitial styles: width, height, showCount, maxShowCount
    public JSONObject[] native_style = new JSONObject[3];
    /**
     * Read once in init. doOnConfigurationChanged is empty, so ori keeps the orientation that was
     * current at startup for all later sizing in showBanner.
     */
    Configuration cf = null;
    int ori = 0;
    public boolean isReward = false;
    public BuoyClient buoyClient = null;
    public boolean videoAdIsPlayIng = false;

    RewardAdLoadListener listener = new RewardAdLoadListener(){
        @Override
        public void onRewardedLoaded() {
        }

        @Override
        public void onRewardAdFailedToLoad(int i) {
        }
    };
    Handler signHandle = null;
    String _location = "";
    boolean bannerIsHide = false;
    /**
     * Time in milliseconds of the last banner request that passed the test_model throttle.
     * Starting at 0 makes the first interval huge, so the first request always passes.
     */
    long lastRequestBannerTime = 0L;
    //minimum seconds between banner requests in test_model
    int requestBannerInterval = 60;
    //next banner config index used in test_model (alternates 0 / 1)
    int lastBannerShowModel = 0;
    /**
     * showBanner resets these four sizes at the start of every call, so these starting values only
     * matter until the first banner request.
     */
    int nativeAdHeight = LayoutParams.WRAP_CONTENT;
    int nativeAdWidth = LayoutParams.MATCH_PARENT;
    int defaultAdHeight = 360;
    int defaultAdAdWidth = 57;
    //next interstitial config index used in test_model (alternates 0 / 1)
    private int lastInterstitialShowModel = 0;
    int signInterval = 3;
    /**
     * Value in seconds. doRestart reloads it from config on each call and falls back to 60 when
     * reading the config throws.
     */
    public int splash_interval_time = 60;
    /**
     * showNativeIcon(String) stores the last parameter here so that showNativeIcon(int) can pass
     * the same parameter to every slot it tries.
     */
    String curParme = "";
    /**
     * gameExit returns early while this is true, so no exit ad or dialog is stacked over a playing
     * interstitial video.
     */
    public boolean insertVideoIsPlayIng = false;
    public boolean isExitGameFullScreen = false;
    /**
     * Each ad object is paired with the activity currently hosting it. The show*ByLaya methods
     * finish a still-live previous host before storing the new one.
     */
    InterstitialAd LayaInterstitialAd = null;
    Activity showIntersitialAdActivity = null;
    InterstitialAd LayaInterVideoAd = null;
    Activity showInterVideoAdActivity = null;
    RewardAd LayaRewardAd = null;
    Activity showRewardVideoAdActivity = null;
    RewardAdStatusListener rewardAdStatusListener = null;
    private AlertDialog alertd = null;
    //banner configs keyed by location
    Map<String, JSONObject> customBannerConfig = null;
    Map<String, JSONObject> defaultBannerConfig = null;
    @Override
    public void gotoYSIntent() {
    }
    @Override
    public void showPrivacyAgreement() {
        ysxy();
    }
    @Override
    public void init(Context context, IPayListeners _iPayListeners, IAdListeners _iAdListeners, IShareListeners _iShareListeners, ILoginListeners _iLoginListeners) {
        _app = context;
        this._iAdListeners = _iAdListeners;
        JNIHelper.huaweiAd = this;
        // Resets the stored sign_time to 0 on every init.
        LocalTools.setLocalDataLong("sign_time",0);
        HiAnalyticsInstance instance = HiAnalytics.getInstance(context.getApplicationContext());
        // Creates a new random userId on every init call, so analytics does not see a stable id
        // across calls.
        instance.setUserProfile("userId", UUID.randomUUID().toString());

        // Reports are sent on a schedule with threshold 60 and when the app moves to the background.
        ReportPolicy backgroundPolicy = ReportPolicy.ON_MOVE_BACKGROUND_POLICY;

        ReportPolicy scheduledTimePolicy = ReportPolicy.ON_SCHEDULED_TIME_POLICY;

        scheduledTimePolicy.setThreshold(60);

        Set<ReportPolicy> reportPolicySet = new HashSet<>();
        reportPolicySet.add(scheduledTimePolicy);
        reportPolicySet.add(backgroundPolicy);
        instance.setReportPolicies(reportPolicySet);

        // Orientation is captured here and cached in ori. Both the style choice below and the
        // landscape size clamps in showBanner depend on it.
        cf = context.getResources().getConfiguration();
        ori = cf.orientation;

        try {
            // Each style stores width and height in pixels from DensityUtil.dip2px, a showCount
            // starting at 0, and a maxShowCount: -1 for the first style and 0 for the other two.
            // initNativeIntersitialList may later overwrite maxShowCount from config.
            if(ori == Configuration.ORIENTATION_LANDSCAPE){
                JSONObject style1 = new JSONObject();
                style1.put("width",DensityUtil.dip2px((Activity)_app,350));
                style1.put("height",DensityUtil.dip2px((Activity)_app,250));
                style1.put("showCount",0);
                style1.put("maxShowCount",-1);

                JSONObject style2 = new JSONObject();
                style2.put("width",DensityUtil.dip2px((Activity)_app,350));
                style2.put("height",DensityUtil.dip2px((Activity)_app,250));
                style2.put("showCount",0);
                style2.put("maxShowCount",0);

                JSONObject style3 = new JSONObject();
                style3.put("width",DensityUtil.dip2px((Activity)_app,450));
                style3.put("height",DensityUtil.dip2px((Activity)_app,350));
                style3.put("showCount",0);
                style3.put("maxShowCount",0);
                native_style[0] = style1;
                native_style[1] = style2;
                native_style[2] = style3;
            }else{
                // In portrait the widths store LayoutParams.MATCH_PARENT, a negative constant, as
                // a raw int. Style three also stores MATCH_PARENT as its height rather than a
                // pixel size.
                JSONObject style1 = new JSONObject();
                style1.put("width",LayoutParams.MATCH_PARENT);
                style1.put("height",DensityUtil.dip2px((Activity)_app,300));
                style1.put("showCount",0);
                style1.put("maxShowCount",-1);

                JSONObject style2 = new JSONObject();
                style2.put("width",LayoutParams.MATCH_PARENT);
                style2.put("height",DensityUtil.dip2px((Activity)_app,600));
                style2.put("showCount",0);
                style2.put("maxShowCount",0);

                JSONObject style3 = new JSONObject();
                style3.put("width",LayoutParams.MATCH_PARENT);
                style3.put("height",LayoutParams.MATCH_PARENT);
                style3.put("showCount",0);
                style3.put("maxShowCount",0);

                native_style[0] = style1;
                native_style[1] = style2;
                native_style[2] = style3;
            }
        }catch (Exception e){

        }
    }
    @Override
    public void doApplication(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = Application.getProcessName();
            if (!context.getPackageName().equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
        // Uses the static MyApplication.myApplication rather than the context argument, so that
        // field must already be set when this runs.
        HuaweiMobileServicesUtil.setApplication(MyApplication.myApplication);
        HwAds.init(context);
        LogUtil.debug(JNIHelper.getSdkConfig().adName,"doApplication: \u521d\u59cb\u5316  ");
    }

    @Override
    public void doStart() {

    }

    public void showFloatWindowNewWay(){
        if(buoyClient == null){
            // The buoy client is created lazily from _app on first use and reused afterwards.
            // hideFloatWindow relies on it staying null until then.
            buoyClient  = Games.getBuoyClient((Activity)_app);
        }

        buoyClient.showFloatWindow();
        LogUtil.debug(JNIHelper.getSdkConfig().adName,"appActivity showFloatWindowNewWay >>>>>>>>>>>");
    }

    /**
     * Runs when the app comes back to the foreground. It may launch SplashAdShowActivity if enough
     * time has passed since the stored splash_time.
     */
    @Override
    public void doRestart() {
        LogUtil.debug(JNIHelper.getSdkConfig().adName,"huawei   doRestart >>>>>>>>");
        if(!isSplash){
            LogUtil.debug(JNIHelper.getSdkConfig().adName,"\u670d\u52a1\u5668\u672a\u914d\u7f6e\u56de\u5230\u6e38\u620f\u5c55\u793a\u5f00\u5c4f>>>>>>>>");
            return;
        }
        // splash_time is written here, by gameExit before an exit ad, and on each splash launch.
        // It is the reference point for the interval check below.
        Long callBackTime = LocalTools.getLocalDataLong("splash_time");
        try {
            splash_interval_time = JNIHelper.getLocalConfigInt("splash_interval_time");
        }catch (Exception e){
            splash_interval_time = 60;
            e.printStackTrace();
        }

        //seconds since the last splash
        long curInterval = (System.currentTimeMillis() - callBackTime)/1000;
        LogUtil.debug(JNIHelper.getSdkConfig().adName,"doRestart: "+" #splash_interval_time=" + splash_interval_time + " #curInterval=" + curInterval);
        // && binds tighter than ||, so is_splash_market alone triggers the splash. With interval
        // 60 and a splash 90 s ago, 90 ≥ 60 shows it; after 30 s it is skipped unless the market
        // flag is set. A non-positive interval turns off only the timed case.
        if (splash_interval_time > 0 && curInterval >= splash_interval_time && isSplash || JNIHelper.is_splash_market) {
            // The timestamp is saved and the market flag cleared before launching. The next
            // restart then measures from now, and a market-triggered splash fires only once.
            LocalTools.setLocalDataLong("splash_time",System.currentTimeMillis());
            JNIHelper.is_splash_market = false;
            ((Activity)_app).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The Handler is created inside the UI-thread runnable, so its no-argument
                    // constructor binds to the main looper. The activity starts 500 ms later on
                    // that thread.
                    Runnable runnable = new Runnable(){
                        @Override
                        public void run() {
                            Intent intent = new Intent(_app, SplashAdShowActivity.class);
                            // Passes a fixed string extra under the key "data" to the splash
                            // activity.
                            intent.putExtra("data", "\u89e3\u9501");
                            ((Activity)_app).startActivity(intent);
                            LogUtil.debug(JNIHelper.getSdkConfig().adName,"show SplashAdShowActivity");
                        }
                    };
                    Handler handler=new Handler();
                    handler.postDelayed(runnable, 500);
                }
            });
        }
    }

    @Override
    public void doResume() {
        LogUtil.debug(JNIHelper.getSdkConfig().adName,"appActivity doResume >>>>>>>>>>>");
        showFloatWindowNewWay();
    }

    @Override
    public void doPause() {
        hideFloatWindow();
    }
    public void hideFloatWindow(){
        // The null check matters because the client is created only on the first show, so a pause
        // before any resume does nothing.
        if(buoyClient != null){
            buoyClient.hideFloatWindow();
            LogUtil.debug(JNIHelper.getSdkConfig().adName,"hideFloatWindow >>>>>>>>>>>");
        }
    }
    @Override
    public void doStop() {

    }
    @Override
    public void doAttachBaseContext(Context context) {
    }

    @Override
    public void doOnConfigurationChanged(Configuration configuration) {

    }

    @Override
    public void doDestroy() {
    }

    @Override
    public void doNewIntent(Intent intent) {

    }
    @Override
    public void login(){

    }
    @Override
    public void loginOut(){

    }
    @Override
    public void doOnLowMemory() {

    }

    @Override
    public void doOnTrimMemory() {

    }

    @Override
    public void doOnTerminate() {

    }

    @Override
    public void share() {

    }

    @Override
    public void gotoMiniGameIntent() {

    }

    @Override
    public void showFloatIcon(int x, int y) {

    }

    @Override
    public void showVideo() {
        LogUtil.debug(JNIHelper.getSdkConfig().adName,"\u8c03\u7528\u6fc0\u52b1\u89c6\u9891\u5e7f\u544a");
        this._iAdListeners.sendEvent(AdEventConfig.key.video_request_all,AdEventConfig.video_request_all);
        if(videoAdIsPlayIng){
            JNIHelper.showToast("\u89c6\u9891\u5e7f\u544a\u52a0\u8f7d\u4e2d\u00b7\u00b7\u00b7");
            return;
        }
        // Set before the first slot is tried, so a second call while it is true only shows a
        // toast. showVideo(int) resets it when the slots run out.
        videoAdIsPlayIng = true;
        showVideo(0);
    }
    /**
     * Waterfall step: the slot at index gets the show attempt. With two slots, index 2 fails the
     * size check, clears the busy flag, reports doFail for "Video" and sends the overall video
     * error event.
     */
    public void showVideo(int index){
        if (rewardVideoAdList != null && rewardVideoAdList.size() > 0 && index < rewardVideoAdList.size()) {
            rewardVideoAdList.get(index).showAd();
        }else {
            LogUtil.debug(JNIHelper.getSdkConfig().adName,"\u6fc0\u52b1\u89c6\u9891\u5e7f\u544a\u8f6e\u8be2\u7ed3\u675f >>>");
            videoAdIsPlayIng = false;
            _iAdListeners.doFail("Video","\u6682\u65e0\u89c6\u9891\u5e7f\u544a");
            this._iAdListeners.sendEvent(AdEventConfig.key.video_error_all,AdEventConfig.video_error_all);
        }
    }
    public void showDefaultBanner() {
        LogUtil.debug(JNIHelper.getSdkConfig().adName,"showDefaultBanner>>>>  ");
    }
    public void showDefaultBanner(int index) {

    }
    @Override
    public void initNativeInterstitial() {
        initIntersitialAdConfig();
        initInterstitialVideo();
        initVideo();
        initBannerAdConfig();
        initNativeFloatIconAd();
        initCustomBannerConfigs();
        initDefaultBannerConfigs();
        // back_game_splash is read only when the key exists. Without it, isSplash stays false and
        // doRestart never shows a splash.
        if (JNIHelper.isLocalConfigKey("back_game_splash")) {
            isSplash = JNIHelper.getLocalConfigBool("back_game_splash");
        }
    }

    /**
     * Builds nativeIntersetAdList from native_intersititial_pos_id and then applies the configured
     * per-style maximum show counts to native_style.
     */
    public void initNativeIntersitialList(){
        LogUtil.debug(JNIHelper.getSdkConfig().adName,"initNativeIntersitialList >>>> \u521d\u59cb\u5316\u539f\u751f\u63d2\u5c4f");
        try {
            int pre_load_count = 0;
            if(JNIHelper.isLocalConfigKey("native_insert_id_pre_load_count")) {
                pre_load_count  = JNIHelper.getLocalConfigInt("native_insert_id_pre_load_count");
            }

            JSONArray native_intersititial_pos_id = JNIHelper.getLocalConfigJSONArray("native_intersititial_pos_id");
            if(native_intersititial_pos_id != null) {
                nativeIntersetAdList = new ArrayList<>();
                for (int i = 0; i < native_intersititial_pos_id.length(); i++) {
                    LogUtil.debug(JNIHelper.getSdkConfig().adName,"\u539f\u751f\u63d2\u5c4fID :" + native_intersititial_pos_id.get(i));
                    // Slots whose position is below pre_load_count get the preload flag. With a
                    // count of 2 and four ids, the flags are true, true, false, false. A
                    // non-string id throws ClassCastException, and the catch keeps the slots built
                    // so far.
                    NativeIntersetAd nativeIntersetAd = new NativeIntersetAd(this, (Activity) _app, (String) native_intersititial_pos_id.get(i),i < pre_load_count,i);
                    nativeIntersetAdList.add(nativeIntersetAd);
                }
            }

            LogUtil.debug(JNIHelper.getSdkConfig().adName,"initNativeIntersitialShowCount>>>> \u521d\u59cb\u5316\u539f\u751f\u63d2\u5c4f\u6837\u5f0f\u5c55\u793a\u6b21\u6570");
            // Values replace maxShowCount by position in native_style, which has three entries. A
            // config array with more than three values updates the first three, then throws
            // ArrayIndexOutOfBoundsException into the catch below.
            if(JNIHelper.isLocalConfigKey("native_insertad_style_show_count")){
                JSONArray native_insertad_style_show_count = JNIHelper.getLocalConfigJSONArray("native_insertad_style_show_count");
                for (int i = 0; i < native_insertad_style_show_count.length(); i++) {
                    JSONObject item = native_style[i];
                    item.put("maxShowCount",native_insertad_style_show_count.get(i));
                    LogUtil.debug(JNIHelper.getSdkConfig().adName,"style index=" + i + " #info="+item.toString());
                }
            }
        } catch (Exception e) {
            LogUtil.debug(JNIHelper.getSdkConfig().adName,"\u539f\u751f\u63d2\u5c4f\u521d\u59cb\u5316\u5931\u8d25\uff01>>>>>> :");
            e.printStackTrace();
        }
    }

    @Override
    public void initNativeBanner() {
        LogUtil.debug(JNIHelper.getSdkConfig().adName,"\u539f\u751fBanner\u521d\u59cb\u5316 >>>>>> :");
    }

    /**
     * Same build pattern as the native interstitial list, fed by native_float_win_pos_id and
     * native_float_id_pre_load_count. On failure it logs without a stack trace.
     */
    public void initNativeFloatIconAd(){
        LogUtil.debug(JNIHelper.getSdkConfig().adName,"initNativeFloatIconAd >>>> \u521d\u59cb\u5316\u539f\u751f\u60ac\u6d6eICON");
        try {
            int pre_load_count = 0;
            if(JNIHelper.isLocalConfigKey("native_float_id_pre_load_count")) {
                pre_load_count  = JNIHelper.getLocalConfigInt("native_float_id_pre_load_count");
            }
            JSONArray native_float_win_pos_id = JNIHelper.getLocalConfigJSONArray("native_float_win_pos_id");
            if(native_float_win_pos_id != null) {
                nativeFloatAdList = new ArrayList<>();
                for (int i = 0; i < native_float_win_pos_id.length(); i++) {
                    LogUtil.debug(JNIHelper.getSdkConfig().adName,"\u539f\u751f\u60ac\u6d6eICON ID :" + native_float_win_pos_id.get(i));
                    NativeFloatAd nativeFloatAd = new NativeFloatAd(this, (Activity) _app, (String) native_float_win_pos_id.get(i),i < pre_load_count,i);
                    nativeFloatAdList.add(nativeFloatAd);
                }
            }
        } catch (Exception e) {
            LogUtil.debug(JNIHelper.getSdkConfig().adName,"\u539f\u751f\u60ac\u6d6eICON\u521d\u59cb\u5316\u5931\u8d25\uff01>>>>>> :");
        }
    }

    @Override
    public void showBanner(String parme) {
        LogUtil.debug(JNIHelper.getSdkConfig().adName,"Native: showBanner >>>> ");
        try {
            // Sizes are reset on each call, so custom sizes from a previous location never carry
            // over to a location without its own config.
            nativeAdHeight = 80;
            nativeAdWidth = LayoutParams.MATCH_PARENT;
            defaultAdHeight = 57;
            defaultAdAdWidth = 360;
            String banner_first_ad = JNIHelper.getLocalConfigStr("banner_first_ad");
            // When the key is absent, requestBannerInterval keeps its previous value, which starts
            // at 60.
            if(JNIHelper.isLocalConfigKey("request_banner_interval")) {
                requestBannerInterval = JNIHelper.getLocalConfigInt("request_banner_interval");
            }
            JSONObject json = new JSONObject(parme);
            String location = json.getString("location");
            long curTime = System.currentTimeMillis();
            if(banner_first_ad != null && banner_first_ad.equals("test_model")) {
                // The throttle applies only in test_model. With interval 60 and the last accepted
                // request 45 s ago, 45 < 60 returns without updating the timestamp, so the window
                // stays measured from the accepted request.
                long interval = (curTime - lastRequestBannerTime) / 1000;
                if(interval < requestBannerInterval) {
                    LogUtil.debug(JNIHelper.getSdkConfig().adName,"\u8bf7\u6c42\u65f6\u95f4\u95f4\u9694\uff1a" + interval,"\u672a\u8fbe\u5230\u95f4\u9694\u65f6\u95f4\uff1a" + requestBannerInterval + ",\u4e0d\u91cd\u65b0\u8bf7\u6c42\uff01");
                    return;
                }
            }
            // The timestamp is set before the later suppression checks. A request then dropped for
            // an interstitial or scene change still starts a new throttle window.
            lastRequestBannerTime = curTime;
            _location = location;
            boolean isTimeRefresh = json.getBoolean("isTimeRefresh");
            if(JNIHelper.isLocalConfigKey("is_interstital_hide_banner")) {
                boolean is_interstital_hide_banner = JNIHelper.getLocalConfigBool("is_interstital_hide_banner");
                if(isShowInterstitial && is_interstital_hide_banner) {
                    LogUtil.debug(JNIHelper.getSdkConfig().adName,"\u63d2\u5c4f\u663e\u793a\u4e2d\uff0c\u4e0d\u663e\u793aBanner >>>> ");
                    return;
                }
            }
            if(JNIHelper.isLocalConfigKey("is_banner_scene_refresh")) {
                boolean is_banner_scene_refresh = JNIHelper.getLocalConfigBool("is_banner_scene_refresh");
                // A scene change, meaning isTimeRefresh is false, is dropped only when a banner is
                // already showing and is_banner_scene_refresh is configured false. Timer refreshes
                // always pass this check.
                if(!isTimeRefresh && !is_banner_scene_refresh && isBannerShow) {
                    LogUtil.debug(JNIHelper.getSdkConfig().adName,"\u5207\u6362\u573a\u666f\u4e0d\u5237\u65b0Banner >>>> ");
                    return;
                }
            }
            try {
                // Per-location overrides. Any field missing from the config falls back to 80,
                // MATCH_PARENT, 360 and 57 for native height, native width, default width and
                // default height.
                if(customBannerConfig != null && customBannerConfig.containsKey(_location)) {
                    JSONObject config = customBannerConfig.get(_location);
                    if(config != null) {
                        nativeAdHeight = config.has("native_height") ? config.getInt("native_height") : 80;
                        nativeAdWidth = config.has("native_width") ? config.getInt("native_width") : LayoutParams.MATCH_PARENT;
                        defaultAdAdWidth = config.has("default_width") ? config.getInt("default_width") : 360;
                        defaultAdHeight = config.has("default_height") ? config.getInt("default_height") : 57;
                    }
                }
                // In landscape, a full-width native banner becomes 350 wide and a wrap-content
                // height becomes 80. Both values are treated as dp by showBannerAdByConfigs.
                if(ori == Configuration.ORIENTATION_LANDSCAPE && nativeAdWidth == LayoutParams.MATCH_PARENT) {
                    nativeAdWidth = 350;
                }
                if(ori == Configuration.ORIENTATION_LANDSCAPE && nativeAdHeight == LayoutParams.WRAP_CONTENT) {
                    nativeAdHeight = 80;
                }
            } catch (Exception e) {
            }
            LogUtil.debug(JNIHelper.getSdkConfig().adName,"\u5f53\u524d\u4f4d\u7f6e\u539f\u751fBanner\u5e7f\u544a\u7684\u5bbd\u9ad8\uff01 location=" + _location + "#nativeAdWidth=" + nativeAdWidth + " #nativeAdHeight = " + nativeAdHeight);
            // The request event is sent only after every throttle and suppression check has
            // passed.
            sendEvent(AdEventConfig.key.banner_request_all,AdEventConfig.banner_request_all);
            // test_model alternates the entity index on each accepted call: 0, 1, 0, 1. With only
            // one banner config, every second call reaches the failure branch of
            // showBannerAdByConfigs.
            if(banner_first_ad != null && banner_first_ad.equals("test_model")) {
                //alternate between the first two banner configs
                showBannerAdByConfigs(lastBannerShowModel);
                lastBannerShowModel = lastBannerShowModel == 0?1:0;
            } else {
                showBannerAdByConfigs(0);
            }
        } catch (Exception e) {
            LogUtil.debug(JNIHelper.getSdkConfig().adName,"Native: showBanner Exception >>>> " + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void showInterstitial() {
        LogUtil.debug(JNIHelper.getSdkConfig().adName,"Native: ShowInterstitial >>>> \u8c03\u7528\u63d2\u5c4f\u5e7f\u544a");
        this._iAdListeners.sendEvent(AdEventConfig.key.intersititial_request_all,AdEventConfig.intersititial_request_all);

        if(JNIHelper.isLocalConfigKey("intersititial_first_ad") && JNIHelper.getLocalConfigStr("intersititial_first_ad").equals("test_model")){
            //alternate between the first two interstitial configs
            showIntersitialAdByConfigs(lastInterstitialShowModel);
            // Alternates 0, 1, 0, 1 across test_model calls, the same way as the banner index.
            lastInterstitialShowModel = lastInterstitialShowModel == 0?1:0;
        }else{
            showIntersitialAdByConfigs(0);
        }
    }

    /**
     * Native interstitial waterfall step. Once the list is exhausted, it falls over to the default
     * chain only when intersititial_first_ad is "native".
     */
    public void showNativeIntersetAd(int index){
        LogUtil.debug(JNIHelper.getSdkConfig().adName,"Native: showNativeIntersetAd >>>> \u8c03\u7528\u539f\u751f\u63d2\u5c4f\u5e7f\u544a #index=" + index);
        if(nativeIntersetAdList != null && nativeIntersetAdList.size() > 0 && index < nativeIntersetAdList.size()) {
            nativeIntersetAdList.get(index).showAd();
        } else {
            LogUtil.debug(JNIHelper.getSdkConfig().adName,"\u539f\u751f\u63d2\u5c4f\u5e7f\u544a\u8f6e\u8be2\u7ed3\u675f >>>");
            String intersititial_first_ad = JNIHelper.getLocalConfigStr("intersititial_first_ad");
            // The two chains fall over at most once. With "native", the native slots run out, then
            // the default chain starts at 0. When that runs out, "native" does not equal
            // "default", so the show-fail event is sent and nothing further is tried.
            if(intersititial_first_ad != null && intersititial_first_ad.equals("native")) {
                LogUtil.debug(JNIHelper.getSdkConfig().adName,"\u539f\u751f\u63d2\u5c4f\u5e7f\u544a\u5c55\u793a\u5931\u8d25\uff0c\u8c03\u7528\u9ed8\u8ba4\u63d2\u5c4f");
                showDefaultInterstitialAd(0);
            }else {
                this._iAdListeners.sendEvent("ad_intersititial_show_fail","\u63d2\u5c4f\u5c55\u793a\u5931\u8d25");
            }
        }
    }

    @Override
    public void showFullScreenVideo() {
        showFullScreenVideo(0);
    }
    /**
     * Interstitial video waterfall step. Unlike the reward video, running out of slots only sends
     * an event and does not call doFail.
     */
    public void showFullScreenVideo(int index) {
        LogUtil.debug(JNIHelper.getSdkConfig().adName,"\u63d2\u5c4f\u89c6\u9891: showFullScreenVideo  >>>>>> index" + index);
        if(defaultInterstitialVideoAdList != null && defaultInterstitialVideoAdList.size() > 0 && index < defaultInterstitialVideoAdList.size()) {
            defaultInterstitialVideoAdList.get(index).showAd();
        }else {
            LogUtil.debug(JNIHelper.getSdkConfig().adName,"\u63d2\u5c4f\u89c6\u9891\u8f6e\u8be2\u7ed3\u675f\uff0c\u5c55\u793a\u5931\u8d25\uff01");
            this._iAdListeners.sendEvent("ad_intersititial_video_show_fail","\u63d2\u5c4f\u89c6\u9891\u5c55\u793a\u5931\u8d25");
        }
    }

    @Override
    public void hideBanner(String location) {
        isBannerShow = false;
        LogUtil.debug(JNIHelper.getSdkConfig().adName,"Native: \u9690\u85cfBanner\u5e7f\u544a >>>> "+ "location=" + location);
        hideNativeBanner();
        hideDefaultBanner();
    }

    public void hideDefaultBanner(){
        LogUtil.debug(JNIHelper.getSdkConfig().adName,"Native: \u9690\u85cf\u9ed8\u8ba4Banner\u5e7f\u544a >>>> ");
        hideDefaultBanner(-1);
    }

    public void hideNativeBanner(){
        LogUtil.debug(JNIHelper.getSdkConfig().adName,"Native: \u9690\u85cf\u539f\u751fBanner\u5e7f\u544a >>>> ");
        hideNativeBanner(-1);
    }

    /**
     * Hides each default-type entity except the one at position index in bannerAdEntityList.
     * Passing -1 hides them all, since no position equals -1.
     */
    public void hideDefaultBanner(int index){
        LogUtil.debug(JNIHelper.getSdkConfig().adName,"Native: \u9690\u85cf\u9ed8\u8a8dBanner\u5e7f\u544a >>>> " + "index=" + index);
        if (bannerAdEntityList != null) {
            for (int i = 0; i < bannerAdEntityList.size(); i++) {
                if(index != i && bannerAdEntityList.get(i).type.equals("default")){
                    bannerAdEntityList.get(i).hideAd();
                }
            }
        }
    }

    /**
     * Same rule as hideDefaultBanner(int), applied to entities whose type is native.
     */
    public void hideNativeBanner(int index){
        LogUtil.debug(JNIHelper.getSdkConfig().adName,"Native: \u9690\u85cf\u539f\u751fBanner\u5e7f\u544a >>>> " + "index" + index);

        if (bannerAdEntityList != null) {
            for (int i = 0; i < bannerAdEntityList.size(); i++) {
                if(index != i && bannerAdEntityList.get(i).type.equals("native")){
                    bannerAdEntityList.get(i).hideAd();
                }
            }
        }
    }
    @Override
    public void hideFloatIcon() {
        LogUtil.debug(JNIHelper.getSdkConfig().adName,"Native: hideFloatIcon >>>> \u9690\u85cf\u539f\u751f\u60ac\u6d6eICON\u5e7f\u544a ");
        hideFloatIcon(-1);
    }
    /**
     * Compares against each ad's adIndex field rather than its list position. -1 hides every float
     * ad whose adIndex is not -1.
     */
    public void hideFloatIcon(int index){
        LogUtil.debug(JNIHelper.getSdkConfig().adName,"Native: hideFloatIcon >>>> \u9690\u85cf\u539f\u751f\u60ac\u6d6eICON\u5e7f\u544a #index=" + index);
        if(nativeFloatAdList != null && nativeFloatAdList.size() > 0) {
            for (int i = 0; i < nativeFloatAdList.size(); i++) {
                if(index != nativeFloatAdList.get(i).adIndex)
                    nativeFloatAdList.get(i).hideAd();
            }
        }
    }
    @Override
    public void showNativeIcon(String parme){
        LogUtil.debug(JNIHelper.getSdkConfig().adName,"Native: showNativeIcon >>>> \u8c03\u7528\u539f\u751f\u60ac\u6d6eICON\u5e7f\u544a\uff1a" + parme);
        curParme = parme;
        showNativeIcon(0);
    }
    public void showNativeIcon(int index){
       // Once the index passes the last slot, only ad_icon_show_fail is sent, with no listener
       // failure callback.
       if(nativeFloatAdList != null && nativeFloatAdList.size() > 0 && index < nativeFloatAdList.size()) {
           nativeFloatAdList.get(index).showAd(curParme);
       } else {
           LogUtil.debug(JNIHelper.getSdkConfig().adName,"\u539f\u751f\u60ac\u6d6eICON\u5e7f\u544a\u8f6e\u8be2\u7ed3\u675f >>>");
           this._iAdListeners.sendEvent("ad_icon_show_fail","\u60ac\u6d6eICON\u5c55\u793a\u5931\u8d25");
       }
    }
    @Override
    public void gameExit() {
        LogUtil.debug(JNIHelper.getSdkConfig().adName,"gameExit >>>> \u8c03\u7528\u9000\u51fa\u6e38\u620f");
        try {
            JNIHelper.getLocalConfigStr("exit_ad");
            if(JNIHelper.localConfigIsNull("exit_ad") || insertVideoIsPlayIng){
                return;
            }
            // Writing splash_time here means a doRestart shortly after an exit ad waits a full
            // splash interval before showing a splash.
            LocalTools.setLocalDataLong("splash_time",System.currentTimeMillis());
            int exitAd = JNIHelper.getLocalConfigInt("exit_ad");
            // Only values 1 and 2 show anything. Other values return after the splash_time update.
            // Case 1 opens the dialog before the video, and case 2 requests the interstitial
            // before the dialog.
            switch (exitAd){
                case 1: //full screen video
                    isExitGameFullScreen = true;
                    exitDialog();
                    showFullScreenVideo();
                    LogUtil.debug(JNIHelper.getSdkConfig().adName,"gameExit >>>> \u9000\u51fa\u5f39\u89c6\u9891\u5e7f\u544a");
                    break;
                case 2: //interstitial
                    showInterstitial();
                    exitDialog();
                    LogUtil.debug(JNIHelper.getSdkConfig().adName,"gameExit >>>> \u9000\u51fa\u5f39\u63d2\u5c4f\u5e7f\u544a");
                    break;
            }
        } catch (Exception e) {
            LogUtil.debug(JNIHelper.getSdkConfig().adName,"gameExit >>>> \u8c03\u7528\u9000\u51fa\u6e38\u620f\u5e7f\u544a---\u5f02\u5e38");
        }
    }
    public void exitDialog(){
        ((Activity)_app).runOnUiThread(new Runnable() {
            // Built inside runOnUiThread because an AlertDialog must be created and shown on a
            // thread with a Looper, normally the UI thread. Confirm finishes the host activity,
            // and cancel only dismisses the dialog.
            public void run() {
            try {
                AlertDialog.Builder builder = new AlertDialog.Builder(_app);
                builder.setMessage("\u786e\u5b9a\u8981\u9000\u51fa\u5417?");
                builder.setTitle("\u63d0\u793a");
                builder.setPositiveButton("\u786e\u8ba4", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                            ((Activity)_app).finish();
                    }
                });
                builder.setNegativeButton("\u53d6\u6d88", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }catch(Exception e)   {
                System.out.println("EOORO >>>>>"+e.getMessage());
                e.printStackTrace();
                }
            }
        });
    }
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.debug(JNIHelper.getSdkConfig().adName,"Huawei onActivityResult>>>>>requestCode="+requestCode);
    }
    /**
     * Initialises the HMS game services client with the default game sign-in parameters. The
     * anti-addiction exit callback ends the process with System.exit(0).
     */
    public void initHuaweiCore(){
        LogUtil.debug(JNIHelper.getSdkConfig().adName,"initHuaweiCore >>>>>>  ");

        AccountAuthParams authParams = AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME;
        JosAppsClient josAppsClient = JosApps.getJosAppsClient((Activity)_app);
        // The resource loader context is set before init is called.
        ResourceLoaderUtil.setmContext(_app);
        Task<Void> init = josAppsClient.init(new AppParams(authParams, new AntiAddictionCallback() {
            @Override
            public void onExit() {
                System.exit(0);
            }
        }));
        init.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void v) {
                LogUtil.debug(JNIHelper.getSdkConfig().adName,"huawei init success  ");
                // On success the float window is shown right away, in addition to the show on each
                // resume.
                hasInit = true;
                showFloatWindowNewWay();
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // Only ApiException failures are inspected. Status 7002 is logged as a network
                // error, and other exception types are ignored.
                if (e instanceof ApiException) {
                    ApiException apiException = (ApiException) e;
                    int errorCode = apiException.getStatusCode();
                    LogUtil.debug(JNIHelper.getSdkConfig().adName,">>>>>>addOnFailureListener #statusCode="+errorCode);
                    if (errorCode == 7401){
                        LogUtil.debug(JNIHelper.getSdkConfig().adName,
                                "\u7528\u6237\u672a\u540c\u610f\u534e\u4e3a\u8054\u8fd0\u9690\u79c1\u534f\u8bae \u6b64\u5904\u60a8\u9700\u7981\u6b62\u73a9\u5bb6\u8fdb\u5165\u6e38\u620f");
                    } else if (errorCode == 7002){
                        LogUtil.debug(JNIHelper.getSdkConfig().adName,"Network error");
                    }else if(errorCode == 907135003){
                        //retry the init
                        LogUtil.debug(JNIHelper.getSdkConfig().adName,"init statusCode="+errorCode);
                        // For this status code the whole init is started again from the failure
                        // callback. Each such failure starts one more init.
                        initHuaweiCore();
                    }
                }
            }
        });
    }

    private void initDefaultBannerAd(){

    }

    private void initInterstitialVideo(){
        LogUtil.debug(JNIHelper.getSdkConfig().adName,"\u63d2\u5c4f\u89c6\u9891\u5e7f\u544a: initInterstitialVideo >>>> ");

        try {
            int pre_load_count = 0;
            if(JNIHelper.isLocalConfigKey("default_insert_video_id_pre_load_count")) {
                pre_load_count = JNIHelper.getLocalConfigInt("default_insert_video_id_pre_load_count");
            }

            JSONArray full_screen_video_pos_id_Array = JNIHelper.getLocalConfigJSONArray("full_screen_video_pos_id");
            if(full_screen_video_pos_id_Array != null) {
                defaultInterstitialVideoAdList = new ArrayList<>();
                for (int i = 0; i < full_screen_video_pos_id_Array.length(); i++) {
                    LogUtil.debug(JNIHelper.getSdkConfig().adName, "\u63d2\u5c4f\u89c6\u9891ID :" + full_screen_video_pos_id_Array.get(i));
                    DefaultIntersetVideoAd defaultIntersetVideoAd = new DefaultIntersetVideoAd(this, (Activity) _app, (String) full_screen_video_pos_id_Array.get(i),i < pre_load_count,i);
                    defaultInterstitialVideoAdList.add(defaultIntersetVideoAd);
                }
            }
        } catch (Exception ex) {
            LogUtil.debug(JNIHelper.getSdkConfig().adName,"\u63d2\u5c4f\u89c6\u9891\u521d\u59cb\u5316\u5931\u8d25\uff01>>>>>> :");
        }
    }

    /**
     * If the previous host activity is still alive it is finished, so only one host stays open.
     * LayaInterstitialAd must already be set, or show throws NullPointerException.
     */
    public void showDefaultInterstitialAdByLaya(Activity activity){
        if(showIntersitialAdActivity != null && !showIntersitialAdActivity.isFinishing() && !showIntersitialAdActivity.isDestroyed()){
            showIntersitialAdActivity.finish();
        }
        showIntersitialAdActivity = activity;
        LogUtil.debug(JNIHelper.getSdkConfig().adName,"showDefaultInterstitialAdByLaya");
        LayaInterstitialAd.show(activity);
    }

    /**
     * Same host swap as the interstitial, for LayaInterVideoAd and showInterVideoAdActivity.
     */
    public void showInterstitialVideoAdByLaya(Activity activity){
        if(showInterVideoAdActivity != null && !showInterVideoAdActivity.isFinishing() && !showInterVideoAdActivity.isDestroyed()){
            showInterVideoAdActivity.finish();
        }
        showInterVideoAdActivity = activity;
        LogUtil.debug(JNIHelper.getSdkConfig().adName,"showInterstitialVideoAdByLaya");
        LayaInterVideoAd.show(activity);
    }
    /**
     * Same host swap, for the reward ad. rewardAdStatusListener is passed to show as it stands,
     * including when it is null.
     */
    public void showRewardVideoAdByLaya(Activity activity){
        if(showRewardVideoAdActivity != null && !showRewardVideoAdActivity.isFinishing() && !showRewardVideoAdActivity.isDestroyed()){
            showRewardVideoAdActivity.finish();
        }
        showRewardVideoAdActivity = activity;
        LogUtil.debug(JNIHelper.getSdkConfig().adName,"showRewardVideoAdByLaya");
        LayaRewardAd.show(activity, rewardAdStatusListener);
    }

    /**
     * Default interstitial waterfall step. Once exhausted, it falls over to the native chain only
     * when intersititial_first_ad is "default", mirroring showNativeIntersetAd.
     */
    public void showDefaultInterstitialAd(int index){
        LogUtil.debug(JNIHelper.getSdkConfig().adName,"\u5c55\u793a\u9ed8\u8ba4\u63d2\u5c4f: showDefaultInterstitialAd >>>> " + "#index=" + index);

        if(defaultInterstitialAdList != null && defaultInterstitialAdList.size() > 0 && index < defaultInterstitialAdList.size()) {
            defaultInterstitialAdList.get(index).showAd();
        } else {
            LogUtil.debug(JNIHelper.getSdkConfig().adName,"\u9ed8\u8ba4\u63d2\u5c4f\u5e7f\u544a\u8f6e\u8be2\u7ed3\u675f >>>");

            String intersititial_first_ad = JNIHelper.getLocalConfigStr("intersititial_first_ad");
            if(intersititial_first_ad != null && intersititial_first_ad.equals("default")) {
                LogUtil.debug(JNIHelper.getSdkConfig().adName,"\u9ed8\u8ba4\u63d2\u5c4f\u5e7f\u544a\u5c55\u793a\u5931\u8d25\uff0c\u8c03\u7528\u9ed8\u8ba4\u63d2\u5c4f");
                showNativeIntersetAd(0);
            }else {
                LogUtil.debug(JNIHelper.getSdkConfig().adName,"\u63d2\u5c4f\u8f6e\u8be2\u7ed3\u675f\uff0c\u5c55\u793a\u5931\u8d25\uff01");
                this._iAdListeners.sendEvent("ad_intersititial_show_fail","\u63d2\u5c4f\u5c55\u793a\u5931\u8d25");
            }
        }
    }

    /**
     * Builds defaultInterstitialAdList from the intersititia_pos_id array, setting the preload
     * flag on the first default_insert_id_pre_load_count slots.
     */
    public void initDefaultInterstitialAd() {
        LogUtil.debug(JNIHelper.getSdkConfig().adName,"\u9ed8\u8ba4\u63d2\u5c4f\u521d\u59cb\u5316\uff01>>>>>> ");
        try {
            int pre_load_count = 0;
            if(JNIHelper.isLocalConfigKey("default_insert_id_pre_load_count")) {
                pre_load_count = JNIHelper.getLocalConfigInt("default_insert_id_pre_load_count");
            }

            JSONArray insertad_pos_id = JNIHelper.getLocalConfigJSONArray("intersititia_pos_id");
            if(insertad_pos_id != null) {
                defaultInterstitialAdList = new ArrayList<>();
                for (int i = 0; i < insertad_pos_id.length(); i++) {
                    LogUtil.debug(JNIHelper.getSdkConfig().adName, "\u9ed8\u8ba4\u63d2\u5c4fID :" + insertad_pos_id.get(i));
                    DefaultIntersetAd defaultIntersetAd = new DefaultIntersetAd(this, (Activity) _app, (String) insertad_pos_id.get(i),i < pre_load_count,i);
                    defaultInterstitialAdList.add(defaultIntersetAd);
                }
            }
        } catch (Exception ex) {
            LogUtil.debug(JNIHelper.getSdkConfig().adName,"\u9ed8\u8ba4\u63d2\u5c4f\u521d\u59cb\u5316\u5931\u8d25\uff01>>>>>> :");
        }
    }
    /**
     * Builds rewardVideoAdList from the video_pos_id array, setting the preload flag on the first
     * reward_video_id_pre_load_count slots.
     */
    public void initVideo(){
        LogUtil.debug(JNIHelper.getSdkConfig().adName,"\u6fc0\u52b1\u89c6\u9891\u521d\u59cb\u5316\uff01>>>>>> :");

        try {
            int pre_load_count = 0;
            if(JNIHelper.isLocalConfigKey("reward_video_id_pre_load_count")) {
                pre_load_count = JNIHelper.getLocalConfigInt("reward_video_id_pre_load_count");
            }

            JSONArray insertad_pos_id = JNIHelper.getLocalConfigJSONArray("video_pos_id");
            if(insertad_pos_id != null) {
                rewardVideoAdList = new ArrayList<>();
                for (int i = 0; i < insertad_pos_id.length(); i++) {
                    LogUtil.debug(JNIHelper.getSdkConfig().adName, "\u6fc0\u52b1\u89c6\u9891ID :" + insertad_pos_id.get(i));
                    RewardVideoAd rewardVideoAd = new RewardVideoAd(this, (Activity) _app, (String) insertad_pos_id.get(i),i < pre_load_count,i);
                    rewardVideoAdList.add(rewardVideoAd);
                }
            }
        } catch (Exception ex) {
            LogUtil.debug(JNIHelper.getSdkConfig().adName,"\u6fc0\u52b1\u89c6\u9891\u521d\u59cb\u5316\u5931\u8d25\uff01>>>>>> :");
        }
    }

    /**
     * The stored ysxy value is set to "true" only by the accept button in ysxy(). Any other value
     * shows the dialog again.
     */
    public void showDialogYsxy() {
        Log.w(JNIHelper.getSdkConfig().adName, "showDialogYsxy: "+LocalTools.getLocalDataStr("ysxy").equals("true"));
        if (!LocalTools.getLocalDataStr("ysxy").equals("true")) {
            ysxy();
        }
    }
    //privacy agreement dialog
    private void ysxy(){
        // Inflates ysxy_layout. Two text views open WebActivity, the second with jumpType set to
        // userText. Decline only shows a toast and leaves the dialog open. Accept stores the flag
        // and dismisses the dialog through alertd.
        AlertDialog.Builder builder = new AlertDialog.Builder(_app);
        View view = ((Activity)_app).getLayoutInflater().inflate(R.layout.ysxy_layout, null);
        TextView privacyText = view.findViewById(R.id.text5);
        privacyText.setClickable(true);
        privacyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass((Activity)_app ,WebActivity.class);
                ((Activity)_app).startActivity(intent);
                Log.w(JNIHelper.getSdkConfig().adName, "showDialogYsxy: \u67e5\u770b\u9690\u79c1\u653f\u7b56 ");
            }
        });
        TextView userText = view.findViewById(R.id.userText);
        userText.setClickable(true);
        userText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass((Activity)_app ,WebActivity.class);
                intent.putExtra("jumpType", "userText");
                ((Activity)_app).startActivity(intent);
                Log.w(JNIHelper.getSdkConfig().adName, "showDialogYsxy: \u67e5\u770b\u7528\u6237\u534f\u8bae ");
            }
        });
        TextView dialogNo = view.findViewById(R.id.dialog_no);
        dialogNo.setClickable(true);
        dialogNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.w(JNIHelper.getSdkConfig().adName, "showDialogYsxy: \u4e0d\u540c\u610f\u9690\u79c1\u653f\u7b56 \u9000\u51fa\u6e38\u620f ");
                Toast toast = Toast.makeText(_app,"\u60a8\u9700\u8981\u9605\u8bfb\u5e76\u540c\u610f\u624d\u53ef\u4ee5\u4f7f\u7528\u672c\u5e94\u7528", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER,0,0);
                toast.show();
            }
        });
        TextView dialogYes = view.findViewById(R.id.dialog_yes);
        dialogYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LocalTools.setLocalDataStr("ysxy", "true");
                // alertd is assigned only after show returns, and the null check covers a click
                // before that assignment.
                if (alertd != null) {
                    alertd.dismiss();
                }
                Log.w(JNIHelper.getSdkConfig().adName, "showDialogYsxy: \u540c\u610f\u9690\u79c1\u653f\u7b56\u7ee7\u7eed\u6e38\u620f ");
            }
        });
        builder.setView(view);
        alertd = builder.show();
        // When JNIHelper.getScreenOrientation returns 0, the shown window is set to wrap its width
        // and to a height of 350 dp converted by DensityUtil.
        if(JNIHelper.getScreenOrientation(_app) == 0){
            alertd.getWindow().setLayout(LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(_app, 350));
        }
    }
    /**
     * Builds defaultBannerAdList from banner_pos_id, setting the preload flag on the first
     * default_banner_id_pre_load_count slots.
     */
    public void initDefaultBannerAds(){
        LogUtil.debug(JNIHelper.getSdkConfig().adName,">>>>>> \u9ed8\u8ba4Banner\u521d\u59cb\u5316\uff01");
        try {
            int pre_load_count = 0;
            if(JNIHelper.isLocalConfigKey("default_banner_id_pre_load_count")) {
                pre_load_count = JNIHelper.getLocalConfigInt("default_banner_id_pre_load_count");
            }

            JSONArray banner_pos_id = JNIHelper.getLocalConfigJSONArray("banner_pos_id");
            if(banner_pos_id != null) {
                defaultBannerAdList = new ArrayList<>();
                for (int i = 0; i < banner_pos_id.length(); i++) {
                    LogUtil.debug(JNIHelper.getSdkConfig().adName, "\u9ed8\u8ba4Banner id :" + banner_pos_id.get(i));
                    DefaultBannerAd defaultBannerAd = new DefaultBannerAd(this, (Activity) _app, (String) banner_pos_id.get(i),i < pre_load_count,i);
                    defaultBannerAdList.add(defaultBannerAd);
                }
            }
        } catch (Exception ex) {
            LogUtil.debug(JNIHelper.getSdkConfig().adName,"\u9ed8\u8ba4Banner\u521d\u59cb\u5316\u5931\u8d25\uff01>>>>>> :");
        }
    }
    /**
     * Each element must be a JSONObject with a location. A bad element stops the loop and keeps
     * the entries already added, and a repeated location keeps the later config.
     */
    public void initCustomBannerConfigs(){
        LogUtil.debug(JNIHelper.getSdkConfig().adName,"\u521d\u59cb\u5316\u81ea\u5b9a\u4e49banner\u914d\u7f6e\uff01>>>>>> :");
        try {
            if(JNIHelper.isLocalConfigKey("custom_banner_configs")) {
                JSONArray custom_banner_configs = JNIHelper.getLocalConfigJSONArray("custom_banner_configs");
                if (custom_banner_configs != null) {
                    customBannerConfig = new HashMap<>();
                    for (int i = 0; i < custom_banner_configs.length(); i++) {
                        JSONObject json = (JSONObject) custom_banner_configs.get(i);
                        LogUtil.debug(JNIHelper.getSdkConfig().adName, "\u81ea\u5b9a\u4e49banner\u914d\u7f6e :" + json.toString());
                        customBannerConfig.put(json.getString("location"), json);
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Same build rule as initCustomBannerConfigs, producing defaultBannerConfig from
     * default_banner_configs.
     */
    public void initDefaultBannerConfigs(){
        LogUtil.debug(JNIHelper.getSdkConfig().adName,"\u521d\u59cb\u5316\u9ed8\u8ba4banner\u914d\u7f6e\uff01>>>>>> :");
        try {
            if(JNIHelper.isLocalConfigKey("default_banner_configs")) {
                JSONArray default_banner_configs = JNIHelper.getLocalConfigJSONArray("default_banner_configs");
                if (default_banner_configs != null) {
                    defaultBannerConfig = new HashMap<>();
                    for (int i = 0; i < default_banner_configs.length(); i++) {
                        JSONObject json = (JSONObject) default_banner_configs.get(i);
                        LogUtil.debug(JNIHelper.getSdkConfig().adName, "\u9ed8\u8ba4banner\u914d\u7f6e :" + json.toString());
                        defaultBannerConfig.put(json.getString("location"), json);
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Each element needs a type and an id. An element with an unknown type still adds an entity
     * with no ad object, which keeps its position in the list. The i passed to each ad equals its
     * entity's position.
     */
    public void initIntersitialAdConfig(){
        try {
            JSONArray array = JNIHelper.getLocalConfigJSONArray("intersitial_configs");
            LogUtil.debug(JNIHelper.getSdkConfig().adName, "initIntersitialAdConfig ");
            if (array != null) {
                LogUtil.debug(JNIHelper.getSdkConfig().adName, "intersitial_configs >>>" + array.toString());
                for (int i = 0; i < array.length(); i++) {
                    IntersitialAdEntity intersitialAdEntity = new IntersitialAdEntity();
                    JSONObject item = array.getJSONObject(i);
                    String type = item.getString("type");
                    intersitialAdEntity.type = type;
                    if (type.equals("native")) {
                        NativeIntersititialAd nativeIntersititialAd = new NativeIntersititialAd(this,(Activity)_app,item.getString("id"),i);
                        intersitialAdEntity.nativeInterstitialAd = nativeIntersititialAd;
                    } else if (type.equals("default")) {
                        DefaultIntersititialAd defaultIntersititialAd = new DefaultIntersititialAd(this,(Activity)_app,item.getString("id"),i);
                        intersitialAdEntity.defaultInterstitalAd = defaultIntersititialAd;
                    }else if(type.equals("reward_video")){
                        IntersititialRewardVideoAd intersititialRewardVideoAd = new IntersititialRewardVideoAd(this,(Activity)_app,item.getString("id"),i);
                        intersitialAdEntity.intersititialRewardVideoAd = intersititialRewardVideoAd;
                    }
                    intersitialAdEntityList.add(intersitialAdEntity);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * End of the configured interstitial sequence. When index passes the last entity, it sends the
     * overall interstitial error event and reports an id request failure through
     * JNIHelper.eventAd.
     */
    public void showIntersitialAdByConfigs(int index){
        LogUtil.debug(JNIHelper.getSdkConfig().adName,"showintersitialAdByConfigs #index= " + index + " #index < intersitialAdEntityList.size()=" + (index < intersitialAdEntityList.size()));
        if(!intersitialAdEntityList.isEmpty() && index < intersitialAdEntityList.size()) {
            intersitialAdEntityList.get(index).showAd();
        } else {
            LogUtil.debug(JNIHelper.getSdkConfig().adName,"\u5f53\u6b21\u63d2\u5c4f\u5e7f\u544a\u6240\u6709\u914d\u7f6e\u8bf7\u6c42\u5931\u8d25\uff01");
            this._iAdListeners.sendEvent(AdEventConfig.key.intersititial_error_all,AdEventConfig.intersititial_error_all);
            JNIHelper.eventAd(YouZhiAdType.INTERSITITIAL, YouzhiAdStatus.AD_ID_REQUEST_FAIL);
        }
    }
    public void showBannerAdByConfigs(int index){
        LogUtil.debug(JNIHelper.getSdkConfig().adName,"showBannerAdByConfigs #index= " + index + " #index < showBannerAdByConfigs.size()=" + (index < bannerAdEntityList.size()));
        if(!bannerAdEntityList.isEmpty() && index < bannerAdEntityList.size()) {
            // Both native sizes are converted from dp to pixels here, so callers set nativeAdWidth
            // and nativeAdHeight in dp.
            bannerAdEntityList.get(index).showAd(DensityUtil.dip2px(_app,nativeAdWidth),DensityUtil.dip2px(_app,nativeAdHeight));
        } else {
            this._iAdListeners.sendEvent(AdEventConfig.key.banner_error_all,AdEventConfig.banner_error_all);
            LogUtil.debug(JNIHelper.getSdkConfig().adName,"\u5f53\u6b21Banner\u5e7f\u544a\u6240\u6709\u914d\u7f6e\u8bf7\u6c42\u5931\u8d25\uff01");
        }
    }
    /**
     * Same build rule as initIntersitialAdConfig for banners. Every banner ad is created with its
     * preload flag set to false.
     */
    public void initBannerAdConfig(){
        try {
            JSONArray array = JNIHelper.getLocalConfigJSONArray("banner_configs");
            LogUtil.debug(JNIHelper.getSdkConfig().adName, "initBannerAdConfig ");
            if (array != null) {
                LogUtil.debug(JNIHelper.getSdkConfig().adName, "banner_configs >>>" + array.toString());
                for (int i = 0; i < array.length(); i++) {
                    BannerAdEntity bannerAdEntity = new BannerAdEntity();
                    JSONObject item = array.getJSONObject(i);
                    String type = item.getString("type");
                    bannerAdEntity.type = type;
                    if (type.equals("native")) {
                        NativeBannerAd nativeBannerAd = new NativeBannerAd(this,(Activity)_app,item.getString("id"),false,i);
                        bannerAdEntity.nativeBannerAd = nativeBannerAd;
                    } else if (type.equals("default")) {
                        DefaultBannerAd defaultBannerAd = new DefaultBannerAd(this,(Activity)_app,item.getString("id"),false,i);
                        bannerAdEntity.defaultBannerAd = defaultBannerAd;
                    }
                    bannerAdEntityList.add(bannerAdEntity);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    public void showNativeBannerAd(int index){
    }
    @Override
    public void showNativeMoreGame() {
    }
    /**
     * Forwards to the listener that init stored, so calling this before init throws
     * NullPointerException.
     */
    public void sendEvent(String event,String msg) {
        this._iAdListeners.sendEvent(event, msg);
    }
}
