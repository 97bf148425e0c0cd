// Stand-in for HMS Account Kit's AccountAuthParams, written from this project's callers; not the HMS SDK.
package com.huawei.hms.support.account.request;

public class AccountAuthParams {
    public static final AccountAuthParams DEFAULT_AUTH_REQUEST_PARAM_GAME = new AccountAuthParams();

    private AccountAuthParams() {
    }
}
