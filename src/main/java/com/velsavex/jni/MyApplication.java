/*
 * Stores itself statically, creates the HuaweiAd channel, hands it the application, then registers
 * lifecycle callbacks.
 */
package com.velsavex.jni;

import android.app.Application;

import com.velsavex.ad.huawei.HuaweiAd;
import com.velsavex.statistics.model.AppLifecycleCallbacks;

public class MyApplication extends Application {
    public static MyApplication myApplication;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else, because JNIHelper's config reads and LocalTools reach the
        // application through this field.
        myApplication = this;
        JNIHelper.huaweiAd = new HuaweiAd();
        JNIHelper.huaweiAd.doApplication(this);
        registerActivityLifecycleCallbacks(new AppLifecycleCallbacks(this));
    }
}
