/*
 * Checks the usage statistics UsageTracker reports through HiAnalytics and the session id it keeps
 * in the yw_usage_tracker_prefs preferences. reportedTotal requires the last two analytics events
 * to be a duration and then an app exit, both with the current session id, and returns the
 * duration value. The first test moves activities through pause and resume with looper time to see
 * which pauses count as leaving the app. The second writes a stored session and end time before
 * building a new tracker.
 */
package com.velsavex.statistics.model;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.huawei.hms.analytics.HiAnalytics;
import com.velsavex.ad.huawei.AdTestBase;
import com.velsavex.statistics.config.YwStatisticsConsts;
import com.velsavex.statistics.utils.YwStatisticsUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** J16: usage statistics fed by the AppLifecycleCallbacks the application registers. */
public class UsageTrackerTest extends AdTestBase {
    private final Application app = RuntimeEnvironment.getApplication();

    private SharedPreferences prefs() {
        return app.getSharedPreferences("yw_usage_tracker_prefs", Context.MODE_PRIVATE);
    }

    /** The value of the last sys_event_duration, checking it came with sys_event_app_exit. */
    private int reportedTotal() {
        List<String> names = analyticsEvents();
        int n = names.size();
        assertEquals(Arrays.asList("sys_event_duration", "sys_event_app_exit"), names.subList(n - 2, n));
        List<Bundle> params = HiAnalytics.getInstance(app).getEventParams();
        assertEquals(YwStatisticsUtils.sessionId, params.get(n - 1).getString("session_id"));
        assertEquals(YwStatisticsUtils.sessionId, params.get(n - 2).getString("session_id"));
        return Integer.parseInt(params.get(n - 2).getString("value"));
    }

    @Test
    public void newSessionAndForegroundTicksReportedWhenTheAppLeaves() {
        assertNotNull(YwStatisticsUtils.sessionId);
        assertEquals(YwStatisticsUtils.sessionId, prefs().getString("yzReporAppSessionIdKey", null));
        ActivityController<Activity> c = Robolectric.buildActivity(Activity.class).setup();
        c.pause();
        // A pause with no activity resumed within 2000 ms counts as leaving the app, so the
        // duration and exit are reported by then.
        idleFor(2000);
        int total = reportedTotal();
        int exits = Collections.frequency(analyticsEvents(), "sys_event_app_exit");
        c.resume();
        idleFor(4000);
        c.pause();
        // Resuming another activity right after the pause keeps the app in the foreground, so no
        // exit is reported in the 4000 ms that follow.
        ActivityController<Activity> next = Robolectric.buildActivity(Activity.class).setup(); // within the app
        idleFor(4000);
        assertEquals(exits, Collections.frequency(analyticsEvents(), "sys_event_app_exit"));
        next.pause();
        idleFor(2000);
        // Foreground time was 4000 ms with c plus 4000 ms with next, so the total grows by 8,
        // which shows the value counts seconds.
        assertEquals(total + 8, reportedTotal());
        idleFor(4000); // in the background
        next.resume();
        next.pause();
        idleFor(2000);
        // The 4000 ms in the background and the instant resume and pause add nothing, so the
        // reported total stays at total + 8.
        assertEquals(total + 8, reportedTotal());
    }

    @Test
    public void sessionKeptWithinValidTimeElseNew() {
        long now = System.currentTimeMillis();
        prefs().edit().putString("yzReporAppSessionIdKey", "kept")
                .putLong("yw_end_time", now - YwStatisticsConsts.USE_AGE_VALIDA_TIME + 10_000).commit();
        new UsageTracker(app);
        assertEquals("kept", YwStatisticsUtils.sessionId);
        prefs().edit().putLong("yw_end_time", now - YwStatisticsConsts.USE_AGE_VALIDA_TIME - 10_000).commit();
        new UsageTracker(app);
        assertNotEquals("kept", YwStatisticsUtils.sessionId);
        assertEquals(YwStatisticsUtils.sessionId, prefs().getString("yzReporAppSessionIdKey", null));
    }
}
