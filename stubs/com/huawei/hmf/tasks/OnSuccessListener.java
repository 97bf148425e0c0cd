// Stand-in for HMS Tasks' OnSuccessListener, written from this project's callers; not the HMS SDK.
package com.huawei.hmf.tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
