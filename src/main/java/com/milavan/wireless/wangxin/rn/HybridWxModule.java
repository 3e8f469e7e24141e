/*
 * Declares shared string constants: three event names, three matching payload keys and a module
 * name, with no methods.
 */
package com.milavan.wireless.wangxin.rn;

public interface HybridWxModule {
    /**
     * Interface fields are implicitly public static final, so these are compile-time constants.
     */
    String EVENT_WX_NEW_MSG = "onWXNewMessage";
    String EVENT_WX_RECENT_MSG = "onWXRecentMessage";
    String EVENT_WX_CONVERSATION_LIST = "onConversationListReady";

    /**
     * 回调字段
     */
    String WX_NEW_MSG = "newMessages";
    String WX_RECENT_MSG = "recentMessage";
    String WX_CONVERSATION_LIST = "conversationList";
    String MODULE_NAME = "CNHybridWangXin";
}
