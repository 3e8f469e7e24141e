package com.milavan.wireless.im.conversation.rpc;

/**
 * Asks the server for a group conversation's settings and members; cancel drops the answer.
 */
public interface QueryGroupSettingRPC {
    void query(String conversationId, OnRPCResponse<GroupSettingDto> response);

    void cancel();
}
