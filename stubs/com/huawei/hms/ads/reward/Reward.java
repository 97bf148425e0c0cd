// Stand-in for HMS Ads' Reward, written from this project's callers; not the HMS SDK.
package com.huawei.hms.ads.reward;

public class Reward {
}
