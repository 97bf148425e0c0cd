package com.velsavex.configs;

/**
 * 广告状态
 */
public enum YouzhiAdStatus {
    AD_ID_REQUEST_FAIL,     //所有广告位请求失败
    CLICK,                  //点击
    REQUEST,                //请求
    REQUEST_FAIL,           //请求失败
    REQUEST_SUCCESS,        //请求成功
    REWARD_FAIL,            //奖励失败
    REWARD_SUCCESS,         //奖励成功
    SHOW_FAIL,              //展示失败
    SHOW_SUCCESS            //展示成功
}
