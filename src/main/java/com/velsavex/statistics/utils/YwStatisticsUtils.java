/*
 * Holds the session ID shared by every reported event and makes random UUID strings for new
 * sessions.
 */
package com.velsavex.statistics.utils;

import java.util.UUID;

/**
 * 统计模块工具
 */
public class YwStatisticsUtils {
    //当前会话ID，由 UsageTracker 在启动时设置
    public static String sessionId;

    //生成新的会话ID
    public static String getUUID() {
        return UUID.randomUUID().toString();
    }
}
