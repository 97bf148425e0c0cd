// Stand-in for HMS Core's ResourceLoaderUtil, written from this project's callers; not the HMS SDK.
package com.huawei.hms.utils;

import android.content.Context;

public final class ResourceLoaderUtil {
    private static Context context;

    private ResourceLoaderUtil() {
    }

    public static void setmContext(Context context) {
        ResourceLoaderUtil.context = context;
    }

    // Stand-in getter: the context last given to setmContext, or null.
    public static Context getmContext() {
        return context;
    }
}
