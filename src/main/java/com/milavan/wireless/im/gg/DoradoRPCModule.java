/*
 * Builds an RPC module that supplies no RPC objects. Each of its ten builders returns null rather
 * than a Supplier, initialize accepts any map and reports true, and recycle has nothing to
 * release.
 */
package com.milavan.wireless.im.gg;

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
import com.milavan.wireless.im.module.rpc.IRPCModule;
import com.milavan.wireless.im.module.rpc.RPCModuleCreator;
import com.milavan.wireless.im.support.Supplier;

import java.util.Map;

public class DoradoRPCModule extends RPCModuleCreator {
    @Override
    protected IRPCModule create() {
        // Each create call builds a new anonymous module that keeps no state.
        return new IRPCModule() {
            @Override
            public Supplier<ConversationReadRPC> buildConversationReader() {
                // Each builder hands back null itself, not a Supplier whose get yields null.
                return null;
            }

            @Override
            public Supplier<MessageDeleteRPC> buildMessageDelete() {
                return null;
            }

            @Override
            public Supplier<MessageLoaderRPC> buildMessageLoader() {
                return null;
            }

            @Override
            public Supplier<MessageReadRPC> buildMessageReader() {
                return null;
            }

            @Override
            public Supplier<MessageRevokeRPC> buildMessageRevoke() {
                return null;
            }

            @Override
            public Supplier<MessageSendRPC> buildMessageSender() {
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
            public Supplier<QueryGroupMemberRPC> buildQueryGroupMember() {
                return null;
            }

            @Override
            public Supplier<QueryGroupSettingRPC> buildQueryGroupSetting() {
                return null;
            }

            @Override
            public boolean initialize(Map<String, Object> map) {
                // Reports success for any map, including null, since the map is never read.
                return true;
            }

            @Override
            public void recycle() {

            }
        };
    }
}
