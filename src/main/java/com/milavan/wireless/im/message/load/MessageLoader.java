package com.milavan.wireless.im.message.load;

import com.milavan.wireless.im.message.Message;

import java.util.List;

/**
 * Reads a session's messages kept on this device, a page at a time.
 */
public interface MessageLoader {
    /**
     * Up to size messages of the session, newest first: the newest ones when startTime is 0, else
     * the ones created before startTime (epoch milliseconds, the creation time of the oldest
     * message shown).
     */
    List<Message> queryMessage(long sessionId, long startTime, int size);
}
