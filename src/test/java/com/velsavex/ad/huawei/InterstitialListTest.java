/*
 * Checks the two interstitial lists, native and default, shown by index. The tests cover which ad
 * shows, on which activity it appears, which style a native ad gets, and how an exhausted native
 * list falls over to the default list.
 */
package com.velsavex.ad.huawei;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;

import com.huawei.hms.ads.AdStandIn;
import com.huawei.hms.ads.nativead.NativeView;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

public class InterstitialListTest extends ShownAdsBase {

    /**
     * Sets up both lists on a fresh game, since the tests need them in place before showing by
     * index.
     */
    private Activity startLists() {
        Activity a = startGame();
        huaweiAd.initNativeIntersitialList();
        huaweiAd.initDefaultInterstitialAd();
        return a;
    }

    /** Runs at most 100 due tasks, so a fallback loop fails the test instead of hanging it. */
    private static void runTasks() {
        ShadowLooper looper = shadowOf(getMainLooper());
        for (int i = 0; i < 100 && !looper.isIdle(); i++) looper.runOneTask();
    }

    @Test
    public void showsNativeThenDefaultListAd() {
        Activity a = startLists();
        huaweiAd.showNativeIntersetAd(0);
        idle();
        assertNotNull(events.toString(), ad(a, "native_list_1"));
        assertEquals(1, count("ad_intersititial_show_success"));
        huaweiAd.showDefaultInterstitialAd(0);
        idle();
        assertEquals(events.toString(), 2, count("ad_intersititial_show_success"));
    }

    @Test
    public void recreatedGameShowsOnItsNewActivity() {
        startLists();
        huaweiAd.showNativeIntersetAd(0);
        idle();
        // A second startGame gives a new activity, and the next show must go to it, not to the
        // first one.
        Activity recreated = startLists();
        huaweiAd.showNativeIntersetAd(0);
        idle();
        assertNotNull(ad(recreated, "native_list_1"));
    }

    @Test
    public void nativeAdsRotateStylesByShowCount() {
        Activity a = startLists();
        int[] heights = new int[5];
        for (int i = 0; i < heights.length; i++) {
            huaweiAd.showNativeIntersetAd(0);
            idle();
            NativeView v = ad(a, "native_list_1");
            heights[i] = v.getLayoutParams().height;
            v.performClick();
        }
        int s0 = dp(a, 300);
        // Styles rotate by show count: the first style twice, then two others, then the first
        // again, so the fifth show matches the first. The MATCH_PARENT height matches the third
        // portrait native style.
        assertArrayEquals(new int[] {s0, s0, dp(a, 600), ViewGroup.LayoutParams.MATCH_PARENT, s0}, heights);
    }

    @Test
    public void exhaustedNativeListCrossesToDefaultOnce() throws Exception {
        startLists();
        AdStandIn.failLoad("native_list_1", 3);
        AdStandIn.failLoad("native_list_2", 3);
        AdStandIn.failLoad("default_list_1", 3);
        huaweiAd.showNativeIntersetAd(0);
        runTasks();
        assertEquals(events.toString(), 1, count("ad_intersititial_show_fail"));
        // This one failed show sends four native list events and two default list events to
        // analytics.
        assertEquals(4, Collections.frequency(analyticsEvents(), "ad_native_intersititial"));
        assertEquals(2, Collections.frequency(analyticsEvents(), "ad_intersititial"));

        AdStandIn.reset();
        AdStandIn.failLoad("native_list_1", 3);
        AdStandIn.failLoad("native_list_2", 3);
        // After the reset only the native list fails, so the cross to the default list succeeds
        // once.
        huaweiAd.showNativeIntersetAd(0);
        idle();
        assertEquals(events.toString(), 1, count("ad_intersititial_show_success"));

        // With the default list first, the test expects a second failure and no new success.
        config("intersititial_first_ad", "default");
        huaweiAd.showNativeIntersetAd(0);
        runTasks();
        assertEquals(events.toString(), 2, count("ad_intersititial_show_fail"));
        assertEquals(1, count("ad_intersititial_show_success"));
    }
}
