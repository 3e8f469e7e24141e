// Stand-in for the IM SDK (com.alibaba.mobileim): the conversations of the logged-in IM account;
// keeps the listeners the app adds and tells them of messages that arrive here.
package com.alibaba.mobileim.conversation;

import com.alibaba.mobileim.IYWP2PPushListener;
import com.alibaba.mobileim.contact.IYWContact;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class IYWConversationService {
    private final List<IYWP2PPushListener> pushListeners = new CopyOnWriteArrayList<>();
    private final List<IYWConversationUnreadChangeListener> unreadListeners = new CopyOnWriteArrayList<>();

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

    /** A partner's messages arrive: every push listener hears them, then the unread count changed. */
    public void deliver(IYWContact from, List<YWMessage> messages) {
        for (IYWP2PPushListener listener : pushListeners) {
            listener.onPushMessage(from, messages);
        }
        for (IYWConversationUnreadChangeListener listener : unreadListeners) {
            listener.onUnreadChange();
        }
    }
}
