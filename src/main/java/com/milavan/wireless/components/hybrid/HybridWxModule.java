/*
 * Shared constants naming the React Native module, the events it emits to JavaScript, and the keys
 * that hold message and conversation data.
 */
package com.milavan.wireless.components.hybrid;

public interface HybridWxModule {

    String MODULE_NAME = "CNHybridWangXin";

    String EVENT_WX_NEW_MSG = "onWXNewMessage";

    String EVENT_WX_RECENT_MSG = "onWXRecentMessage";

    String EVENT_WX_CONVERSATION_LIST = "onConversationListReady";

    String WX_RECENT_MSG = "recentMessage";

    String WX_NEW_MSG = "newMessages";

    String WX_CONVERSATION_LIST = "conversationList";
}
