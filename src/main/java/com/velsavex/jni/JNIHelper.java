/*
 * Static hub shared by the channel. It caches assets/local_config.json per Application instance
 * and serves typed reads from it, builds SdkConfig from that config, sends ad and custom events to
 * HMS Analytics, and offers toast, orientation and activity-switch helpers. Every config read goes
 * through getLocalConfig, so MyApplication.myApplication must be set before the first call.
 * huaweiAd is filled by MyApplication and read by GameActivity.
 */
package com.velsavex.jni;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.huawei.hms.analytics.HiAnalytics;
import com.velsavex.common.LogUtil;
import com.velsavex.configs.AdEventParameter;
import com.velsavex.configs.YouZhiAdType;
import com.velsavex.configs.YouzhiAdStatus;
import com.velsavex.sdk.IAd;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Locale;
import java.util.Map;

/**
 * 渠道公共入口：本地配置（assets/local_config.json）、打点上报和一些界面工具。
 */
public class JNIHelper {

    /**
     * Set in MyApplication.onCreate; callers that need HuaweiAd-only methods cast it.
     */
    public static IAd huaweiAd;
    //从应用市场回到游戏时是否强制展示开屏
    public static boolean is_splash_market = false;

    //本地配置缓存，以及读取它时的 Application
    private static JSONObject localConfig = null;
    /**
     * Compared by identity, so a new Application, such as the one each Robolectric test creates,
     * forces a fresh read.
     */
    private static MyApplication localConfigApp = null;

    /**
     * SDK 配置：adName 为日志 TAG，engineType 为引擎类型。
     */
    public static class SdkConfig {
        public String adName;
        public String engineType;
    }

    /**
     * 读取本地配置。Application 换了（新进程、新的测试）就重新读取 assets 中的文件；
     * 读取失败时使用空配置。
     */
    private static synchronized JSONObject getLocalConfig() {
        MyApplication app = MyApplication.myApplication;
        // Synchronized so two threads cannot read the file at once. The first read, or a read
        // under a new Application, loads the file; later calls reuse the cached object.
        if (localConfig == null || localConfigApp != app) {
            localConfigApp = app;
            try {
                InputStream is = app.getAssets().open("local_config.json");
                try {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    int len;
                    // Reads in 4 KB chunks until read returns -1, since one read may return fewer
                    // bytes than the stream holds.
                    while ((len = is.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                    localConfig = new JSONObject(out.toString("UTF-8"));
                } finally {
                    is.close();
                }
            } catch (Exception e) {
                LogUtil.debug("JNIHelper", "读取本地配置 local_config.json 失败，使用空配置：" + e);
                // Falling back to an empty object keeps every lookup working: string and array
                // reads give null, and int and bool reads throw.
                localConfig = new JSONObject();
            }
        }
        return localConfig;
    }

    public static SdkConfig getSdkConfig() {
        // A new SdkConfig is built on each call, so log tags follow the current cached config; a
        // missing adName gives a null tag.
        SdkConfig sdkConfig = new SdkConfig();
        sdkConfig.adName = getLocalConfigStr("adName");
        sdkConfig.engineType = getLocalConfigStr("engineType");
        return sdkConfig;
    }

    /**
     * 没有该配置时返回 null；不是字符串的值返回它的文本（数组为 JSON 文本）。
     */
    public static String getLocalConfigStr(String key) {
        Object value = getLocalConfig().opt(key);
        if (value == null) {
            return null;
        }
        // A number like 3 comes back as "3", and an array comes back as its JSON text.
        return value.toString();
    }

    /**
     * 没有该配置或类型不对时抛出 IllegalArgumentException。
     */
    public static int getLocalConfigInt(String key) {
        try {
            return getLocalConfig().getInt(key);
        } catch (JSONException e) {
            throw new IllegalArgumentException("本地配置 " + key + " 不存在或不是整数", e);
        }
    }

    /**
     * 没有该配置或类型不对时抛出 IllegalArgumentException。
     */
    public static boolean getLocalConfigBool(String key) {
        try {
            return getLocalConfig().getBoolean(key);
        } catch (JSONException e) {
            throw new IllegalArgumentException("本地配置 " + key + " 不存在或不是布尔值", e);
        }
    }

    /**
     * 没有该配置（或不是数组）时返回 null。
     */
    public static JSONArray getLocalConfigJSONArray(String key) {
        return getLocalConfig().optJSONArray(key);
    }

    public static boolean isLocalConfigKey(String key) {
        // True for any present key even when its value is null, whereas localConfigIsNull treats
        // null values and missing keys alike.
        return getLocalConfig().has(key);
    }

    //没有该配置或值为 null
    public static boolean localConfigIsNull(String key) {
        return getLocalConfig().isNull(key);
    }

    public static void showToast(final String msg) {
        // Toast needs a looper thread, so calls from other threads are posted to the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(MyApplication.myApplication, msg, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(MyApplication.myApplication, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * 广告打点：事件名为 "ad_" + 广告类型（小写），参数 status 为广告状态。
     */
    public static void eventAd(YouZhiAdType type, YouzhiAdStatus status) {
        eventAdWithObj(type, status, null);
    }

    /**
     * 同 eventAd，另外带上参数 ad_id（广告位ID）。
     */
    public static void eventAdWithObj(YouZhiAdType type, YouzhiAdStatus status, AdEventParameter param) {
        String name = "ad_" + type.name().toLowerCase(Locale.ROOT);
        Bundle bundle = new Bundle();
        bundle.putString("status", status.name());
        if (param != null) {
            // ad_id is left out entirely when param is null, not sent as an empty value.
            bundle.putString("ad_id", param.adId);
        }
        LogUtil.debug(getSdkConfig().adName, "eventAdWithObj: " + name + " #status=" + status.name() + " #ad_id=" + (param != null ? param.adId : null));
        HiAnalytics.getInstance(MyApplication.myApplication).onEvent(name, bundle);
    }

    /**
     * 自定义事件打点：map 中每一项作为一个字符串参数。
     */
    public static void doOnEventObject(String name, Map<String, String> map) {
        Bundle bundle = new Bundle();
        if (map != null) {
            // A null map sends the event with no parameters.
            for (Map.Entry<String, String> entry : map.entrySet()) {
                bundle.putString(entry.getKey(), entry.getValue());
            }
        }
        LogUtil.debug(getSdkConfig().adName, "doOnEventObject: " + name + " #params=" + map);
        HiAnalytics.getInstance(MyApplication.myApplication).onEvent(name, bundle);
    }

    /**
     * 横屏返回 0，其他返回 1。
     */
    public static int getScreenOrientation(Context context) {
        // Any orientation other than landscape, including undefined, returns 1.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return 0;
        }
        return 1;
    }

    /**
     * 从当前 Activity 跳转到 classPath 对应的 Activity，并关闭当前 Activity。
     */
    public static void curActivityToActivity(Activity activity, String classPath) {
        Class<?> clazz = null;
        try {
            // A null or unknown class path only logs and returns, leaving the current activity
            // open.
            if (classPath != null) {
                clazz = Class.forName(classPath);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        if (clazz == null) {
            LogUtil.debug(getSdkConfig().adName, "curActivityToActivity: 找不到 Activity 类 " + classPath);
            return;
        }
        Intent intent = new Intent(activity, clazz);
        activity.startActivity(intent);
        // The current activity finishes after starting the next one, so back does not return to
        // it.
        activity.finish();
    }
}
