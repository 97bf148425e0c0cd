/*
 * Pairs analytics event names with readable descriptions for banner, interstitial, native banner,
 * native interstitial and reward video ads. The nested class holds the names and the outer class
 * the descriptions, under identical field names, so key.banner_request and banner_request describe
 * the same event. Values are plain strings, so a typo in a new value surfaces only as a separate
 * event in the reports.
 */
package com.velsavex.configs;

/**
 * 广告事件配置：key 中为上报的事件名，外层同名常量为事件描述。
 */
public class AdEventConfig {

    //事件名
    public static class key {
        /**
         * Every name is its field name with an ad_ prefix, e.g. banner_request becomes
         * ad_banner_request; keep that pattern when adding one.
         */
        public static final String banner_click_success = "ad_banner_click_success";
        /**
         * Going by their descriptions, error_all marks that every configured slot failed, while
         * request_all and show_all count totals.
         */
        public static final String banner_error_all = "ad_banner_error_all";
        public static final String banner_request = "ad_banner_request";
        public static final String banner_request_all = "ad_banner_request_all";
        public static final String banner_request_error = "ad_banner_request_error";
        public static final String banner_request_success = "ad_banner_request_success";
        public static final String banner_show_all = "ad_banner_show_all";
        public static final String banner_show_success = "ad_banner_show_success";

        /**
         * Interstitial events mirror the banner set and add the reward-video interstitial outcomes
         * below.
         */
        public static final String intersititial_click_success = "ad_intersititial_click_success";
        public static final String intersititial_error_all = "ad_intersititial_error_all";
        public static final String intersititial_request = "ad_intersititial_request";
        public static final String intersititial_request_all = "ad_intersititial_request_all";
        public static final String intersititial_request_error = "ad_intersititial_request_error";
        public static final String intersititial_request_success = "ad_intersititial_request_success";
        /**
         * The reward-video interstitial has its own request, reward and show results, but no
         * success event for its request.
         */
        public static final String intersititial_reward_video_request = "ad_intersititial_reward_video_request";
        public static final String intersititial_reward_video_request_error = "ad_intersititial_reward_video_request_error";
        public static final String intersititial_reward_video_reward = "ad_intersititial_reward_video_reward";
        public static final String intersititial_reward_video_show_error = "ad_intersititial_reward_video_show_error";
        public static final String intersititial_reward_video_show_success = "ad_intersititial_reward_video_show_success";
        public static final String intersititial_show_all = "ad_intersititial_show_all";
        public static final String intersititial_show_success = "ad_intersititial_show_success";

        /**
         * Native banner events have no _all totals or error_all entry, unlike the banner and
         * interstitial groups.
         */
        public static final String native_banner_click_success = "ad_native_banner_click_success";
        public static final String native_banner_request = "ad_native_banner_request";
        public static final String native_banner_request_error = "ad_native_banner_request_error";
        public static final String native_banner_request_success = "ad_native_banner_request_success";
        public static final String native_banner_show_success = "ad_native_banner_show_success";

        /**
         * Native interstitial events have the same five stages as native banner.
         */
        public static final String native_intersititial_click_success = "ad_native_intersititial_click_success";
        public static final String native_intersititial_request = "ad_native_intersititial_request";
        public static final String native_intersititial_request_error = "ad_native_intersititial_request_error";
        public static final String native_intersititial_request_success = "ad_native_intersititial_request_success";
        public static final String native_intersititial_show_success = "ad_native_intersititial_show_success";

        /**
         * Reward video events have reward and show_error entries but no show_success or click
         * entry.
         */
        public static final String video_error_all = "ad_video_error_all";
        public static final String video_request = "ad_video_request";
        public static final String video_request_all = "ad_video_request_all";
        public static final String video_request_error = "ad_video_request_error";
        public static final String video_request_success = "ad_video_request_success";
        public static final String video_reward = "ad_video_reward";
        public static final String video_show_all = "ad_video_show_all";
        /**
         * No reward-failure name exists for reward video; only the reward itself is named.
         */
        public static final String video_show_error = "ad_video_show_error";
    }

    //事件描述
    public static final String banner_click_success = "Banner点击成功";
    /**
     * Descriptions follow the same order and grouping as the names in key; a name added there
     * needs its description here under the same field name.
     */
    public static final String banner_error_all = "Banner所有配置请求失败";
    public static final String banner_request = "Banner请求";
    public static final String banner_request_all = "Banner请求总数";
    public static final String banner_request_error = "Banner请求失败";
    public static final String banner_request_success = "Banner请求成功";
    public static final String banner_show_all = "Banner展示总数";
    public static final String banner_show_success = "Banner展示成功";

    public static final String intersititial_click_success = "插屏点击成功";
    public static final String intersititial_error_all = "插屏所有配置请求失败";
    public static final String intersititial_request = "插屏请求";
    public static final String intersititial_request_all = "插屏请求总数";
    public static final String intersititial_request_error = "插屏请求失败";
    public static final String intersititial_request_success = "插屏请求成功";
    public static final String intersititial_reward_video_request = "插屏激励视频请求";
    public static final String intersititial_reward_video_request_error = "插屏激励视频请求失败";
    public static final String intersititial_reward_video_reward = "插屏激励视频奖励";
    public static final String intersititial_reward_video_show_error = "插屏激励视频展示失败";
    public static final String intersititial_reward_video_show_success = "插屏激励视频展示成功";
    public static final String intersititial_show_all = "插屏展示总数";
    public static final String intersititial_show_success = "插屏展示成功";

    /**
     * Native descriptions put the native label before the banner and interstitial words, matching
     * the native_ field prefix.
     */
    public static final String native_banner_click_success = "原生Banner点击成功";
    public static final String native_banner_request = "原生Banner请求";
    public static final String native_banner_request_error = "原生Banner请求失败";
    public static final String native_banner_request_success = "原生Banner请求成功";
    public static final String native_banner_show_success = "原生Banner展示成功";

    public static final String native_intersititial_click_success = "原生插屏点击成功";
    public static final String native_intersititial_request = "原生插屏请求";
    public static final String native_intersititial_request_error = "原生插屏请求失败";
    public static final String native_intersititial_request_success = "原生插屏请求成功";
    public static final String native_intersititial_show_success = "原生插屏展示成功";

    /**
     * Reward video descriptions close the list, matching the last group in key.
     */
    public static final String video_error_all = "激励视频所有配置请求失败";
    public static final String video_request = "激励视频请求";
    public static final String video_request_all = "激励视频请求总数";
    public static final String video_request_error = "激励视频请求失败";
    public static final String video_request_success = "激励视频请求成功";
    public static final String video_reward = "激励视频奖励";
    public static final String video_show_all = "激励视频展示总数";
    public static final String video_show_error = "激励视频展示失败";
}
