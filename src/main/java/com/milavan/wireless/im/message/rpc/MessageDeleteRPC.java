package com.milavan.wireless.im.message.rpc;

/**
 * Deletes messages on the server (no app module offers it yet).
 */
public interface MessageDeleteRPC {
}
