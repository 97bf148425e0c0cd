/*
 * Forwards the statistics code's debug messages to Log.d under the caller's tag.
 */
package com.velsavex.statistics.utils;

import android.util.Log;

/**
 * 统计模块日志工具
 */
public class LogUtils {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
