package com.milavan.wireless.im.message.rpc;

import java.util.List;

/**
 * Marks messages of one session as read on the server.
 */
public interface MessageReadRPC {
    void read(long sessionId, List<Long> msgIds, ReadRPCListener listener);
}
