package com.velsavex.sdk;

/**
 * 登录回调（本渠道未使用，仅作为参数类型）。
 */
public interface ILoginListeners {
}
