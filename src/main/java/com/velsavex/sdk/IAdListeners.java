package com.velsavex.sdk;

/**
 * 广告回调：把广告事件和结果通知给游戏侧。
 */
public interface IAdListeners {
    //上报广告事件，key 为事件名，msg 为事件描述
    void sendEvent(String key, String msg);

    //广告失败，type 为广告类型（如 "Video"）
    void doFail(String type, String msg);

    //广告完成（如激励视频奖励达成）
    void doComplete(String type);
}
