package com.milavan.wireless.im;

import android.content.Context;

import com.milavan.wireless.components.hybrid.flutter.entity.HybridMessgae;
import com.milavan.wireless.im.gg.react.MessageHybridIM;
import com.milavan.wireless.im.gg.react.RNHybridIM;
import com.milavan.wireless.im.rn.RNConversation;
import com.milavan.wireless.im.rn.RNOnConversationChangeListener;

import java.util.List;

/**
 * The conversation calls of hybrid pages (React Native, Flutter) in this process: the same calls
 * as IMManager, handed straight to RNHybridIM instead of through the bound IM service.
 */
public class IMHybridManager {

    public static List<RNConversation> getConversationList(Context context, int index, int size) {
        return RNHybridIM.getInstance().getConversationList(index, size);
    }

    public static void registerConversationChangeListener(Context context, RNOnConversationChangeListener changeListener) {
        RNHybridIM.getInstance().registerConversationChangeListener(changeListener);
    }

    public static void unregisterConversationChangeListener(Context context, RNOnConversationChangeListener changeListener) {
        RNHybridIM.getInstance().unregisterConversationChangeListener(changeListener);
    }

    public static void readConversation(Context context, String conversationId) {
        RNHybridIM.getInstance().readConversation(conversationId);
    }

    public static void deleteConversation(Context context, String conversationId) {
        RNHybridIM.getInstance().removeConversation(conversationId);
    }

    public static List<HybridMessgae> getMessageList(Context context, long sessionId, long gmtCreate, int size) {
        return MessageHybridIM.getInstance().loadMessageList(sessionId, gmtCreate, size);
    }
}
