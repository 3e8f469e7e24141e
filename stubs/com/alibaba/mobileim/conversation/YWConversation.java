// Stand-in for the IM SDK (com.alibaba.mobileim): one conversation of the logged-in account, its
// messages kept on this machine in the order they were sent or came in, with its unread count.
package com.alibaba.mobileim.conversation;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.lib.model.message.Message;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class YWConversation {
    private final String conversationId;
    private final String conversationName;
    private final YWConversationType conversationType;
    private final String loginUserId;
    private final List<YWMessage> messages = new CopyOnWriteArrayList<YWMessage>();
    private final List<IYWMessageListener> listeners = new CopyOnWriteArrayList<IYWMessageListener>();
    private int unreadCount;

    private final IYWMessageLoader messageLoader = new IYWMessageLoader() {
        @Override
        public List<YWMessage> loadMessage(int count, IWxCallback callback) {
            if (callback != null) {
                callback.onSuccess(new ArrayList<YWMessage>(messages));
            }
            return messages;
        }

        @Override
        public void loadMoreMessage(IWxCallback callback) {
            // Every message is loaded at once: there is nothing older.
            if (callback != null) {
                callback.onSuccess((Object) null);
            }
        }

        @Override
        public void addMessageListener(IYWMessageListener listener) {
            if (listener != null && !listeners.contains(listener)) {
                listeners.add(listener);
            }
        }

        @Override
        public void removeMessageListener(IYWMessageListener listener) {
            listeners.remove(listener);
        }
    };

    private final YWMessageSender messageSender = new YWMessageSender() {
        @Override
        public void sendMessage(YWMessage message, long timeoutSeconds, IWxCallback callback) {
            if (message instanceof Message) {
                Message sent = (Message) message;
                sent.setConversationId(conversationId);
                sent.setAuthor(loginUserId, loginUserId);
                sent.setHasSend(YWMessageType.SendState.sended);
            }
            if (!messages.contains(message)) {
                messages.add(message);
            }
            for (IYWMessageListener listener : listeners) {
                listener.onItemUpdated();
            }
            if (callback != null) {
                callback.onSuccess(message);
            }
        }
    };

    public YWConversation(String conversationId, String conversationName, YWConversationType conversationType, String loginUserId) {
        this.conversationId = conversationId;
        this.conversationName = conversationName;
        this.conversationType = conversationType;
        this.loginUserId = loginUserId;
    }

    /** The partner's messages come in: kept, counted unread, and the listeners told. */
    void receive(List<YWMessage> received) {
        messages.addAll(received);
        unreadCount += received.size();
        for (IYWMessageListener listener : listeners) {
            listener.onItemComing();
            listener.onItemUpdated();
        }
    }

    void markRead() {
        unreadCount = 0;
    }

    public String getConversationId() {
        return conversationId;
    }

    public String getConversationName() {
        return conversationName;
    }

    public YWConversationType getConversationType() {
        return conversationType;
    }

    public IYWMessageLoader getMessageLoader() {
        return messageLoader;
    }

    public YWMessageSender getMessageSender() {
        return messageSender;
    }

    /** The newest message, or null when there is none. */
    public YWMessage getLastestMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public String getLatestContent() {
        YWMessage latest = getLastestMessage();
        return latest == null ? null : latest.getContent();
    }

    public long getLatestTimeInMillisecond() {
        YWMessage latest = getLastestMessage();
        return latest == null ? 0 : latest.getTimeInMillisecond();
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    /** The given messages are read: each gets read status 1. */
    public void setMsgReadedStatusToServer(List<YWMessage> read, IWxCallback callback) {
        for (YWMessage message : read) {
            if (message instanceof Message) {
                ((Message) message).setMsgReadStatus(1);
            }
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
