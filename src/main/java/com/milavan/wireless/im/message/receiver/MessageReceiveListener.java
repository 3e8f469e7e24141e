package com.milavan.wireless.im.message.receiver;

import com.milavan.wireless.im.message.Message;

import java.util.List;

/**
 * Told of the messages of one session that arrive, and of changes to messages already there
 * (their status, for one).
 */
public interface MessageReceiveListener {

    void onNewMessage(List<Message> messageList);

    void onUpdateMessage(List<Message> messages);
}
