/*
 * Checks the game services float window: initHuaweiCore shows it once init succeeds, doPause hides
 * it, and doResume shows it again.
 */
package com.velsavex.ad.huawei;

import static org.junit.Assert.*;

import android.app.Activity;

import com.huawei.hms.jos.JosApps;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.jos.games.buoy.BuoyClient;

import org.junit.Test;

/** J14: HMS game services init, and the float window on resume and pause. */
public class HuaweiCoreTest extends AdTestBase {

    @Test
    public void initShowsFloatWindowPauseHidesResumeShows() {
        Activity game = startGame();
        huaweiAd.initHuaweiCore();
        idle();
        BuoyClient buoy = Games.getBuoyClient(game);
        assertTrue(buoy.isFloatWindowShown());
        huaweiAd.doPause();
        assertFalse(buoy.isFloatWindowShown());
        huaweiAd.doResume();
        assertTrue(buoy.isFloatWindowShown());
    }

    @Test
    public void initRetriesOnlyOn907135003() {
        Activity game = startGame();
        // Error 7401 is not retried, so the window stays hidden; only 907135003 leads to a retry,
        // which then succeeds and shows the window.
        JosApps.failNextInit(7401);
        huaweiAd.initHuaweiCore();
        idle();
        assertFalse(Games.getBuoyClient(game).isFloatWindowShown());
        JosApps.failNextInit(907135003);
        huaweiAd.initHuaweiCore();
        idle();
        assertTrue(Games.getBuoyClient(game).isFloatWindowShown());
    }
}
