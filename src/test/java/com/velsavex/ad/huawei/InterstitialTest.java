/*
 * Checks showInterstitial: the native interstitial first, then the default interstitial and the
 * interstitial reward video as fallbacks, and error_all once all of them fail. It also checks
 * test_model alternation, banner hiding on impression and the native close button.
 */
package com.velsavex.ad.huawei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.huawei.hms.ads.AdStandIn;
import com.huawei.hms.ads.nativead.NativeView;

import org.junit.Test;

public class InterstitialTest extends ShownAdsBase {

    @Test
    public void showsNativeInterstitial() {
        Activity a = startGame();
        huaweiAd.showInterstitial();
        idle();
        assertNotNull(events.toString(), ad(a, "native_inter_1"));
        assertTrue(events.contains("ad_native_intersititial_show_success"));
        // A native success also reports the overall show_all event.
        assertTrue(events.contains("ad_intersititial_show_all"));
    }

    @Test
    public void failureHandsOnDownTheChainToErrorAll() {
        startGame();
        AdStandIn.failLoad("native_inter_1", 3);
        huaweiAd.showInterstitial();
        idle();
        assertEquals(events.toString(), 1, count("ad_intersititial_show_success"));
        // Waiting out the viewing time ends this ad before the next show.
        idleFor(AdStandIn.VIEWING_TIME_MS);
        // With inter_1 failing as well, the reward-video interstitial is the next step.
        AdStandIn.failLoad("inter_1", 3);
        huaweiAd.showInterstitial();
        idle();
        assertEquals(events.toString(), 1, count("ad_intersititial_reward_video_show_success"));
        idleFor(AdStandIn.VIEWING_TIME_MS);
        AdStandIn.failLoad("inter_reward_1", 3);
        huaweiAd.showInterstitial();
        idle();
        // With the whole chain failing, error_all is reported once; show_all counts only the two
        // runs that showed an ad.
        assertEquals(events.toString(), 1, count("ad_intersititial_error_all"));
        assertEquals(2, count("ad_intersititial_show_all"));
    }

    @Test
    public void testModelAlternatesFirstTwoConfigs() throws Exception {
        // test_model alternates the first two configs: native on the first show and default on the
        // second, with one request each.
        config("intersititial_first_ad", "test_model");
        Activity a = startGame();
        huaweiAd.showInterstitial();
        idle();
        assertNotNull(ad(a, "native_inter_1"));
        huaweiAd.showInterstitial();
        idle();
        assertEquals(events.toString(), 1, count("ad_intersititial_show_success"));
        assertEquals(1, count("ad_native_intersititial_request"));
        assertEquals(1, count("ad_intersititial_request"));
    }

    @Test
    public void impressionHidesBannerAndKeepsItHidden() {
        Activity a = startGame();
        huaweiAd.showBanner("{\"location\":\"game\",\"isTimeRefresh\":false}");
        idle();
        assertNotNull(ad(a, "native_banner_1"));
        huaweiAd.showInterstitial();
        idle();
        // An interstitial impression removes the banner.
        assertNull(ad(a, "native_banner_1"));
        huaweiAd.showBanner("{\"location\":\"game\",\"isTimeRefresh\":true}");
        idle();
        assertNull(ad(a, "native_banner_1"));
        // A timed refresh afterwards neither requests nor shows a banner, so the request count
        // stays at 1.
        assertEquals(1, count("ad_banner_request_all"));
    }

    @Test
    public void nativeCloseButtonAppearsAfterDelayAndClicksClose() throws Exception {
        // Sets the close button size, which is checked as the button's width below.
        config("intersititia_close_but_size", 30);
        Activity a = startGame();
        huaweiAd.showInterstitial();
        idle();
        View close = ad(a, "native_inter_1").findViewById(R.id.native_close);
        assertEquals(dp(a, 30), close.getLayoutParams().width);
        // The close button starts at 0.8 alpha, stays invisible through 1900 ms and is visible by
        // 2100 ms, so it appears between those two times.
        assertEquals(0.8f, close.getAlpha(), 0.01f);
        idleFor(1900);
        assertEquals(View.INVISIBLE, close.getVisibility());
        idleFor(200);
        assertEquals(View.VISIBLE, close.getVisibility());
        close.performClick();
        assertNull(ad(a, "native_inter_1"));
        // Closing removes the ad and clears isShowInterstitial.
        assertFalse(huaweiAd.isShowInterstitial);

        huaweiAd.showInterstitial();
        idle();
        NativeView second = ad(a, "native_inter_1");
        // Clicking the ad itself also closes it and reports a click success.
        second.performClick();
        assertNull(ad(a, "native_inter_1"));
        assertTrue(events.contains("ad_native_intersititial_click_success"));
    }
}
