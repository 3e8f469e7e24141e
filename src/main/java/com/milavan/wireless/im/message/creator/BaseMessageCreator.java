package com.milavan.wireless.im.message.creator;

import com.milavan.wireless.im.IMServiceEngine;
import com.milavan.wireless.im.contact.Contact;
import com.milavan.wireless.im.data.MsgDisplayType;
import com.milavan.wireless.im.message.Message;
import com.milavan.wireless.im.message.MessageStatus;
import com.milavan.wireless.im.message.MessageType;

import java.util.Date;
import java.util.UUID;

/**
 * Makes a message of the signed-in user to the receiver in the session, of the given type with
 * the given content, ready to send (a new local key, now, sending, sent through the service),
 * then passes it through the pipeline when one is set.
 */
public class BaseMessageCreator implements MessageCreator {
    private final Contact receiver;
    private final long sessionId;
    private final MessageType type;
    private final Object content;
    private MessageCreatePipeline pipeline;

    public BaseMessageCreator(Contact receiver, long sessionId, MessageType type, Object content) {
        this.receiver = receiver;
        this.sessionId = sessionId;
        this.type = type;
        this.content = content;
    }

    public void setPipeline(MessageCreatePipeline pipeline) {
        this.pipeline = pipeline;
    }

    @Override
    public Message get() {
        Message message = new Message();
        message.setLocalUniqueKey(UUID.randomUUID().toString());
        message.setSessionId(sessionId);
        message.setAuthorUserId(IMServiceEngine.getInstance().currentUserId());
        message.setReceiverUserId(receiver == null ? null : receiver.getUserId());
        message.setGmtCreate(new Date());
        message.setMsgSender(true);
        message.setMsgType(type);
        message.setStatus(MessageStatus.SENDING);
        message.setMsgDisplayType(MsgDisplayType.FLIGHT);
        message.setContent(Converter.toJsonMessage(content));
        return pipeline == null ? message : pipeline.apply(message);
    }
}
