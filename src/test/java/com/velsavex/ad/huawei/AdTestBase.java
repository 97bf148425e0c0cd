package com.velsavex.ad.huawei;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.huawei.hms.ads.AdStandIn;
import com.huawei.hms.analytics.HiAnalytics;
import com.velsavex.jni.JNIHelper;
import com.velsavex.jni.MyApplication;
import com.velsavex.sdk.IAdListeners;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Shared set-up: the application from the manifest has created HuaweiAd; a test plays the game,
 * handing its own recording listeners to init on a visible activity.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AdTestBase {

    /** What the game's IAdListeners received: "key", "fail:type:msg" and "complete:type". */
    protected final List<String> events = new ArrayList<>();
    protected final IAdListeners listeners = new IAdListeners() {
        public void sendEvent(String key, String msg) { events.add(key); }
        public void doFail(String type, String msg) { events.add("fail:" + type + ":" + msg); }
        public void doComplete(String type) { events.add("complete:" + type); }
    };
    protected HuaweiAd huaweiAd;

    @Before
    public void resetStatics() throws Exception {
        AdStandIn.reset();
        JNIHelper.is_splash_market = false;
        huaweiAd = (HuaweiAd) JNIHelper.huaweiAd;
    }

    /** Sets a local config value for this test (the next application reloads the shipped file). */
    protected static void config(String key, Object value) throws Exception {
        JNIHelper.isLocalConfigKey(key);
        Field f = JNIHelper.class.getDeclaredField("localConfig");
        f.setAccessible(true);
        ((JSONObject) f.get(null)).put(key, value);
    }

    /** A visible activity on which the game has called init and initNativeInterstitial. */
    protected Activity startGame() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        huaweiAd.init(activity, null, listeners, null, null);
        huaweiAd.initNativeInterstitial();
        idle();
        return activity;
    }

    protected static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    protected static void idleFor(long millis) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static List<String> analyticsEvents() {
        return HiAnalytics.getInstance(MyApplication.myApplication).getEventNames();
    }
}
