// Stand-in for the maker's IM engine (dingpaas): one user's conversations, kept in memory on this
// machine; the listeners added are told when one is removed.
package com.alibaba.dingpaas.aim;

import com.alibaba.dingpaas.base.DPSError;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class AIMConvService {
    /** The engine's code for a conversation it does not hold. */
    public static final int ERROR_NOT_FOUND = 404;

    private final Map<String, AIMConversation> conversations = new LinkedHashMap<String, AIMConversation>();
    private final List<AIMConvChangeListener> listeners = new CopyOnWriteArrayList<AIMConvChangeListener>();

    /** Keeps a conversation (what opening a chat or receiving its first message hands the engine). */
    public synchronized void addConversation(AIMConversation conversation) {
        conversations.put(conversation.cid, conversation);
    }

    public void getConversation(String cid, AIMConvGetSingleConvListener listener) {
        AIMConversation conversation;
        synchronized (this) {
            conversation = conversations.get(cid);
        }
        if (conversation != null) {
            listener.onSuccess(conversation);
        } else {
            listener.onFailure(new DPSError(ERROR_NOT_FOUND, "conversation not found"));
        }
    }

    public void listLocalConversations(AIMConvGetConvListener listener) {
        ArrayList<AIMConversation> list;
        synchronized (this) {
            list = new ArrayList<AIMConversation>(conversations.values());
        }
        listener.onSuccess(list);
    }

    /** Removes the conversation from this device; the listeners see its status change. */
    public void removeLocalConversation(String cid, AIMConvServiceCompleteListener listener) {
        AIMConversation removed;
        synchronized (this) {
            removed = conversations.remove(cid);
        }
        if (removed == null) {
            listener.onFailure(new DPSError(ERROR_NOT_FOUND, "conversation not found"));
            return;
        }
        listener.onSuccess();
        ArrayList<AIMConversation> changed = new ArrayList<AIMConversation>();
        changed.add(removed);
        for (AIMConvChangeListener changeListener : listeners) {
            changeListener.onConvStatusChanged(changed);
        }
    }

    public void addConvChangeListener(AIMConvChangeListener listener) {
        listeners.add(listener);
    }

    public void removeConvChangeListener(AIMConvChangeListener listener) {
        listeners.remove(listener);
    }
}
