/*
 * Sample host activity that hands its event listeners to the ad channel on creation, then forwards
 * resume, pause, restart and the back key to it. The channel object comes from JNIHelper.huaweiAd.
 * MyApplication.onCreate fills that field before any activity is created, and the cast here relies
 * on it holding a HuaweiAd.
 */
package com.velsavex.example;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import com.velsavex.ad.huawei.HuaweiAd;
import com.velsavex.jni.JNIHelper;
import com.velsavex.sdk.IAdListeners;

/**
 * The game's main activity, as a host game writes it: main_activity_class_path in the local config
 * names it. It hands its listeners to the ad channel and forwards its lifecycle and back key.
 */
public class GameActivity extends Activity {

    /**
     * These listeners only print to standard output, so under AppStart each ad event, failure and
     * completion shows up in the test log.
     */
    private final IAdListeners listeners = new IAdListeners() {
        @Override
        public void sendEvent(String key, String msg) {
            System.out.println("event: " + key + " " + msg);
        }

        @Override
        public void doFail(String type, String msg) {
            System.out.println("fail: " + type + " " + msg);
        }

        @Override
        public void doComplete(String type) {
            System.out.println("complete: " + type);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HuaweiAd huaweiAd = (HuaweiAd) JNIHelper.huaweiAd;
        huaweiAd.init(this, null, listeners, null, null);
        huaweiAd.initNativeInterstitial();
        huaweiAd.initHuaweiCore();
        huaweiAd.showDialogYsxy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        JNIHelper.huaweiAd.doResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        JNIHelper.huaweiAd.doPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        JNIHelper.huaweiAd.doRestart();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key is consumed here and turned into the channel's exit call. Returning
            // true keeps the default handling from finishing the activity.
            JNIHelper.huaweiAd.gameExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
