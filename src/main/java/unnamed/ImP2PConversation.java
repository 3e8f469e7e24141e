package unnamed;

/**
 * A conversation with one other user (P2P): its name is that user's id, its description the
 * newest message's text.
 */
public class ImP2PConversation extends ImConversation {

    /** The kinds of conversation; a P2P one is the only kind kept here. */
    public enum Type {
        P2P(1);

        private final int value;

        Type(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private final String userId;

    public ImP2PConversation(String conversationId, String userId) {
        super(conversationId);
        this.userId = userId;
    }

    public Type getConversationType() {
        return Type.P2P;
    }

    /** The conversation's name: the other user's id. */
    public String getConversationName() {
        return userId;
    }

    /** The newest message's text, or "" before any. */
    public String getLatestContent() {
        return getLatestMessage() == null ? "" : getLatestMessage().getContent();
    }

    /** When the newest message was sent (epoch milliseconds), or 0 before any. */
    public long getLatestTimeInMillisecond() {
        return getLatestMessage() == null ? 0 : getLatestMessage().getTimeInMillisecond();
    }
}
