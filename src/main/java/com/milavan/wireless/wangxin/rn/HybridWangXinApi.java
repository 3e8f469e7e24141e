package com.milavan.wireless.wangxin.rn;

import android.content.BroadcastReceiver;

import java.io.Serializable;
import java.util.List;

/**
 * Bridge between the React Native module and the messaging layer; the module creates one instance
 * in its constructor and routes every JS call through it.
 */
public interface HybridWangXinApi {

    /**
     * Results of getConversationList; the module answers both methods with the same JS event and
     * sends a null list for no data.
     */
    public interface IConversationCallback {
        void onConversationNoData();

        void onConversationListReady(List<WXConversationModel.HybridConversation> list);
    }

    void registerWXListener(BroadcastReceiver broadcastReceiver);

    void markConversationAsRead(String conversationId);

    void deleteConversation(String conversationId);

    void getConversationList(IConversationCallback iConversationCallback);

    int getUnReadCount();

    WXMessageModel.HybridMessage getRecentMessage();

    WXMessageModel.HybridMessage getHybridMessage(Serializable message);

    List<WXMessageModel.HybridMessage> getHybridMessages(Serializable message);

    void unRegisterWXListener();
}
