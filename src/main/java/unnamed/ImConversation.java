package unnamed;

import com.alibaba.mobileim.conversation.YWMessage;

/**
 * One IM conversation: its id, its newest message and how many messages are unread.
 */
public abstract class ImConversation {

    private final String conversationId;
    private YWMessage latestMessage;
    private int unreadCount;

    protected ImConversation(String conversationId) {
        this.conversationId = conversationId;
    }

    public String getConversationId() {
        return conversationId;
    }

    /** The newest message, or null before any arrived. */
    public YWMessage getLatestMessage() {
        return latestMessage;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    synchronized void onMessage(YWMessage message) {
        if (latestMessage == null || message.getTimeInMillisecond() >= latestMessage.getTimeInMillisecond()) {
            latestMessage = message;
        }
        unreadCount++;
    }

    synchronized void markRead() {
        unreadCount = 0;
    }
}
