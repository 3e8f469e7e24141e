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
 * What the engine's config takes for this module: the module the app creates, made on first use,
 * with every call handed on to it.
 */
public abstract class RPCModuleCreator implements IRPCModule {
    private IRPCModule module;

    protected abstract IRPCModule create();

    private synchronized IRPCModule module() {
        if (module == null) {
            module = create();
        }
        return module;
    }

    @Override
    public boolean initialize(Map<String, Object> map) {
        return module().initialize(map);
    }

    @Override
    public Supplier<MessageSendRPC> buildMessageSender() {
        return module().buildMessageSender();
    }

    @Override
    public Supplier<MessageReadRPC> buildMessageReader() {
        return module().buildMessageReader();
    }

    @Override
    public Supplier<MessageLoaderRPC> buildMessageLoader() {
        return module().buildMessageLoader();
    }

    @Override
    public Supplier<MessageDeleteRPC> buildMessageDelete() {
        return module().buildMessageDelete();
    }

    @Override
    public Supplier<MessageRevokeRPC> buildMessageRevoke() {
        return module().buildMessageRevoke();
    }

    @Override
    public Supplier<ConversationReadRPC> buildConversationReader() {
        return module().buildConversationReader();
    }

    @Override
    public Supplier<ModifyGroupSettingRPC> buildModifyGroupSetting() {
        return module().buildModifyGroupSetting();
    }

    @Override
    public Supplier<QueryGroupInfoRPC> buildQueryGroupInfo() {
        return module().buildQueryGroupInfo();
    }

    @Override
    public Supplier<QueryGroupSettingRPC> buildQueryGroupSetting() {
        return module().buildQueryGroupSetting();
    }

    @Override
    public Supplier<QueryGroupMemberRPC> buildQueryGroupMember() {
        return module().buildQueryGroupMember();
    }

    @Override
    public synchronized void recycle() {
        if (module != null) {
            module.recycle();
            module = null;
        }
    }
}
