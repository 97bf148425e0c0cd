/*
 * Checks the floating native icon: showNativeIcon places it from JSON x and y values,
 * hideFloatIcon removes it, and a failed config hands on to the next one.
 */
package com.velsavex.ad.huawei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import com.huawei.hms.ads.AdStandIn;
import com.huawei.hms.ads.nativead.NativeView;

import org.junit.Test;

public class FloatIconTest extends ShownAdsBase {
    /**
     * x and y become the icon's left and top margins.
     */
    private static final String AT = "{\"x\":20,\"y\":200}";

    @Test
    public void showsIconWhereParmePlacesItUntilHidden() {
        Activity a = startGame();
        huaweiAd.showNativeIcon(AT);
        idle();
        NativeView icon = ad(a, "float_1");
        assertNotNull(events.toString(), icon);
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) icon.getLayoutParams();
        assertEquals(dp(a, 20), lp.leftMargin);
        assertEquals(dp(a, 200), lp.topMargin);
        assertTrue(events.contains("ad_icon_show_success"));
        huaweiAd.hideFloatIcon();
        assertNull(ad(a, "float_1"));
    }

    @Test
    public void preloadHiddenBeforeShowIsLoadedAgain() throws Exception {
        // With one icon preloaded at start, hiding before any show must not leave the next show
        // without an ad, because the preload is loaded again.
        config("native_float_id_pre_load_count", 1);
        Activity a = startGame();
        huaweiAd.hideFloatIcon();
        huaweiAd.showNativeIcon(AT);
        idle();
        assertNotNull(ad(a, "float_1"));
        assertTrue(events.toString(), events.contains("ad_icon_show_success"));
    }

    @Test
    public void failureHandsOnAndAllFailedReportsShowFail() {
        Activity a = startGame();
        // float_1 failing hands on to float_2, which keeps the position from parme.
        AdStandIn.failLoad("float_1", 3);
        huaweiAd.showNativeIcon(AT);
        idle();
        NativeView icon = ad(a, "float_2");
        assertNotNull(events.toString(), icon);
        assertEquals(dp(a, 200), ((ViewGroup.MarginLayoutParams) icon.getLayoutParams()).topMargin);
        huaweiAd.hideFloatIcon();
        // With both configs failing, show_fail is reported once and no NativeView remains.
        AdStandIn.failLoad("float_2", 3);
        huaweiAd.showNativeIcon(AT);
        idle();
        assertEquals(1, count("ad_icon_show_fail"));
        assertEquals(0, shown(a, NativeView.class).size());
    }
}
