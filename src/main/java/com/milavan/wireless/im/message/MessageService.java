package com.milavan.wireless.im.message;

import com.milavan.wireless.im.contact.Contact;
import com.milavan.wireless.im.message.creator.MessageCreatePipeline;
import com.milavan.wireless.im.message.creator.MessageCreator;
import com.milavan.wireless.im.message.receiver.MessageReceiveListener;
import com.milavan.wireless.im.message.revoke.MessageRevoker;
import com.milavan.wireless.im.message.send.MessageSender;

import java.util.List;
import java.util.Map;

import com.milavan.wireless.im.message.load.MessageLoader;
import com.milavan.wireless.im.message.read.MessageReader;

/**
 * The engine's message service.
 */
public interface MessageService {
    /**
     * Drops the messages still being sent, as the user changes.
     */
    void clearSendingMessage();

    /**
     * Reads the sessions' messages kept on this device; the newest page is also asked of the
     * service, and the messages it adds go to the session's receive listener.
     */
    MessageLoader createMessageLoader();

    /**
     * Tells the service which messages the user has read.
     */
    MessageReader createMessageReader();

    MessageRevoker createMessageRevoker();

    /**
     * Hears the messages that arrive in the session; one listener per session.
     */
    void addMessageReceiveListener(long sessionId, MessageReceiveListener listener);

    void removeMessageReceiveListener(long sessionId);

    /**
     * Sends messages: voice messages are uploaded first, the others go straight to the service.
     */
    MessageSender messageSender();

    void addMessageCreatePipeline(MessageCreatePipeline pipeline);

    void removeMessageCreatePipeline(MessageCreatePipeline pipeline);

    /**
     * Every pipeline added, one after the other, in the order they were added.
     */
    MessageCreatePipeline getMessageCreatePipeline();

    MessageCreator buildTextMessageCreator(Contact receiver, long sessionId, CharSequence text);

    MessageCreator buildAtMessageCreator(Contact receiver, long sessionId, boolean atAll, List<Long> userIds, CharSequence text);

    MessageCreator buildImageMessageCreator(Contact receiver, long sessionId, String path, int width, int height, String property);

    MessageCreator buildAudioMessageCreator(Contact receiver, long sessionId, String name, String path, long length, String format);

    MessageCreator buildNavMsgCreator(Contact receiver, long sessionId, String title, String otherName, Map<String, String> property);

    MessageCreator buildRedPacketCreator(Contact receiver, long sessionId, long redPacketId, String blessing);
}
