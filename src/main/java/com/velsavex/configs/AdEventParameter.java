/*
 * Carries the ad slot id that JNIHelper.eventAdWithObj adds as the ad_id parameter.
 */
package com.velsavex.configs;

/**
 * 广告事件参数：随事件一起上报的广告位ID。
 */
public class AdEventParameter {
    public String adId;

    public AdEventParameter(String adId) {
        this.adId = adId;
    }
}
