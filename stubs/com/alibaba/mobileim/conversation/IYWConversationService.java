// Stand-in for the IM SDK (com.alibaba.mobileim): the conversations of the logged-in IM account,
// kept on this machine: opened by the app (getConversationCreater) or by a partner's messages coming
// in (deliver); keeps the listeners the app adds and tells them of what arrives.
package com.alibaba.mobileim.conversation;

import com.alibaba.mobileim.IYWP2PPushListener;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.lib.presenter.conversation.P2PConversation;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class IYWConversationService {
    /** A conversation with one partner is this prefix (8 characters) and the partner's user id. */
    public static final String P2P_CONVERSATION_PREFIX = "p2pchat_";

    private final String loginUserId;
    private final Map<String, YWConversation> conversations = new LinkedHashMap<String, YWConversation>();
    private final YWConversationCreater creater = new YWConversationCreater(this);
    private final List<IYWP2PPushListener> pushListeners = new CopyOnWriteArrayList<>();
    private final List<IYWConversationUnreadChangeListener> unreadListeners = new CopyOnWriteArrayList<>();

    public IYWConversationService(String loginUserId) {
        this.loginUserId = loginUserId;
    }

    public void addP2PPushListener(IYWP2PPushListener listener) {
        if (listener != null && !pushListeners.contains(listener)) {
            pushListeners.add(listener);
        }
    }

    public void addTotalUnreadChangeListener(IYWConversationUnreadChangeListener listener) {
        if (listener != null && !unreadListeners.contains(listener)) {
            unreadListeners.add(listener);
        }
    }

    public YWConversationCreater getConversationCreater() {
        return creater;
    }

    synchronized YWConversation p2pConversation(IYWContact contact) {
        String id = P2P_CONVERSATION_PREFIX + contact.getUserId();
        YWConversation conversation = conversations.get(id);
        if (conversation == null) {
            conversation = new P2PConversation(id, contact.getShowName(), loginUserId);
            conversations.put(id, conversation);
        }
        return conversation;
    }

    public synchronized List<YWConversation> getConversationList() {
        return new ArrayList<YWConversation>(conversations.values());
    }

    public synchronized YWConversation getConversationByConversationId(String conversationId) {
        return conversations.get(conversationId);
    }

    public synchronized void deleteConversation(YWConversation conversation) {
        if (conversation != null) {
            conversations.remove(conversation.getConversationId());
            notifyUnreadChange();
        }
    }

    public synchronized int getAllUnreadCount() {
        int count = 0;
        for (YWConversation conversation : conversations.values()) {
            count += conversation.getUnreadCount();
        }
        return count;
    }

    public void markReaded(YWConversation conversation) {
        if (conversation != null) {
            conversation.markRead();
            notifyUnreadChange();
        }
    }

    /**
     * A partner's messages arrive: kept in the conversation with that partner, then every push
     * listener hears them, then the unread count changed.
     */
    public void deliver(IYWContact from, List<YWMessage> messages) {
        p2pConversation(from).receive(messages);
        for (IYWP2PPushListener listener : pushListeners) {
            listener.onPushMessage(from, messages);
        }
        notifyUnreadChange();
    }

    private void notifyUnreadChange() {
        for (IYWConversationUnreadChangeListener listener : unreadListeners) {
            listener.onUnreadChange();
        }
    }
}
