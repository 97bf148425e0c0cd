package com.velsavex.configs;

/**
 * 广告类型
 */
public enum YouZhiAdType {
    BANNER,                 //Banner
    INTERSITITIAL,          //插屏
    INTERSITITIAL_VIDEO,    //插屏视频
    NATIVE_BANNER,          //原生Banner
    NATIVE_INTERSITITIAL,   //原生插屏
    REWARD_VIDEO,           //激励视频
    SPLASH                  //开屏
}
