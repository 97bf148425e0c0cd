// Stand-in for HMS Game Service's JosAppsClient, written from this project's callers; not the HMS SDK.
package com.huawei.hms.jos;

import android.os.Handler;
import android.os.Looper;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;

public class JosAppsClient {
    private final Handler handler = new Handler(Looper.getMainLooper());

    JosAppsClient() {
    }

    // Answers later on the main looper: success, or the next failure queued by JosApps.failNextInit.
    public Task<Void> init(AppParams appParams) {
        final Integer failure = JosApps.takeInitFailure();
        final Task<Void> task = new Task<>();
        handler.post(() -> {
            if (failure == null) {
                task.setResult(null);
            } else {
                task.setException(new ApiException(failure));
            }
        });
        return task;
    }
}
