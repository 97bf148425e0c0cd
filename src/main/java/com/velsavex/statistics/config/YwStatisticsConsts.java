package com.velsavex.statistics.config;

/**
 * 统计模块常量
 */
public class YwStatisticsConsts {
    //两次使用间隔超过该时长（毫秒）则判定为新的会话：5分钟
    public static final long USE_AGE_VALIDA_TIME = 5 * 60 * 1000L;
}
