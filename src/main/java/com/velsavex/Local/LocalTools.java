/*
 * Stores longs and strings in one private SharedPreferences file that outlives process restarts,
 * reached through the application instance.
 */
package com.velsavex.Local;

import android.content.Context;
import android.content.SharedPreferences;

import com.velsavex.jni.MyApplication;

/**
 * 本地数据存储（SharedPreferences），重启后仍然保留。
 */
public class LocalTools {
    private static final String PREF_NAME = "velsavex_local_data";

    private static SharedPreferences getPrefs() {
        // Needs MyApplication.myApplication set, which MyApplication.onCreate does first.
        return MyApplication.myApplication.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    //没有保存过时返回 0
    public static long getLocalDataLong(String key) {
        return getPrefs().getLong(key, 0);
    }

    public static void setLocalDataLong(String key, long value) {
        // apply() updates memory at once and writes to disk in the background, so a read right
        // after sees the new value.
        getPrefs().edit().putLong(key, value).apply();
    }

    //没有保存过时返回 ""
    public static String getLocalDataStr(String key) {
        return getPrefs().getString(key, "");
    }

    public static void setLocalDataStr(String key, String value) {
        getPrefs().edit().putString(key, value).apply();
    }
}
