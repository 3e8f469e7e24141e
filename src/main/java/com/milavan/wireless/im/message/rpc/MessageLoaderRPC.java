package com.milavan.wireless.im.message.rpc;

/**
 * Asks the message service for up to limit messages of a session from index on.
 */
public interface MessageLoaderRPC {
    void load(long sessionId, long index, int limit, LoadRPCListener listener);
}
