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
 * The engine's server calls until the app sets its own (IMEngineManager sets MtopRPCModule): none.
 */
public class RPCModuleProxy implements IRPCModule {
    @Override
    public boolean initialize(Map<String, Object> map) {
        return true;
    }

    @Override
    public Supplier<MessageSendRPC> buildMessageSender() {
        return null;
    }

    @Override
    public Supplier<MessageReadRPC> buildMessageReader() {
        return null;
    }

    @Override
    public Supplier<MessageLoaderRPC> buildMessageLoader() {
        return null;
    }

    @Override
    public Supplier<MessageDeleteRPC> buildMessageDelete() {
        return null;
    }

    @Override
    public Supplier<MessageRevokeRPC> buildMessageRevoke() {
        return null;
    }

    @Override
    public Supplier<ConversationReadRPC> buildConversationReader() {
        return null;
    }

    @Override
    public Supplier<ModifyGroupSettingRPC> buildModifyGroupSetting() {
        return null;
    }

    @Override
    public Supplier<QueryGroupInfoRPC> buildQueryGroupInfo() {
        return null;
    }

    @Override
    public Supplier<QueryGroupSettingRPC> buildQueryGroupSetting() {
        return null;
    }

    @Override
    public Supplier<QueryGroupMemberRPC> buildQueryGroupMember() {
        return null;
    }

    @Override
    public void recycle() {
    }
}
