package com.velsavex.ad.huawei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.huawei.hms.ads.AdStandIn;
import com.huawei.hms.ads.banner.BannerView;
import com.huawei.hms.ads.nativead.NativeView;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.Collections;

/**
 * Drives showBanner and hideBanner on a started game and checks which banner view appears, where
 * it sits and what it reports. The native config is tried first, with the default BannerView as
 * fallback. The banner_first_ad, request_banner_interval and is_banner_scene_refresh settings
 * change which one is asked for and whether a request is made at all.
 */
public class BannerTest extends ShownAdsBase {
    /**
     * isTimeRefresh false marks a scene request, which is_banner_scene_refresh governs; timed
     * refresh requests are sent with true.
     */
    private static final String GAME = "{\"location\":\"game\",\"isTimeRefresh\":false}";

    @Test
    public void showsNativeBannerAtBottomUntilHidden() {
        Activity a = startGame();
        huaweiAd.showBanner(GAME);
        idle();
        NativeView banner = ad(a, "native_banner_1");
        assertNotNull(events.toString(), banner);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) banner.getLayoutParams();
        // The banner is pinned to the bottom of its RelativeLayout parent.
        assertEquals(RelativeLayout.TRUE, lp.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
        assertTrue(events.contains("ad_banner_show_all"));
        ViewGroup content = a.findViewById(android.R.id.content);
        // Counting the content view's children around the click checks that the refresh replaces
        // the banner in place instead of adding another layer.
        int layers = content.getChildCount();
        banner.performClick(); // refreshes the banner
        idle();
        assertNotNull(ad(a, "native_banner_1"));
        assertEquals(layers, content.getChildCount());
        huaweiAd.hideBanner("game");
        assertNull(ad(a, "native_banner_1"));
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void defaultBannerKeepsItsViewWhileSizeIsUnchanged() {
        Activity a = startGame();
        // With native_banner_1 failing, the chain moves on to the default BannerView.
        AdStandIn.failLoad("native_banner_1", 3);
        huaweiAd.showBanner(GAME);
        idle();
        BannerView first = shown(a, BannerView.class).get(0);
        huaweiAd.hideBanner("game");
        huaweiAd.showBanner(GAME);
        idle();
        // Equality with a singleton list proves that exactly one BannerView is shown and that it
        // is the same instance as on the first show.
        assertEquals(Collections.singletonList(first), shown(a, BannerView.class));
    }

    @Test
    public void failedConfigHandsOnAndAllFailedReportsErrorAll() {
        Activity a = startGame();
        AdStandIn.failLoad("native_banner_1", 3);
        huaweiAd.showBanner(GAME);
        idle();
        // The native failure hands on to the default config, which still counts as a banner show
        // success.
        assertEquals(1, shown(a, BannerView.class).size());
        assertTrue(events.contains("ad_banner_show_success"));
        huaweiAd.hideBanner("game");
        assertEquals(0, shown(a, BannerView.class).size());
        // Now the default config fails too, so the whole chain is exhausted.
        AdStandIn.failLoad("banner_1", 3);
        huaweiAd.showBanner(GAME);
        idle();
        // error_all is reported once for the exhausted request, and no banner view stays behind.
        assertEquals(events.toString(), 1, count("ad_banner_error_all"));
        assertEquals(0, shown(a, BannerView.class).size());
    }

    @Test
    public void testModelAlternatesAndThrottlesAndSceneRefreshKeepsBanner() throws Exception {
        // test_model alternates configs per request: native first, then the default BannerView.
        config("banner_first_ad", "test_model");
        // An interval of 0 lets the second request through at once.
        config("request_banner_interval", 0);
        Activity a = startGame();
        huaweiAd.showBanner(GAME);
        idle();
        assertNotNull(ad(a, "native_banner_1"));
        huaweiAd.showBanner(GAME);
        idle();
        // The second request replaces the native banner with the default one rather than adding a
        // second banner.
        assertNull(ad(a, "native_banner_1"));
        assertEquals(1, shown(a, BannerView.class).size());
        // With an interval of 60, the timed refresh comes too soon after the last request, so no
        // request is counted and the total stays at 2.
        config("request_banner_interval", 60);
        huaweiAd.showBanner("{\"location\":\"game\",\"isTimeRefresh\":true}");
        assertEquals(2, count("ad_banner_request_all"));

        config("banner_first_ad", "native");
        config("request_banner_interval", 0);
        // With scene refresh off, a request with isTimeRefresh false makes no new request and the
        // default banner stays.
        config("is_banner_scene_refresh", false);
        huaweiAd.showBanner(GAME);
        idle();
        assertEquals(2, count("ad_banner_request_all"));
        assertEquals(1, shown(a, BannerView.class).size());
        // A timed refresh still goes out, and with native first again it shows native_banner_1.
        huaweiAd.showBanner("{\"location\":\"game\",\"isTimeRefresh\":true}");
        idle();
        assertEquals(3, count("ad_banner_request_all"));
        assertNotNull(ad(a, "native_banner_1"));
    }

    @Test
    public void customSizeApplies() {
        Activity a = startGame();
        // The home location has its own banner config entry, which gives 300 by 100 here instead
        // of the full width the game location gets.
        huaweiAd.showBanner("{\"location\":\"home\",\"isTimeRefresh\":false}");
        idle();
        NativeView banner = ad(a, "native_banner_1");
        assertEquals(dp(a, 300), banner.getLayoutParams().width);
        assertEquals(dp(a, 100), banner.getLayoutParams().height);
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeFullWidthBecomes350dp() {
        Activity a = startGame();
        huaweiAd.showBanner(GAME);
        idle();
        NativeView banner = ad(a, "native_banner_1");
        assertEquals(dp(a, 350), banner.getLayoutParams().width);
        // In landscape the full-width style becomes a fixed 350 wide and 80 high.
        assertEquals(dp(a, 80), banner.getLayoutParams().height);
    }
}
