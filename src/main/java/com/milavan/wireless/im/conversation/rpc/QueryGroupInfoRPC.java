package com.milavan.wireless.im.conversation.rpc;

/**
 * Asks the server for a group conversation's info (notice, member count); cancel drops the answer.
 */
public interface QueryGroupInfoRPC {
    void query(String conversationId, OnRPCResponse<GroupInfoDto> response);

    void cancel();
}
