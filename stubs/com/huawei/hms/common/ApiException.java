// Stand-in for HMS Core's ApiException, written from this project's callers; not the HMS SDK.
package com.huawei.hms.common;

public class ApiException extends Exception {
    private static final long serialVersionUID = 1L;

    private final int statusCode;

    public ApiException(int statusCode) {
        super("status code " + statusCode);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
