/*
 * Checks that ADActivity, started with an ad_type extra, shows the ad HuaweiAd already holds for
 * that type about 100 ms after creation and records itself as that ad's host. Each test loads the
 * held ad and attaches a listener that records its opening before the activity is built, so the
 * recorded events show which ad opened and when.
 */
package com.velsavex.ad.huawei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.InterstitialAd;
import com.huawei.hms.ads.reward.RewardAd;
import com.huawei.hms.ads.reward.RewardAdStatusListener;
import com.velsavex.jni.MyApplication;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AdActivityTest extends AdTestBase {

    /**
     * Builds ADActivity through create only, with the ad_type extra that selects which held ad it
     * shows.
     */
    private static Activity host(String type) {
        Intent intent = new Intent(MyApplication.myApplication, ADActivity.class).putExtra("ad_type", type);
        return Robolectric.buildActivity(ADActivity.class, intent).create().get();
    }

    private InterstitialAd loadedInterstitial(String name) {
        InterstitialAd ad = new InterstitialAd(MyApplication.myApplication);
        ad.setAdId(name);
        ad.loadAd(new AdParam.Builder().build());
        idle();
        // The listener goes on after loading, so only the opening is recorded, under the ad's own
        // name.
        ad.setAdListener(new AdListener() {
            @Override
            public void onAdOpened() { events.add(name); }
        });
        return ad;
    }

    @Test
    public void rewardTypeShowsHeldRewardAdOnItself100msAfterCreation() {
        huaweiAd.LayaRewardAd = new RewardAd(MyApplication.myApplication, "reward_1");
        huaweiAd.LayaRewardAd.loadAd(new AdParam.Builder().build(), null);
        idle();
        huaweiAd.rewardAdStatusListener = new RewardAdStatusListener() {
            @Override
            public void onRewardAdOpened() { events.add("opened"); }
        };
        Activity a = host("reward");
        // Nothing opens within 90 ms; 20 ms more, 110 in total, passes the 100 ms delay.
        idleFor(90);
        assertTrue(events.toString(), events.isEmpty());
        idleFor(20);
        assertEquals("[opened]", events.toString());
        // The activity records itself as the reward ad's host.
        assertSame(a, huaweiAd.showRewardVideoAdActivity);
    }

    @Test
    public void insertTypesShowHeldInterstitialsAndReplaceOpenHost() {
        huaweiAd.LayaInterstitialAd = loadedInterstitial("insert");
        huaweiAd.LayaInterVideoAd = loadedInterstitial("insertVideo");
        Activity insert = host("insert");
        Activity video = host("insertVideo");
        // 110 ms covers the delay for both hosts, each showing its own held ad.
        idleFor(110);
        assertEquals("[insert, insertVideo]", events.toString());
        assertSame(insert, huaweiAd.showIntersitialAdActivity);
        assertSame(video, huaweiAd.showInterVideoAdActivity);

        huaweiAd.LayaInterstitialAd = loadedInterstitial("insert2");
        // A second insert host opened while the first is still open finishes the first and
        // replaces it as showIntersitialAdActivity.
        Activity second = host("insert");
        idleFor(110);
        assertTrue(events.contains("insert2"));
        assertTrue(insert.isFinishing());
        assertSame(second, huaweiAd.showIntersitialAdActivity);
    }
}
