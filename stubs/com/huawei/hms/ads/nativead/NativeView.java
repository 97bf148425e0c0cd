// Stand-in for HMS Ads' NativeView, written from this project's callers; not the HMS SDK.
package com.huawei.hms.ads.nativead;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.huawei.hms.ads.AdListener;

public class NativeView extends RelativeLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private View titleView;
    private MediaView mediaView;
    private View adSourceView;
    private View callToActionView;
    private NativeAd nativeAd;

    public NativeView(Context context) {
        super(context);
        setClickable(true);
    }

    public NativeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public NativeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
    }

    public void setTitleView(View titleView) {
        this.titleView = titleView;
    }

    public View getTitleView() {
        return titleView;
    }

    public void setMediaView(MediaView mediaView) {
        this.mediaView = mediaView;
    }

    public MediaView getMediaView() {
        return mediaView;
    }

    public void setAdSourceView(View adSourceView) {
        this.adSourceView = adSourceView;
    }

    public View getAdSourceView() {
        return adSourceView;
    }

    public void setCallToActionView(View callToActionView) {
        this.callToActionView = callToActionView;
        if (callToActionView != null) {
            callToActionView.setOnClickListener(v -> reportClick());
        }
    }

    public View getCallToActionView() {
        return callToActionView;
    }

    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
        handler.post(this::checkImpression);
    }

    @Override
    public boolean performClick() {
        super.performClick();
        reportClick();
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

    private void reportClick() {
        AdListener listener = nativeAd == null ? null : nativeAd.liveListener();
        if (listener != null) {
            listener.onAdClicked();
        }
    }

    // Reports the ad's one impression once this view is on screen.
    private void checkImpression() {
        // An impression counts once the view is attached and every ancestor is visible, with no
        // check of on-screen area or time, unlike HMS, which measures the ad's exposure before
        // reporting it.
        if (nativeAd == null || !isAttachedToWindow() || !isShown()) {
            return;
        }
        AdListener listener = nativeAd.liveListener();
        if (listener != null && nativeAd.takeImpression()) {
            listener.onAdImpression();
        }
    }
}
