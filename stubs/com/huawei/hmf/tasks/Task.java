// Stand-in for HMS Tasks' Task, written from this project's callers; not the HMS SDK.
package com.huawei.hmf.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class Task<T> {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<OnSuccessListener<T>> successListeners = new ArrayList<>();
    private final List<OnFailureListener> failureListeners = new ArrayList<>();
    private boolean complete = false;
    private T result;
    private Exception exception;

    // A listener added after the result arrived is told later on the main looper.
    public Task<T> addOnSuccessListener(final OnSuccessListener<T> listener) {
        synchronized (this) {
            if (!complete) {
                successListeners.add(listener);
                return this;
            }
        }
        if (exception == null) {
            handler.post(() -> listener.onSuccess(result));
        }
        return this;
    }

    public Task<T> addOnFailureListener(final OnFailureListener listener) {
        synchronized (this) {
            if (!complete) {
                failureListeners.add(listener);
                return this;
            }
        }
        if (exception != null) {
            handler.post(() -> listener.onFailure(exception));
        }
        return this;
    }

    // Stand-in plumbing: completes the task with a result and tells the listeners added so far.
    public void setResult(T value) {
        List<OnSuccessListener<T>> listeners;
        synchronized (this) {
            if (complete) {
                return;
            }
            complete = true;
            result = value;
            listeners = new ArrayList<>(successListeners);
            successListeners.clear();
            failureListeners.clear();
        }
        for (OnSuccessListener<T> listener : listeners) {
            listener.onSuccess(value);
        }
    }

    // Stand-in plumbing: completes the task with a failure and tells the listeners added so far.
    public void setException(Exception e) {
        List<OnFailureListener> listeners;
        synchronized (this) {
            if (complete) {
                return;
            }
            complete = true;
            exception = e;
            listeners = new ArrayList<>(failureListeners);
            successListeners.clear();
            failureListeners.clear();
        }
        for (OnFailureListener listener : listeners) {
            listener.onFailure(e);
        }
    }
}
