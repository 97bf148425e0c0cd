/*
 * Robolectric test that boots the manifest's application and runs the launcher splash activity. It
 * then follows the intent the splash starts and runs that activity too, printing each class name
 * along the way.
 */
package com.velsavex.example;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.velsavex.ad.huawei.SplashAdShowActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Starts the app under Robolectric, its host here: the application from the manifest, the launcher
 * splash, then the main activity it leads to. It prints each activity created; the game's
 * listeners print each event.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        // The callback is registered before any activity is built, so both the splash and the main
        // activity report their creation.
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity activity, Bundle state) {
                System.out.println("activity started: " + activity.getClass().getName());
            }
            public void onActivityStarted(Activity activity) { }
            public void onActivityResumed(Activity activity) { }
            public void onActivityPaused(Activity activity) { }
            public void onActivityStopped(Activity activity) { }
            public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
            public void onActivityDestroyed(Activity activity) { }
        });

        // setup() takes the splash through create, start, resume and visible in one call.
        Activity splash = Robolectric.buildActivity(SplashAdShowActivity.class).setup().get();
        // Advances the paused main looper's clock by five seconds, so messages the splash posted
        // with delays up to that long run before the next check.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Reads the intent the splash passed to startActivity; Robolectric records it instead of
        // launching anything.
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("splash leads to: " + next.getComponent().getClassName());

        // The target is resolved by name and built with the same intent, so it sees any extras the
        // splash set.
        Class<? extends Activity> main = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        Robolectric.buildActivity(main, next).setup();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
    }
}
