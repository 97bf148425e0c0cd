/*
 * Drives the reward video path of huaweiAd and checks three things: the game-facing events, the
 * videoAdIsPlayIng flag and the statuses reported under ad_reward_video. Each test starts the game
 * and calls showVideo. It then advances the main looper past AdStandIn.VIEWING_TIME_MS so the ad's
 * delayed close can run. AdStandIn settings choose the case: a full view, an early close, failed
 * loads on both reward ids, or a second call while the first ad plays.
 */
package com.velsavex.ad.huawei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.huawei.hms.ads.AdStandIn;
import com.huawei.hms.analytics.HiAnalytics;
import com.velsavex.jni.MyApplication;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RewardVideoTest extends AdTestBase {

    @Test
    public void watchedToTheEndCompletes() {
        startGame();
        huaweiAd.showVideo();
        // VIEWING_TIME_MS is 5000, so 5100 ms of looper time lets the delayed close fire with 100
        // ms to spare.
        idleFor(AdStandIn.VIEWING_TIME_MS + 100);
        assertTrue(events.toString(), events.contains("complete:Video"));
        assertEquals(false, huaweiAd.videoAdIsPlayIng);
        assertTrue(rewardStatuses().contains("REWARD_SUCCESS"));
        assertFalse(rewardStatuses().contains("REWARD_FAIL"));
    }

    /** The statuses reported under ad_reward_video, in order. */
    private static List<String> rewardStatuses() {
        List<String> names = analyticsEvents();
        List<Bundle> params = HiAnalytics.getInstance(MyApplication.myApplication).getEventParams();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < names.size(); i++) {
            // Pairs name i with bundle i, so this relies on every reported event adding exactly
            // one bundle to the parameter list.
            if (names.get(i).equals("ad_reward_video")) out.add(params.get(i).getString("status"));
        }
        return out;
    }

    @Test
    public void closedEarlyFailsWithoutCompletion() {
        startGame();
        // Set before showVideo so the ad closes right after it opens; the asserts expect a failure
        // with no completion.
        AdStandIn.closeEarly(true);
        huaweiAd.showVideo();
        idleFor(AdStandIn.VIEWING_TIME_MS + 100);
        assertTrue(events.toString(), events.contains("fail:Video:请观看完整视频！"));
        assertFalse(events.contains("complete:Video"));
        assertFalse(huaweiAd.videoAdIsPlayIng);
        assertTrue(rewardStatuses().contains("REWARD_FAIL"));
    }

    @Test
    public void exhaustedChainFailsAndFailureHandsOn() {
        // Error code 3 on both ids makes every load in the chain fail, yet exactly one no-video
        // failure must reach the game, not one per id.
        AdStandIn.failLoad("reward_1", 3);
        AdStandIn.failLoad("reward_2", 3);
        startGame();
        huaweiAd.showVideo();
        idle();
        assertEquals(events.toString(), 1, Collections.frequency(events, "fail:Video:暂无视频广告"));
        assertFalse(huaweiAd.videoAdIsPlayIng);
        // reset clears both errors and then only reward_1 fails again. The next showVideo
        // completes only if loading moves on to reward_2. The failure count staying at 1 shows the
        // earlier failure is not reported again.
        AdStandIn.reset();
        AdStandIn.failLoad("reward_1", 3);
        huaweiAd.showVideo();
        idleFor(AdStandIn.VIEWING_TIME_MS + 100);
        assertTrue(events.toString(), events.contains("complete:Video"));
        assertEquals(1, Collections.frequency(events, "fail:Video:暂无视频广告"));
    }

    @Test
    public void secondCallWhilePlayingOnlyToasts() {
        startGame();
        huaweiAd.showVideo();
        idle();
        // Called after idle, while the first ad is still inside its 5000 ms viewing time; only a
        // toast is expected, with one show event and one completion in all.
        huaweiAd.showVideo();
        idleFor(AdStandIn.VIEWING_TIME_MS + 100);
        assertEquals("视频广告加载中···", ShadowToast.getTextOfLatestToast());
        assertEquals(1, Collections.frequency(events, "ad_video_show_all"));
        assertEquals(1, Collections.frequency(events, "complete:Video"));
    }
}
