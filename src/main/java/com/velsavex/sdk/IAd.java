/*
 * Declares the calls a game makes on one ad channel: showing and hiding each ad kind, login,
 * sharing, dialogs, and do* methods named after Android lifecycle callbacks. doAttachBaseContext,
 * doOnConfigurationChanged and doNewIntent take the same argument types as those callbacks. The
 * tests call init first and pass null for the pay, share and login listeners.
 */
package com.velsavex.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

/**
 * 广告渠道接口：游戏侧通过它调用各渠道的广告、登录和生命周期方法。
 */
public interface IAd {
    void gotoYSIntent();

    void showPrivacyAgreement();

    void init(Context context, IPayListeners _iPayListeners, IAdListeners _iAdListeners, IShareListeners _iShareListeners, ILoginListeners _iLoginListeners);

    void doApplication(Context context);

    void doStart();

    void doRestart();

    void doResume();

    void doPause();

    void doStop();

    void doAttachBaseContext(Context context);

    void doOnConfigurationChanged(Configuration configuration);

    void doDestroy();

    void doNewIntent(Intent intent);

    void login();

    void loginOut();

    void doOnLowMemory();

    void doOnTrimMemory();

    void doOnTerminate();

    void share();

    void gotoMiniGameIntent();

    void showFloatIcon(int x, int y);

    void showVideo();

    void initNativeInterstitial();

    void initNativeBanner();

    /**
     * The tests pass parme as JSON with location and isTimeRefresh keys, and pass hideBanner that
     * same location string.
     */
    void showBanner(String parme);

    void showInterstitial();

    void showFullScreenVideo();

    void hideBanner(String location);

    void hideFloatIcon();

    void showNativeIcon(String parme);

    void gameExit();

    void showNativeMoreGame();
}
