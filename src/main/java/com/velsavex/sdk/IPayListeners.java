package com.velsavex.sdk;

/**
 * 支付回调（本渠道未使用，仅作为参数类型）。
 */
public interface IPayListeners {
}
