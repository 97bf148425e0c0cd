/*
 * Shows a full-screen HMS splash ad and then hands off to the app's main activity. onCreate
 * registers a broadcast receiver, reads the optional "data" extra into head and calls
 * fetchSplashAd. That method resolves the slot id, fills the logo area, wires the load and display
 * listeners, starts a portrait load and arms a 10-second timeout on timeoutHandler. Load failure,
 * dismissal, the timeout and resuming after an ad click all call jumpToMainActivity, and its
 * hasHandleJump flag lets only the first call launch anything. onStop removes the pending timeout
 * and onResume posts it again; resume and pause also show and hide the game float window.
 */
package com.velsavex.ad.huawei;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.splash.SplashAdDisplayListener;
import com.huawei.hms.ads.splash.SplashView;
import com.huawei.hms.jos.games.Games;
import com.velsavex.common.LogUtil;
import com.velsavex.common.NavbarUtil;
import com.velsavex.configs.AdEventParameter;
import com.velsavex.configs.YouZhiAdType;
import com.velsavex.configs.YouzhiAdStatus;
import com.velsavex.jni.JNIHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class SplashAdShowActivity extends FragmentActivity {


    /**
     * Action that the receiver registered in onCreate listens for; onDestroy unregisters that
     * receiver.
     */
    private static final String ACTION_EXSPLASH_DISPLAYED = "com.huawei.hms.ads.EXSPLASH_DISPLAYED";
    /**
     * What code the timeout message carries; fetchSplashAd, onStop and onResume post or remove
     * messages by this value.
     */
    private static final int MSG_AD_TIMEOUT = 1001;
    public String name = "HuaweiAd";
    SplashView splashAd = null;
    /**
     * Holds the "data" intent extra. When it is non-null, every analytics event uses the
     * "ad_unlock_splash_*" names instead of "ad_splash_*".
     */
    private String head = null;

    FrameLayout container;

    private Activity mActivity = null;
    /**
     * The first jumpToMainActivity call sets this, so later triggers such as a late timeout after
     * a dismissal do not launch the main activity a second time.
     */
    boolean hasHandleJump = false;

    /**
     * Set in onStop so that onResume knows the timeout message was removed and must be posted
     * again.
     */
    private boolean hasPaused = false;

    /**
     * Delay in milliseconds before the timeout message fires: 10000 ms is 10 seconds.
     */
    private static final int AD_TIMEOUT = 10000;


    /**
     * Runs when the delayed timeout message arrives. If onAdShowed has not set is_success, it
     * reports a request failure and a show-fail event. In every case it then leaves for the main
     * activity, so even an ad that is showing ends once the delay runs out.
     */
    Handler timeoutHandler = new Handler(){
        public void handleMessage(Message msg){
            if(!is_success) {
                JNIHelper.eventAd(YouZhiAdType.SPLASH, YouzhiAdStatus.REQUEST_FAIL);
                if (head != null) {
                    Map<String, String > map = new HashMap<>();
                    map.put("event", "解锁开屏展示失败");
                    JNIHelper.doOnEventObject("ad_unlock_splash_show_fail", map);
                }else{
                    Map<String, String > map = new HashMap<>();
                    map.put("event", "开屏展示失败");
                    JNIHelper.doOnEventObject("ad_splash_show_fail", map);
                }
            }
            jumpToMainActivity();
        }
    };

    /**
     * Only onAdShowed sets this. The timeout handler and onAdDismissed read it to decide whether
     * to report a show failure.
     */
    boolean is_success = false;
    SplashView splashView = null;


    /**
     * onAdClick sets this, and onResume then leaves for the main activity instead of re-arming the
     * timeout.
     */
    private boolean isClickAd = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        setContentView(R.layout.splash_ad_show);
        // 针对Android P版本适配刘海全面屏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // set the full screen for notch screen
            WindowManager.LayoutParams params = getWindow().getAttributes();
            // Short-edges mode lets the window extend into the display cutout, so the splash fills
            // notched screens.
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(params);
        }
        // 1. 注册广播
        mExSplashBroadcastReceiver = new ExSplashBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter(ACTION_EXSPLASH_DISPLAYED);
        registerReceiver(mExSplashBroadcastReceiver, intentFilter);

        // 2.初始化管理
        exSplashService = new ExSplashServiceManager(this);
        // 设置可读用户信息
        exSplashService.enableUserInfo(true);


        // Must be read before fetchSplashAd, because every listener checks head to choose its
        // event names.
        head = getIntent().getStringExtra("data");

        NavbarUtil.hideNavbar(this);

        // Must run after setContentView, since it looks up the title, icon and SplashView in the
        // inflated layout.
        fetchSplashAd();
    }


    /**
     * 跳转到主Activity
     */
    public void jumpToMainActivity() {
        // Guard that turns repeated calls from the several exit paths into no-ops.
        if (hasHandleJump)
            return;
        hasHandleJump = true;
        // The target class path comes from local config, and JNIHelper performs the actual
        // transition.
        String mainActivityClassPath = JNIHelper.getLocalConfigStr("main_activity_class_path");
        JNIHelper.curActivityToActivity(this,mainActivityClassPath );
    }


    private void fetchSplashAd() {
        String slotId = JNIHelper.getLocalConfigStr("splash_pos_id");
        try {
            if(JNIHelper.getLocalConfigStr("splash_pos_id") != null){
                slotId = JNIHelper.getLocalConfigStr("splash_pos_id");
            }

            // The config value is parsed as a JSON array whose first element is the slot id; for
            // example ["abc"] yields "abc". A plain, non-JSON string throws, the exception is
            // caught, and the raw config value is used unchanged. An empty array also leaves it
            // unchanged.
            JSONArray array = new JSONArray(slotId);

            if(array.length() > 0) {
                slotId = (String) array.get(0);
            }
            LogUtil.debug(JNIHelper.getSdkConfig().adName, "splash_pos_id >>" + slotId);

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        LogUtil.debug(JNIHelper.getSdkConfig().adName,"闪屏ID：" + slotId);

        splashAd = findViewById(R.id.splash_ad_view);
        TextView title=findViewById(R.id.topon_title);
        // The title and icon come from the app's own package; either helper returns null on
        // failure.
        title.setText(getAppName(this));
        ImageView image=findViewById(R.id.topon_icon);
        image.setImageDrawable(getAppIcon(this));
        LogUtil.debug(JNIHelper.getSdkConfig().adName,"title.getText："+title.getText());
        AdParam adParam = new AdParam.Builder().build();
        // Effectively-final copy, so the anonymous listeners can attach the resolved slot id to
        // their events.
        String finalSlotId = slotId;
        SplashView.SplashAdLoadListener listener = new SplashView.SplashAdLoadListener() {
            @Override
            public void onAdLoaded() {
                //填写成功返回 广告数据
                LogUtil.debug(JNIHelper.getSdkConfig().adName, "开屏广告请求成功：" + finalSlotId);
                // Once an ad has loaded, this hides the area holding the app name and icon.
                findViewById(R.id.logo_area).setVisibility(View.GONE);
                JNIHelper.eventAdWithObj(YouZhiAdType.SPLASH, YouzhiAdStatus.REQUEST_SUCCESS, new AdEventParameter(finalSlotId));

                if (head != null) {
                    Map<String, String > map = new HashMap<>();
                    map.put("event", "解锁开屏请求成功");
                    JNIHelper.doOnEventObject("ad_unlock_splash_request_success", map);
                }else{
                    Map<String, String > map = new HashMap<>();
                    map.put("event", "开屏请求成功");
                    JNIHelper.doOnEventObject("ad_splash_request_success", map);
                }
            }
            @Override
            public void onAdFailedToLoad(int errorCode) {
                //填写失败返回 错误码
                LogUtil.debug(JNIHelper.getSdkConfig().adName, "开屏广告获取失败：" + finalSlotId + " #errorCode" + errorCode);
                JNIHelper.eventAdWithObj(YouZhiAdType.SPLASH, YouzhiAdStatus.REQUEST_FAIL, new AdEventParameter(finalSlotId));

                if (head != null) {
                    Map<String, String > map = new HashMap<>();
                    map.put("event", "解锁开屏请求失败");
                    JNIHelper.doOnEventObject("ad_unlock_splash_request_fail", map);
                }else{
                    Map<String, String > map = new HashMap<>();
                    map.put("event", "开屏请求失败");
                    JNIHelper.doOnEventObject("ad_splash_request_fail", map);
                }
                // A failed load ends the splash at once instead of waiting for the timeout.
                jumpToMainActivity();
            }
            @Override
            public void onAdDismissed() {
                //广告消失时返回
                if(!is_success){
                    JNIHelper.eventAdWithObj(YouZhiAdType.SPLASH, YouzhiAdStatus.SHOW_FAIL, new AdEventParameter(finalSlotId));
                    if (head != null) {
                        Map<String, String > map = new HashMap<>();
                        map.put("event", "解锁开屏展示失败");
                        LogUtil.debug(JNIHelper.getSdkConfig().adName, "解锁开屏展示失败：");
                        JNIHelper.doOnEventObject("ad_unlock_splash_show_fail", map);
                    }else{
                        LogUtil.debug(JNIHelper.getSdkConfig().adName, "开屏展示失败：");
                        Map<String, String > map = new HashMap<>();
                        map.put("event", "开屏展示失败");
                        JNIHelper.doOnEventObject("ad_splash_show_fail", map);
                    }
                }
                jumpToMainActivity();
            }

        };
        splashView = findViewById(R.id.splash_ad_view);
        splashView.setAudioFocusType(1);
        SplashAdDisplayListener displayListener = new SplashAdDisplayListener() {
            @Override
            public void onAdShowed() {
                //广告展示成功
                JNIHelper.eventAdWithObj(YouZhiAdType.SPLASH, YouzhiAdStatus.SHOW_SUCCESS, new AdEventParameter(finalSlotId));
                LogUtil.debug(JNIHelper.getSdkConfig().adName, "开屏展示成功：");
                // From here on, the timeout and dismissal paths no longer report a show failure.
                is_success = true;

                if (head != null) {
                    Map<String, String > map = new HashMap<>();
                    map.put("event", "解锁开屏展示成功");
                    JNIHelper.doOnEventObject("ad_unlock_splash_show_success", map);
                }else{
                    Map<String, String > map = new HashMap<>();
                    map.put("event", "开屏展示成功");
                    JNIHelper.doOnEventObject("ad_splash_show_success", map);
                }
            }
            @Override
            public void onAdClick() {
                //广告被点击
                JNIHelper.eventAdWithObj(YouZhiAdType.SPLASH, YouzhiAdStatus.CLICK, new AdEventParameter(finalSlotId));
                LogUtil.debug(JNIHelper.getSdkConfig().adName, "开屏点击成功：");
                // Recorded so that returning to this activity after the click goes straight to the
                // main activity.
                isClickAd = true;
                if (head != null) {
                    Map<String, String > map = new HashMap<>();
                    map.put("event", "解锁开屏点击");
                    JNIHelper.doOnEventObject("ad_unlock_splash_click", map);
                }else{
                    Map<String, String > map = new HashMap<>();
                    map.put("event", "开屏点击");
                    JNIHelper.doOnEventObject("ad_splash_click", map);
                }
            }
        };
        // The display listener is attached before load, so show and click callbacks are in place
        // when the ad appears.
        splashView.setAdDisplayListener(displayListener);
        // 方向固定为竖屏
        splashView.load(slotId, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, adParam, listener);

        // Removing any pending message first keeps a single timeout queued.
        timeoutHandler.removeMessages(MSG_AD_TIMEOUT);
        timeoutHandler.sendEmptyMessageDelayed(MSG_AD_TIMEOUT, AD_TIMEOUT);
    }

    /**
     * Maps the current configuration to 0 for landscape and 1 for anything else.
     */
    private int getScreenOrientation() {
        int orientation = 1;
        if (getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_LANDSCAPE) {
            orientation = 0;
        } else {
            orientation = 1;
        }
        return orientation;
    }


    /**
     * Reads the label resource id of this app's own package and resolves it. Any exception is
     * caught and null is returned; for example, a label id of 0 makes getString throw.
     */
    public static synchronized String getAppName(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    context.getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            return context.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }






    /**
     * Called on every resume, so the float window is visible while this activity is in the
     * foreground.
     */
    public void showFloatWindowNewWay() {
        // 1. 获取悬浮按钮操作实例 // 2. 调用显示悬浮按钮逻辑
        Games.getBuoyClient(mActivity).showFloatWindow();
        LogUtil.debug(JNIHelper.getSdkConfig().adName, "showFloatWindowNewWay >>>>>>>>>>>");
    }

    /**
     * Called from onPause, which pairs it with the show call in onResume.
     */
    public void hideFloatWindow() {
        // 1. 获取悬浮按钮操作实例 // 2. 调用隐藏悬浮按钮逻辑
        Games.getBuoyClient(mActivity).hideFloatWindow();
        LogUtil.debug(JNIHelper.getSdkConfig().adName, "hideFloatWindow >>>>>>>>>>>");
    }

    @Override
    protected void onResume() {
        super.onResume();
        showFloatWindowNewWay();

        // After an ad click this leaves. A plain resume keeps the splash waiting for its
        // callbacks, with the timeout armed again if onStop removed it.
        if(isClickAd){
            jumpToMainActivity();
        }else if(hasPaused){
            hasPaused = false;
            // Posting again gives the ad a fresh full 10 seconds rather than the time that was
            // left before the stop.
            timeoutHandler.sendEmptyMessageDelayed(MSG_AD_TIMEOUT, AD_TIMEOUT);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        hideFloatWindow();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ad view when the activity ends, whichever exit path led here.
        if (splashView != null) {
            splashView.destroyView();
        }
        // Matches the registerReceiver call in onCreate.
        if (mExSplashBroadcastReceiver != null) {
            unregisterReceiver(mExSplashBroadcastReceiver);
        }
    }

    private ExSplashBroadcastReceiver mExSplashBroadcastReceiver;
    private ExSplashServiceManager exSplashService;

    @Override
    protected void onStop() {
        LogUtil.debug(JNIHelper.getSdkConfig().adName,"SplashActivity onStop.");
        // The timeout does not fire while stopped; onResume arms it again.
        timeoutHandler.removeMessages(MSG_AD_TIMEOUT);
        hasPaused = true;
        super.onStop();
    }

    /**
     * Same package lookup as getAppName, but resolves the application icon; it returns null if
     * anything throws.
     */
    public static synchronized Drawable getAppIcon(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    context.getPackageName(), 0);
            return context.getResources().getDrawable(
                    packageInfo.applicationInfo.icon);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 动态申请权限时使用的请求码
     */
    private final int REQUEST_PERMISSIONS_CODE = 100;
    /**
     * 动态请求权限时，将权限增加到此列表中，当此列表不为空时，请求用户给APP授予权限
     */
    private List<String> mNeedRequestPMSList = new ArrayList<>();

    /**
     * 通过动态申请权限，获取运行APP所需要的各个权限
     */
    private void checkAndRequestPermissions() {
        // Each permission that is not granted is appended, so one request dialog can cover all of
        // them.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            mNeedRequestPMSList.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            mNeedRequestPMSList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            mNeedRequestPMSList.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        // Only prompts when at least one permission is missing, using request code 100.
        if (mNeedRequestPMSList.size() != 0) {
            // 有权限没有通过，需要申请
            String[] mRequestPMSArray = new String[mNeedRequestPMSList.size()];
            mNeedRequestPMSList.toArray(mRequestPMSArray);
            ActivityCompat.requestPermissions(this, mRequestPMSArray, REQUEST_PERMISSIONS_CODE);
        }
    }

}
