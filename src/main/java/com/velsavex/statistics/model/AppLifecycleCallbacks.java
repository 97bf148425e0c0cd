/*
 * Turns activity pause and resume callbacks into app-level background detection and usage-time
 * reporting, through a UsageTracker it creates. A repeating main-thread task lets the tracker
 * record an end time and add seconds while in the foreground. Each pause schedules a delayed
 * report of the accumulated seconds plus an exit event, and a resume within the delay cancels it.
 */
package com.velsavex.statistics.model;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.velsavex.statistics.YwStatisticsEventManager;
import com.velsavex.statistics.utils.LogUtils;

public class AppLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    private final String TAG = "AppLifecycleCallbacks";
    /**
     * Milliseconds used both as the period of the usage timer and as the grace period before the
     * app counts as backgrounded.
     */
    private long iDelay;
    private Handler mHandler;

    private Handler timerTaskHandler = null;
    private Runnable timerTaskRunnable = null;

    private boolean mIsInBackground;
    private Runnable mBackgroundRunnable;

    UsageTracker usageTracker = null;

    private static final long MAX_BACKGROUND_TIME = 300 * 1000; // 300 seconds

    public AppLifecycleCallbacks(Context tContext) {

        iDelay = 2 * 1000;
        usageTracker = new UsageTracker(tContext);
        usageTracker.startTracking();

        LogUtils.d(TAG, "AppLifecycleCallbacks init ");

        mHandler = new Handler(Looper.getMainLooper());
        // Runs only if no resume removed it within iDelay of a pause; it reports the tracker's
        // accumulated seconds before signalling exit.
        mBackgroundRunnable = new Runnable() {
            @Override
            public void run() {
                mIsInBackground = true;
                LogUtils.d(TAG, "App entered background");
                YwStatisticsEventManager.eventWithNameAndValue("sys_event_duration", usageTracker.getTotalTime());
                YwStatisticsEventManager.appExit();
            }
        };
        mIsInBackground = false;

        timerTaskHandler = new Handler(Looper.getMainLooper());
        timerTaskRunnable = new Runnable() {
            @Override
            public void run() {
                // Each tick first records the end time, or clears the start time when
                // backgrounded, then adds two seconds if foreground, so the stored end time stays
                // within one tick of the last foreground moment.
                usageTracker.stopTracking();
                usageTracker.updateTotalTime();

                // Reposting itself keeps the task repeating every iDelay; both handlers run on the
                // main looper.
                mHandler.postDelayed(this, iDelay);
            }
        };
        timerTaskHandler.post(timerTaskRunnable);  // 开始执行定时任务
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }


    @Override
    public void onActivityResumed(Activity activity) {
        LogUtils.d(TAG, "onActivityResumed");
        usageTracker.onActivityResumed(activity);
        // Removing a task that is not pending has no effect, so the first resume needs no special
        // case.
        mHandler.removeCallbacks(mBackgroundRunnable);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        LogUtils.d(TAG, "onActivityPaused");
        usageTracker.onActivityPaused(activity);

        // The accumulated seconds and the exit event are reported only if no activity of the app
        // resumes within one tick, so switching between activities reports nothing.
        mHandler.postDelayed(mBackgroundRunnable, iDelay);


    }


    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

}
