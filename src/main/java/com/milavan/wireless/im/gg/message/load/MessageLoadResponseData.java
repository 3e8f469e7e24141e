/*
 * One page of loaded messages plus the end flag and nextIndex, kept exactly as received.
 * getMessages converts each MessageDto into a new Message on every call, so repeated calls give
 * separate objects.
 */
package com.milavan.wireless.im.gg.message.load;

import com.milavan.wireless.im.message.Message;
import com.milavan.wireless.im.message.MessageStatus;
import com.milavan.wireless.im.message.MessageType;
import com.milavan.wireless.im.support.Func;
import com.milavan.wireless.im.support.Queryable;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MessageLoadResponseData implements IMTOPDataObject {
    public boolean end;
    public List<MessageDto> messageList;

    public long nextIndex;

    public List<Message> getMessages() {
        return Queryable.each(messageList, new Func<MessageDto, Message>() {
            @Override
            public Message map(MessageDto source) {
                Message message = new Message();
                message.setGmtCreate(source.gmtCreate);
                message.setContent(source.msgContent);
                message.setExtend(source.msgExtContent);
                message.setMsgId(source.msgId);
                message.setMsgSender(source.msgSender);
                // The raw msgStatus int and msgType string go through the construct factories, so
                // the Message holds MessageStatus and MessageType values instead of raw codes.
                message.setStatus(MessageStatus.construct(source.msgStatus));
                message.setMsgType(MessageType.construct(source.msgType));
                // msgUniqueKey becomes the local unique key, senderId becomes the author and
                // userId becomes the receiver. The cancel, deleted and read flags are not copied.
                message.setLocalUniqueKey(source.msgUniqueKey);
                message.setAuthorUserId(source.senderId);
                message.setSessionId(source.sessionId);
                message.setReceiverUserId(source.userId);
                return message;
            }
        });
    }
}
