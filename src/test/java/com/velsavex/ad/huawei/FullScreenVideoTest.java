/*
 * Checks showFullScreenVideo. A successful interstitial video keeps insertVideoIsPlayIng set until
 * it closes after AdStandIn.VIEWING_TIME_MS of looper time. When its single config fails,
 * show_fail is reported once and there is no success.
 */
package com.velsavex.ad.huawei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.huawei.hms.ads.AdStandIn;

import org.junit.Test;

import java.util.Collections;

public class FullScreenVideoTest extends AdTestBase {

    @Test
    public void showsInterstitialVideoUntilClosed() {
        startGame();
        huaweiAd.showFullScreenVideo();
        idle();
        assertTrue(events.toString(), events.contains("ad_intersititial_video_show_success"));
        assertTrue(huaweiAd.insertVideoIsPlayIng);
        idleFor(AdStandIn.VIEWING_TIME_MS);
        assertFalse(huaweiAd.insertVideoIsPlayIng);
    }

    @Test
    public void allFailedReportsShowFail() {
        startGame();
        AdStandIn.failLoad("inter_video_1", 3);
        huaweiAd.showFullScreenVideo();
        idle();
        assertEquals(events.toString(), 1, Collections.frequency(events, "ad_intersititial_video_show_fail"));
        assertFalse(events.contains("ad_intersititial_video_show_success"));
    }
}
