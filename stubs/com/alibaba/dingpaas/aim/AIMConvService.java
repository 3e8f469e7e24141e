// Stand-in for the maker's IM engine (dingpaas): one user's conversations, kept in memory on this
// machine; the listeners added are told when one is removed, pinned, muted, hidden or read.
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

    /** The conversations that are not hidden. */
    public void listLocalConversations(AIMConvGetConvListener listener) {
        ArrayList<AIMConversation> list = new ArrayList<AIMConversation>();
        synchronized (this) {
            for (AIMConversation conversation : conversations.values()) {
                if (!conversation.hidden) {
                    list.add(conversation);
                }
            }
        }
        listener.onSuccess(list);
    }

    /** Pins the conversation on top of the list, or unpins it. */
    public void setTop(String cid, boolean top, AIMConvServiceCompleteListener listener) {
        AIMConversation conversation = change(cid, listener);
        if (conversation != null) {
            conversation.top = top;
            listener.onSuccess();
            for (AIMConvChangeListener changeListener : listeners) {
                changeListener.onConvTopChanged(single(conversation));
            }
        }
    }

    /** Turns the conversation's message notifications off (mute) or on. */
    public void mute(String cid, boolean mute, AIMConvServiceCompleteListener listener) {
        AIMConversation conversation = change(cid, listener);
        if (conversation != null) {
            conversation.muteNotification = mute;
            listener.onSuccess();
            for (AIMConvChangeListener changeListener : listeners) {
                changeListener.onConvNotificationChanged(single(conversation));
            }
        }
    }

    /** Leaves the conversation out of the list, or shows it again; it stays on this device. */
    public void hide(String cid, boolean hide, AIMConvServiceCompleteListener listener) {
        AIMConversation conversation = change(cid, listener);
        if (conversation != null) {
            conversation.hidden = hide;
            listener.onSuccess();
            for (AIMConvChangeListener changeListener : listeners) {
                changeListener.onConvStatusChanged(single(conversation));
            }
        }
    }

    /** Marks every conversation read; the listeners hear of those that had unread messages. */
    public void clearAllRedPoint() {
        ArrayList<AIMConversation> changed = new ArrayList<AIMConversation>();
        synchronized (this) {
            for (AIMConversation conversation : conversations.values()) {
                if (conversation.redPoint != 0) {
                    conversation.redPoint = 0;
                    changed.add(conversation);
                }
            }
        }
        if (!changed.isEmpty()) {
            for (AIMConvChangeListener changeListener : listeners) {
                changeListener.onConvUnreadCountChanged(changed);
            }
        }
    }

    /** The conversation to change; the listener hears of a conversation this device does not hold. */
    private AIMConversation change(String cid, AIMConvServiceCompleteListener listener) {
        AIMConversation conversation;
        synchronized (this) {
            conversation = conversations.get(cid);
        }
        if (conversation == null) {
            listener.onFailure(new DPSError(ERROR_NOT_FOUND, "conversation not found"));
        }
        return conversation;
    }

    private static ArrayList<AIMConversation> single(AIMConversation conversation) {
        ArrayList<AIMConversation> list = new ArrayList<AIMConversation>();
        list.add(conversation);
        return list;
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
