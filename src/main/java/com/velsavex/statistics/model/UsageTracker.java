/*
 * Keeps foreground usage time for one app session and stores start time, end time and accumulated
 * seconds in private shared preferences. At construction it compares the stored end time with now,
 * either starting a new session with a fresh id or resuming the stored one. Activity resume and
 * pause calls toggle foreground state, and a caller ticking updateTotalTime grows the total only
 * while foreground.
 */
package com.velsavex.statistics.model;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.velsavex.statistics.config.YwStatisticsConsts;
import com.velsavex.statistics.utils.LogUtils;
import com.velsavex.statistics.utils.YwStatisticsUtils;

public class UsageTracker {
    // Define class params
    private static final String TAG = "UsageTracker";
    private static final String PREF_NAME = "yw_usage_tracker_prefs";
    private static final String PREF_START_TIME = "yw_start_time";
    private static final String PREF_END_TIME = "yw_end_time";
    private static final String PREF_TOTAL_TIME = "yw_total_time";

    // Declare class members
    private Context mContext;
    private long mStartTime;
    private long mEndTime;
    private int mTotalTime;
    private boolean mIsForeground;
    private SharedPreferences mPrefs;
    public long lastTime = 0;

    public UsageTracker(Context context) {
        try {
            mContext = context.getApplicationContext();
            mPrefs = mContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            mStartTime = mPrefs.getLong(PREF_START_TIME, 0);
            mEndTime = mPrefs.getLong(PREF_END_TIME, 0);
            mTotalTime = mPrefs.getInt(PREF_TOTAL_TIME, 0);
            // Keeps the total as loaded from preferences, before the new-session branch below can
            // reset the in-memory total to zero.
            lastTime = mTotalTime;
            /**
             * check last session time
             * <p>
             * return :  设置新的会话，使用新的sessionId统计数据。
             *          其他：延续使用之前的会话ID
             * */
            if (checkTimeIsValida(mEndTime, getCurrentTimeMillis())) {
                YwStatisticsUtils.sessionId = YwStatisticsUtils.getUUID();
                LogUtils.d(TAG, "启动新的会话:" + YwStatisticsUtils.sessionId);
                mPrefs.edit().putString("yzReporAppSessionIdKey", YwStatisticsUtils.sessionId).apply();
                mStartTime = getCurrentTimeMillis();
                mEndTime = getCurrentTimeMillis();
                // Only the in-memory values are reset here; the stored total is overwritten on the
                // next foreground tick.
                mTotalTime = 0;
            } else {
                // Reuses the stored session id; if none was ever stored this yields null.
                YwStatisticsUtils.sessionId = mPrefs.getString("yzReporAppSessionIdKey", null);
                LogUtils.d(TAG, "继续上一次的会话:" + YwStatisticsUtils.sessionId + ",  上次使用时长:" + mTotalTime);
            }
        } catch (Exception e) {
            // Failures are printed and swallowed, leaving only the fields assigned before the
            // exception.
            e.printStackTrace();
        }
    }


    /**
     * 开始追踪
     */
    public void startTracking() {
        // Start time is set and stored only when it is zero, as on first run or after stopTracking
        // ran while backgrounded.
        if (mStartTime == 0) {
            setStartTime(System.currentTimeMillis());
            LogUtils.d(TAG, "Tracking started");
        }
    }

    /**
     * 停止追踪
     */
    public void stopTracking() {
        if (mIsForeground) {
            setEndTime(System.currentTimeMillis());
        } else {
            // Only the in-memory value is zeroed, so the next startTracking call records a new
            // start.
            mStartTime = 0; // clean value when application running background
        }
    }


    public int updateTotalTime() {
        if (mIsForeground) {
            // Each foreground tick adds two seconds; for example 30 ticks in the foreground give
            // 60.
            mTotalTime += 2;  // unit time(s)
            setTotalTime(mTotalTime);
        }
        return mTotalTime;
    }


    /**
     * 判断两次使用间隔是否超过有效时长，超过则判定为新的会话，相当于重新启动了APP。
     */
    public boolean checkTimeIsValida(long endTime, long currentTime) {
        long outTime = currentTime - endTime;
        LogUtils.d(TAG, "checkTimeIsValida is valid " + (outTime / 1000));
        // outTime is in milliseconds, so the comparison treats USE_AGE_VALIDA_TIME in those units.
        return outTime > YwStatisticsConsts.USE_AGE_VALIDA_TIME;
    }


    public void onActivityResumed(Activity activity) {
        // The guard makes a repeated resume without a pause do nothing.
        if (!mIsForeground) {
            startTracking();
            mIsForeground = true;
            LogUtils.d(TAG, "App entered foreground");
        }
    }

    public void onActivityPaused(Activity activity) {
        if (mIsForeground) {
            stopTracking();
            mIsForeground = false;
            LogUtils.d(TAG, "App entered background");
        }
    }


    public int getTotalTime() {
        return mTotalTime;
    }

    public void setTotalTime(int totalTime) {
        mPrefs.edit().putInt(PREF_TOTAL_TIME, totalTime).apply();
    }

    public long getStartTime() {
        return mStartTime;
    }

    public void setStartTime(long startTime) {
        this.mStartTime = startTime;
        mPrefs.edit().putLong(PREF_START_TIME, mStartTime).apply();
    }

    public long getEndTime() {
        return mEndTime;
    }

    public void setEndTime(long endTime) {
        this.mEndTime = endTime;
        mPrefs.edit().putLong(PREF_END_TIME, mEndTime).apply();
    }

    public long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }
}
