package com.velsavex.ad.huawei;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velsavex.common.LogUtil;
import com.velsavex.jni.JNIHelper;

/**
 * Hears HMS Core's broadcast that an express splash was displayed. It only logs: the splash screen
 * still leaves by its own four ways.
 */
public class ExSplashBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.debug(JNIHelper.getSdkConfig().adName, "极速开屏已展示 >>>> " + intent.getAction());
    }
}
