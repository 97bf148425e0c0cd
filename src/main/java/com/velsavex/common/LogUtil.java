/*
 * Thin wrappers over Android debug logging; the two-part form joins its messages with one space.
 */
package com.velsavex.common;

import android.util.Log;

/**
 * 日志工具
 */
public class LogUtil {

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void debug(String tag, String msg, String msg2) {
        Log.d(tag, msg + " " + msg2);
    }
}
