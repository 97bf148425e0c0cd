// Stand-in for HMS Ads' BannerView, written from this project's callers; not the HMS SDK.
package com.huawei.hms.ads.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.AdStandIn;
import com.huawei.hms.ads.BannerAdSize;

public class BannerView extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String adId;
    private BannerAdSize bannerAdSize;
    private AdListener listener;
    private boolean loaded = false;
    private boolean impressionReported = false;
    private boolean destroyed = false;

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        TextView label = new TextView(context);
        label.setText("Ad");
        label.setGravity(Gravity.CENTER);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    /**
     * The size is only stored here and never used, while the HMS BannerView sizes the requested ad
     * from it, so any size gives the same view in this stub.
     */
    public void setBannerAdSize(BannerAdSize bannerAdSize) {
        this.bannerAdSize = bannerAdSize;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    // Answers later on the main looper; a newer load replaces the previous ad.
    public void loadAd(AdParam adParam) {
        if (destroyed) {
            return;
        }
        handler.removeCallbacksAndMessages(null);
        loaded = false;
        impressionReported = false;
        // The result comes from AdStandIn settings with adParam ignored, where the HMS BannerView
        // requests an ad with it.
        final Integer error = AdStandIn.loadError(adId);
        handler.post(() -> {
            if (error != null) {
                if (listener != null) {
                    listener.onAdFailed(error);
                }
                return;
            }
            loaded = true;
            if (listener != null) {
                listener.onAdLoaded();
            }
            checkImpression();
        });
    }

    public void destroy() {
        destroyed = true;
        loaded = false;
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean performClick() {
        super.performClick();
        if (loaded && !destroyed && listener != null) {
            listener.onAdClicked();
        }
        return true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        handler.post(this::checkImpression);
    }

    // Called when this view's or an ancestor's visibility changes; handler is null during super().
    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE && handler != null) {
            handler.post(this::checkImpression);
        }
    }

    // Reports one impression per loaded ad, once it is on screen.
    private void checkImpression() {
        if (loaded && !destroyed && !impressionReported && isShown()) {
            impressionReported = true;
            if (listener != null) {
                listener.onAdImpression();
            }
        }
    }
}
