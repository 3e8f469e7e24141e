package com.milavan.wireless.im.conversation.rpc;

/**
 * Asks the server for a group conversation's members (no app module offers it yet).
 */
public interface QueryGroupMemberRPC {
}
