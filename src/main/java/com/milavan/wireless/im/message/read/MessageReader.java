package com.milavan.wireless.im.message.read;

import com.milavan.wireless.im.message.Message;

import java.util.List;

/**
 * Tells the message service that the user has read messages of a session.
 */
public interface MessageReader {
    void read(long sessionId, List<Message> messages);
}
