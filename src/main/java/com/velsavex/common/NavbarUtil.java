/*
 * Hides the navigation bar on an activity's window in sticky immersive mode.
 */
package com.velsavex.common;

import android.app.Activity;
import android.view.View;

public class NavbarUtil {

    //隐藏导航栏（沉浸式）
    public static void hideNavbar(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        // Sticky mode hides the bar again after a swipe shows it. The layout flags keep content
        // from resizing as the bar comes and goes.
        int flags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        decorView.setSystemUiVisibility(flags);
    }
}
