package unnamed;

import com.alibaba.mobileim.IYWP2PPushListener;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.conversation.YWMessage;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The conversations of the IM session: one P2P conversation per user that sent messages, kept as
 * the session's push listener hands them over. Conversation ids are PREFIX followed by the user id.
 */
public class ImConversationService implements IYWP2PPushListener {

    /** Eight characters, so the user id starts at index 8 of a conversation id. */
    public static final String PREFIX = "p2pchat:";

    private final Map<String, ImConversation> conversations = new LinkedHashMap<String, ImConversation>();

    @Override
    public void onPushMessage(IYWContact contact, List<YWMessage> messages) {
        if (contact == null || messages == null) {
            return;
        }
        String conversationId = PREFIX + contact.getUserId();
        ImConversation conversation;
        synchronized (conversations) {
            conversation = conversations.get(conversationId);
            if (conversation == null) {
                conversation = new ImP2PConversation(conversationId, contact.getUserId());
                conversations.put(conversationId, conversation);
            }
        }
        for (YWMessage message : messages) {
            if (message != null) {
                conversation.onMessage(message);
            }
        }
    }

    /** The conversations, in the order they began; a copy the caller may sort. */
    public List<ImConversation> getConversationList() {
        synchronized (conversations) {
            return new ArrayList<ImConversation>(conversations.values());
        }
    }

    /** Unread messages over all conversations. */
    public int getAllUnreadCount() {
        int count = 0;
        for (ImConversation conversation : getConversationList()) {
            count += conversation.getUnreadCount();
        }
        return count;
    }

    public ImConversation getConversation(String conversationId) {
        synchronized (conversations) {
            return conversations.get(conversationId);
        }
    }

    /** Marks every message of the conversation read. */
    public void markRead(ImConversation conversation) {
        if (conversation != null) {
            conversation.markRead();
        }
    }
}
