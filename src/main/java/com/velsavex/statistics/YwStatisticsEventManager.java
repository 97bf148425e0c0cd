/*
 * Reports named analytics events through HiAnalytics, each carrying the shared session ID from
 * YwStatisticsUtils.
 */
package com.velsavex.statistics;

import android.os.Bundle;

import com.huawei.hms.analytics.HiAnalytics;
import com.velsavex.jni.MyApplication;
import com.velsavex.statistics.utils.LogUtils;
import com.velsavex.statistics.utils.YwStatisticsUtils;

/**
 * 统计事件上报：事件都带上当前会话ID，通过华为分析上报。
 */
public class YwStatisticsEventManager {
    private static final String TAG = "YwStatisticsEventManager";

    //上报带数值的事件（如使用时长）
    public static void eventWithNameAndValue(String name, int value) {
        Bundle bundle = new Bundle();
        // The value travels as its decimal string, so 125 is sent as "125" and the parameter is
        // text, not a number.
        bundle.putString("value", String.valueOf(value));
        // sessionId is a plain static that starts out null, so an event sent before a session is
        // set carries a null session_id.
        bundle.putString("session_id", YwStatisticsUtils.sessionId);
        LogUtils.d(TAG, "eventWithNameAndValue: " + name + " #value=" + value + " #session_id=" + YwStatisticsUtils.sessionId);
        // The analytics context is the application held in MyApplication.myApplication, so
        // reporting depends on that field being set first.
        HiAnalytics.getInstance(MyApplication.myApplication).onEvent(name, bundle);
    }

    //上报退出事件
    public static void appExit() {
        Bundle bundle = new Bundle();
        bundle.putString("session_id", YwStatisticsUtils.sessionId);
        LogUtils.d(TAG, "appExit: sys_event_app_exit #session_id=" + YwStatisticsUtils.sessionId);
        // The exit event carries only the session, with no value parameter.
        HiAnalytics.getInstance(MyApplication.myApplication).onEvent("sys_event_app_exit", bundle);
    }
}
