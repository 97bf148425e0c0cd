// Stand-in for HMS Ads' SplashView, written from this project's callers; not the HMS SDK.
package com.huawei.hms.ads.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.AdStandIn;

public class SplashView extends RelativeLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int audioFocusType;
    private SplashAdDisplayListener displayListener;
    private boolean showing = false;
    private TextView label;

    public SplashView(Context context) {
        super(context);
        setClickable(true);
    }

    public SplashView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public SplashView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
    }

    public void setAudioFocusType(int audioFocusType) {
        // This stub only stores the audio focus type; HMS uses it when a splash video ad plays.
        this.audioFocusType = audioFocusType;
    }

    public void setAdDisplayListener(SplashAdDisplayListener displayListener) {
        this.displayListener = displayListener;
    }

    // Answers later on the main looper: loaded, showed, then dismissed after the splash time.
    public void load(String slotId, int orientation, AdParam adParam, final SplashAdLoadListener listener) {
        // Orientation and AdParam are ignored here; only the error set for the slot id decides the
        // outcome.
        handler.removeCallbacksAndMessages(null);
        showing = false;
        final Integer error = AdStandIn.loadError(slotId);
        handler.post(() -> {
            if (error != null) {
                if (listener != null) {
                    listener.onAdFailedToLoad(error);
                }
                return;
            }
            showAd();
            if (listener != null) {
                listener.onAdLoaded();
            }
            handler.post(() -> {
                if (displayListener != null) {
                    displayListener.onAdShowed();
                }
                // Dismissal comes only after the fixed splash time, with no skip control as the
                // HMS splash ad has.
                handler.postDelayed(() -> {
                    showing = false;
                    if (listener != null) {
                        listener.onAdDismissed();
                    }
                }, AdStandIn.SPLASH_TIME_MS);
            });
        });
    }

    public void destroyView() {
        handler.removeCallbacksAndMessages(null);
        showing = false;
    }

    @Override
    public boolean performClick() {
        super.performClick();
        if (showing && displayListener != null) {
            displayListener.onAdClick();
        }
        return true;
    }

    private void showAd() {
        showing = true;
        if (label == null) {
            label = new TextView(getContext());
            label.setText("Ad");
            label.setGravity(Gravity.CENTER);
            addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public static class SplashAdLoadListener {
        public void onAdLoaded() {
        }

        public void onAdFailedToLoad(int errorCode) {
        }

        public void onAdDismissed() {
        }
    }
}
