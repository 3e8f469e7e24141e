package com.milavan.wireless.im.module.rpc;

import com.milavan.wireless.im.conversation.rpc.ConversationReadRPC;
import com.milavan.wireless.im.conversation.rpc.ModifyGroupSettingRPC;
import com.milavan.wireless.im.conversation.rpc.QueryGroupInfoRPC;
import com.milavan.wireless.im.conversation.rpc.QueryGroupMemberRPC;
import com.milavan.wireless.im.conversation.rpc.QueryGroupSettingRPC;
import com.milavan.wireless.im.message.rpc.MessageDeleteRPC;
import com.milavan.wireless.im.message.rpc.MessageLoaderRPC;
import com.milavan.wireless.im.message.rpc.MessageReadRPC;
import com.milavan.wireless.im.message.rpc.MessageRevokeRPC;
import com.milavan.wireless.im.message.rpc.MessageSendRPC;
import com.milavan.wireless.im.support.Supplier;

import java.util.Map;

/**
 * The server calls of the IM, each handed out by a supplier (null where the app has none).
 */
public interface IRPCModule {
    boolean initialize(Map<String, Object> map);

    Supplier<MessageSendRPC> buildMessageSender();

    Supplier<MessageReadRPC> buildMessageReader();

    Supplier<MessageLoaderRPC> buildMessageLoader();

    Supplier<MessageDeleteRPC> buildMessageDelete();

    Supplier<MessageRevokeRPC> buildMessageRevoke();

    Supplier<ConversationReadRPC> buildConversationReader();

    Supplier<ModifyGroupSettingRPC> buildModifyGroupSetting();

    Supplier<QueryGroupInfoRPC> buildQueryGroupInfo();

    Supplier<QueryGroupSettingRPC> buildQueryGroupSetting();

    Supplier<QueryGroupMemberRPC> buildQueryGroupMember();

    void recycle();
}
