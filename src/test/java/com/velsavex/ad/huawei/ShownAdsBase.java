package com.velsavex.ad.huawei;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.hms.ads.nativead.NativeView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Looks at what the player sees: the shown views of a type and the shown native ad of an ad id. */
public abstract class ShownAdsBase extends AdTestBase {

    protected static <T extends View> List<T> shown(Activity a, Class<T> type) {
        List<T> out = new ArrayList<>();
        collect(a.getWindow().getDecorView(), type, out);
        return out;
    }

    private static <T extends View> void collect(View v, Class<T> type, List<T> out) {
        if (type.isInstance(v) && v.isShown()) out.add(type.cast(v));
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), type, out);
        }
    }

    /** The shown native ad view of adId (its title is "Ad " + adId), or null. */
    protected static NativeView ad(Activity a, String adId) {
        for (NativeView v : shown(a, NativeView.class)) {
            if (("Ad " + adId).equals(((TextView) v.getTitleView()).getText().toString())) return v;
        }
        return null;
    }

    protected int count(String event) {
        return Collections.frequency(events, event);
    }

    protected static int dp(Activity a, int dp) {
        return Math.round(dp * a.getResources().getDisplayMetrics().density);
    }
}
