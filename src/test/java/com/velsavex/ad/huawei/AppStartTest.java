/*
 * Follows app start end to end: the manifest's application, the launcher splash and the game
 * activity it starts. It then checks the state HuaweiAd and analytics hold afterwards. A second
 * test checks the landscape sizes of the three native styles.
 */
package com.velsavex.ad.huawei;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.huawei.hms.ads.HwAds;
import com.huawei.hms.analytics.HiAnalytics;
import com.huawei.hms.analytics.HiAnalyticsInstance;
import com.huawei.hms.analytics.type.ReportPolicy;
import com.velsavex.example.GameActivity;
import com.velsavex.jni.JNIHelper;
import com.velsavex.jni.MyApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.EnumSet;
import java.util.List;

/** J1: application, launcher splash, then the main activity named by the local config. */
public class AppStartTest extends AdTestBase {

    @Test
    public void applicationSplashThenGameInitialisesEverything() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The manifest application must be MyApplication, and HwAds must already hold it as its
        // context before any activity starts.
        assertTrue(app instanceof MyApplication);
        assertSame(app, HwAds.getContext());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher entry is the splash, so start-up goes through SplashAdShowActivity before
        // the game.
        assertEquals(SplashAdShowActivity.class.getName(), launch.getComponent().getClassName());

        Activity splash = Robolectric.buildActivity(SplashAdShowActivity.class, launch).setup().get();
        // Moves main-looper time 3000 ms ahead; the test expects the splash to have started its
        // next activity by then.
        idleFor(3000);
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The next activity comes from the local config, and with the shipped config it is
        // GameActivity.
        assertEquals(GameActivity.class.getName(), next.getComponent().getClassName());

        Activity game = Robolectric.buildActivity(GameActivity.class, next).setup().get();
        idle();
        HuaweiAd ad = (HuaweiAd) JNIHelper.huaweiAd;
        // Setting up GameActivity is what binds it as the ad channel's _app.
        assertSame(game, ad._app);
        HiAnalyticsInstance analytics = HiAnalytics.getInstance(app);
        assertNotNull(analytics.getUserProfile("userId"));
        // Every ReportPolicy value is expected to be enabled, with the scheduled policy at a
        // threshold of 60.
        assertEquals(EnumSet.allOf(ReportPolicy.class), analytics.getReportPolicies());
        assertEquals(60, ReportPolicy.ON_SCHEDULED_TIME_POLICY.getThreshold());
        // portrait: full-width styles, 300 dp high first
        float d = game.getResources().getDisplayMetrics().density;
        // -1 is MATCH_PARENT. The height is 300 times density, rounded, so at density 1.5 it is
        // 450 px.
        assertEquals(-1, ad.native_style[0].getInt("width"));
        assertEquals(Math.round(300 * d), ad.native_style[0].getInt("height"));
        assertEquals(-1, ad.native_style[2].getInt("height"));
        // every list from the shipped config
        assertEquals(3, list(ad, "intersitialAdEntityList").size());
        assertEquals(2, list(ad, "bannerAdEntityList").size());
        assertEquals(1, ad.defaultInterstitialVideoAdList.size());
        assertEquals(2, ad.rewardVideoAdList.size());
        assertEquals(2, ad.nativeFloatAdList.size());
        assertTrue(ad.customBannerConfig.containsKey("home"));
        assertTrue(ad.defaultBannerConfig.containsKey("home"));
        assertTrue(ad.isSplash);
    }

    @Test
    public void landscapeGivesFixedSizeNativeStyles() throws Exception {
        // The leading + adds land to the current qualifiers. It must run before startGame builds
        // the activity, so the styles are computed for landscape.
        RuntimeEnvironment.setQualifiers("+land");
        Activity game = startGame();
        float d = game.getResources().getDisplayMetrics().density;
        // Width and height per style: two styles of 350 by 250, then one of 450 by 350. At density
        // 2 the third style is 900 by 700 px.
        int[][] expected = {{350, 250}, {350, 250}, {450, 350}};
        for (int i = 0; i < 3; i++) {
            assertEquals(Math.round(expected[i][0] * d), huaweiAd.native_style[i].getInt("width"));
            assertEquals(Math.round(expected[i][1] * d), huaweiAd.native_style[i].getInt("height"));
        }
    }

    /**
     * Reads a private list field of HuaweiAd by name through reflection, so renaming the field
     * breaks these tests only at run time.
     */
    private static List<?> list(HuaweiAd ad, String name) throws Exception {
        Field f = HuaweiAd.class.getDeclaredField(name);
        f.setAccessible(true);
        return (List<?>) f.get(ad);
    }
}
