// Stand-in for HMS Tasks' OnFailureListener, written from this project's callers; not the HMS SDK.
package com.huawei.hmf.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
