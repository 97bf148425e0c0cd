/*
 * Exercises SplashAdShowActivity and huaweiAd.doRestart, checking three things: analytics event
 * names in order, which ad id is requested, and that the activity hands over to GameActivity
 * exactly once. The splash field holds the controller of the latest opened activity. The seen
 * field marks how far newEvents has read the shared event list, so each check sees only what
 * happened since the previous read. Looper time drives the timings: SPLASH_TIME_MS until a shown
 * ad is dismissed, 10000 ms when the ad never answers, and 500 ms from doRestart to the splash
 * start.
 */
package com.velsavex.ad.huawei;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.huawei.hms.ads.AdStandIn;
import com.huawei.hms.ads.ExSplashService;
import com.huawei.hms.analytics.HiAnalytics;
import com.velsavex.Local.LocalTools;
import com.velsavex.example.GameActivity;
import com.velsavex.jni.JNIHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import java.util.Arrays;
import java.util.List;

/** J2 cold-start splash, J3 splash on return (doRestart), J17 express splash service. */
public class SplashTest extends AdTestBase {
    /**
     * Passed as the data extra to open the unlock variant, whose events carry the ad_unlock_splash
     * prefix.
     */
    private static final String UNLOCK = "\u89e3\u9501";
    private ActivityController<SplashAdShowActivity> splash;
    /**
     * Index into analyticsEvents up to which newEvents has already returned events.
     */
    private int seen;

    private SplashAdShowActivity open(String data) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SplashAdShowActivity.class);
        if (data != null) i.putExtra("data", data);
        splash = Robolectric.buildActivity(SplashAdShowActivity.class, i).setup();
        return splash.get();
    }

    /** Analytics event names reported since the last call. */
    private List<String> newEvents() {
        List<String> all = analyticsEvents();
        List<String> fresh = all.subList(seen, all.size());
        // Moving seen to the end makes the next call return only events added after this one.
        seen = all.size();
        return fresh;
    }

    private void assertLeftForGameOnce() {
        // getNextStartedActivity consumes the intent, so a null on the second call after 10 more
        // seconds proves no later timer or callback starts the game again.
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertNotNull("splash did not leave", next);
        assertEquals(GameActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());
        idleFor(10_000);
        assertNull("left twice", shadowOf(splash.get()).getNextStartedActivity());
    }

    @Test
    public void coldStartSplashShowsFirstIdThenLeavesOnDismissal() {
        SplashAdShowActivity a = open(null);
        idle();
        // ad_splash appears twice, once for the request and once for the show; bundle 0 is the
        // request report.
        assertEquals(Arrays.asList("ad_splash", "ad_splash_request_success", "ad_splash", "ad_splash_show_success"), newEvents());
        Bundle request = HiAnalytics.getInstance(a).getEventParams().get(0);
        assertEquals("splash_1", request.getString("ad_id"));
        assertEquals("REQUEST_SUCCESS", request.getString("status"));
        assertEquals(View.GONE, a.findViewById(R.id.logo_area).getVisibility());
        // SPLASH_TIME_MS is 3000: at 2999 ms the ad is still up, and the one extra millisecond
        // triggers the dismissal and the hand-over.
        idleFor(AdStandIn.SPLASH_TIME_MS - 1);
        assertNull(shadowOf(a).getNextStartedActivity());
        idleFor(1);
        assertLeftForGameOnce();
    }

    @Test
    public void eachExitLeavesOnceUnderItsEventNames() {
        // With the only splash id failing, the activity leaves at once. The same failure is then
        // checked under the unlock names when the data extra is UNLOCK.
        AdStandIn.failLoad("splash_1", 3);
        open(null);
        idle();
        assertTrue(newEvents().contains("ad_splash_request_fail"));
        assertLeftForGameOnce();
        // Discards the events of the first hand-over so the next check starts clean.
        newEvents();
        open(UNLOCK);
        idle();
        List<String> events = newEvents();
        assertTrue(events.contains("ad_unlock_splash_request_fail"));
        assertFalse(events.contains("ad_splash_request_fail"));
        assertLeftForGameOnce();
        newEvents();

        AdStandIn.reset();
        SplashAdShowActivity a = open(UNLOCK);
        idle();
        assertEquals(Arrays.asList("ad_splash", "ad_unlock_splash_request_success", "ad_splash", "ad_unlock_splash_show_success"), newEvents());
        // A pause and resume before a click does not leave; the same pair after a click does.
        splash.pause().resume();
        assertNull("a plain return keeps waiting", shadowOf(a).getNextStartedActivity());
        a.splashView.performClick();
        assertTrue(newEvents().contains("ad_unlock_splash_click"));
        splash.pause().resume();
        assertLeftForGameOnce();
        newEvents();

        // Built with create only, so the splash view can be destroyed before start and resume run.
        splash = Robolectric.buildActivity(SplashAdShowActivity.class).create();
        a = splash.get();
        a.splashView.destroyView(); // the ad never answers
        splash.start().resume();
        idleFor(5_000);
        splash.pause().stop();
        idleFor(10_000); // in the background
        assertNull(shadowOf(a).getNextStartedActivity());
        newEvents(); // the app's exit while in the background
        // On return the time-out starts over: no hand-over at 9900 ms, the show failure and leave
        // at 10000 ms, though 5000 ms had passed before the pause and the background time did not
        // count.
        splash.start().resume();
        idleFor(9_900);
        assertNull(shadowOf(a).getNextStartedActivity());
        idleFor(100);
        assertEquals(Arrays.asList("ad_splash", "ad_splash_show_fail"), newEvents());
        assertLeftForGameOnce();
    }

    @Test
    public void restartOpensUnlockSplashHalfASecondLater() {
        Activity game = startGame();
        huaweiAd.doRestart();
        // Checks the boundary: nothing at 499 ms, the splash intent at exactly 500 ms.
        idleFor(499);
        assertNull(shadowOf(game).getNextStartedActivity());
        idleFor(1);
        Intent i = shadowOf(game).getNextStartedActivity();
        assertEquals(SplashAdShowActivity.class.getName(), i.getComponent().getClassName());
        newEvents();
        // Started from doRestart's intent, the splash reports under the unlock names, as it does
        // with open(UNLOCK).
        Robolectric.buildActivity(SplashAdShowActivity.class, i).setup();
        idle();
        assertTrue(newEvents().containsAll(Arrays.asList("ad_unlock_splash_request_success", "ad_unlock_splash_show_success")));
    }

    @Test
    public void restartFollowsIntervalAndMarketFlag() throws Exception {
        Activity game = startGame();
        // With a 30 second interval, 29000 ms since the last splash is too soon and 30000 ms is
        // enough, so the bound is inclusive.
        config("splash_interval_time", 30);
        assertRestart(game, 29_000, false);
        assertRestart(game, 30_000, true);
        huaweiAd.doRestart(); // the splash just started
        idleFor(500);
        assertNull(shadowOf(game).getNextStartedActivity());
        // The market flag forces a start even at 0 ms since the last splash, and is cleared once
        // used.
        JNIHelper.is_splash_market = true;
        assertRestart(game, 0, true);
        assertFalse(JNIHelper.is_splash_market);
    }

    private void assertRestart(Activity game, long sinceLastSplash, boolean starts) {
        // splash_time holds epoch milliseconds of the last splash; back-dating it by
        // sinceLastSplash makes that much time appear to have passed without moving the clock.
        LocalTools.setLocalDataLong("splash_time", System.currentTimeMillis() - sinceLastSplash);
        huaweiAd.doRestart();
        idleFor(500);
        assertEquals(starts, shadowOf(game).getNextStartedActivity() != null);
    }

    @Test
    public void splashPassesAgreementToExpressSplashServiceAndHearsDisplayed() {
        // A one-element array lets the anonymous service record the flag; null means
        // enableUserInfo was never called.
        final Boolean[] enabled = {null};
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        app.setComponentNameAndServiceForBindService(new ComponentName("com.huawei.hwid", "ExSplash"),
                new ExSplashService.Stub() {
                    public void enableUserInfo(boolean enable) { enabled[0] = enable; }
                });
        open(null);
        idle();
        assertEquals(Boolean.TRUE, enabled[0]);
        // One unbound connection, checked before destroy, means the activity released the binding
        // after sending the flag.
        assertEquals(1, app.getUnboundServiceConnections().size());
        Intent displayed = new Intent("com.huawei.hms.ads.EXSPLASH_DISPLAYED");
        assertTrue(app.hasReceiverForIntent(displayed));
        // The displayed receiver is registered while the splash lives and is gone once it is
        // destroyed.
        splash.pause().stop().destroy();
        assertFalse(app.hasReceiverForIntent(displayed));
    }
}
