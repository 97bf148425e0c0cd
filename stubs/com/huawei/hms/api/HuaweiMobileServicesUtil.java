// Stand-in for HMS Core's HuaweiMobileServicesUtil, written from this project's callers; not the HMS SDK.
package com.huawei.hms.api;

import android.app.Application;

public final class HuaweiMobileServicesUtil {
    private static Application application;

    private HuaweiMobileServicesUtil() {
    }

    public static void setApplication(Application application) {
        HuaweiMobileServicesUtil.application = application;
    }

    // Stand-in getter: the application last given to setApplication, or null.
    public static Application getApplication() {
        return application;
    }
}
