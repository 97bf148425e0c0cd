/*
 * Tells the express splash service whether the user agreed, binding to it once per call, sending
 * the flag when the connection arrives and unbinding straight after. The flag lives in a field, so
 * the value sent is the latest one set when the connection comes up, not necessarily the one given
 * with this bind.
 */
package com.velsavex.ad.huawei;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.huawei.hms.ads.ExSplashService;
import com.velsavex.common.LogUtil;
import com.velsavex.jni.JNIHelper;

/**
 * Passes the user-agreement state to HMS Core's express splash service. Where HMS Core is absent
 * the bind finds no service and nothing more happens.
 */
public class ExSplashServiceManager {

    private static final String ACTION_EXSPLASH = "com.huawei.hms.ads.EXSPLASH_SERVICE";
    private static final String HMS_PACKAGE_NAME = "com.huawei.hwid";

    private Context context;
    private boolean enable = false;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // asInterface wraps the binder in a proxy for the service interface. On a null result
            // nothing is sent, but the unbind below still runs.
            ExSplashService exSplashService = ExSplashService.Stub.asInterface(service);
            if (exSplashService != null) {
                try {
                    // 同意为true，不同意为false
                    exSplashService.enableUserInfo(enable);
                    LogUtil.debug(JNIHelper.getSdkConfig().adName, "ExSplashService enableUserInfo: " + enable);
                } catch (RemoteException e) {
                    LogUtil.debug(JNIHelper.getSdkConfig().adName, "ExSplashService enableUserInfo failed: " + e.getMessage());
                }
            }
            // Unbinding here makes each connection a one-shot delivery rather than a lasting link.
            context.unbindService(this);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            LogUtil.debug(JNIHelper.getSdkConfig().adName, "ExSplashService disconnected");
        }
    };

    public ExSplashServiceManager(Context context) {
        this.context = context;
    }

    public void enableUserInfo(boolean enable) {
        this.enable = enable;
        Intent intent = new Intent(ACTION_EXSPLASH);
        intent.setPackage(HMS_PACKAGE_NAME);
        // Returns false when no matching service exists, and then onServiceConnected never fires.
        boolean bound = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        LogUtil.debug(JNIHelper.getSdkConfig().adName, "bind ExSplashService: " + bound);
    }
}
