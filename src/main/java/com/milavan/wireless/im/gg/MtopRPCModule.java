/*
 * Supplies the messaging layer's RPC implementations through one anonymous IRPCModule built in
 * create(). Each non-null build method returns a Supplier whose get() constructs a new Mtop-backed
 * RPC object on every call, so callers never share an instance. The module covers sending,
 * reading, loading and revoking messages, and reading conversations. Deletion and the four group
 * operations return null instead of a Supplier. The module keeps no state: initialize ignores its
 * map and reports success, and recycle has nothing to release.
 */
package com.milavan.wireless.im.gg;

import com.milavan.wireless.im.conversation.rpc.ConversationReadRPC;
import com.milavan.wireless.im.conversation.rpc.ModifyGroupSettingRPC;
import com.milavan.wireless.im.conversation.rpc.QueryGroupInfoRPC;
import com.milavan.wireless.im.conversation.rpc.QueryGroupMemberRPC;
import com.milavan.wireless.im.conversation.rpc.QueryGroupSettingRPC;
import com.milavan.wireless.im.gg.conversation.read.MtopConversationReadRPC;
import com.milavan.wireless.im.gg.message.load.MtopMessageLoadRPC;
import com.milavan.wireless.im.gg.message.read.MtopMessageReadRPC;
import com.milavan.wireless.im.gg.message.revoke.MtopMessageRevokeRPC;
import com.milavan.wireless.im.gg.message.send.MtopMessageSendRPC;
import com.milavan.wireless.im.message.rpc.MessageDeleteRPC;
import com.milavan.wireless.im.message.rpc.MessageLoaderRPC;
import com.milavan.wireless.im.message.rpc.MessageReadRPC;
import com.milavan.wireless.im.message.rpc.MessageRevokeRPC;
import com.milavan.wireless.im.message.rpc.MessageSendRPC;
import com.milavan.wireless.im.module.rpc.IRPCModule;
import com.milavan.wireless.im.module.rpc.RPCModuleCreator;
import com.milavan.wireless.im.support.Supplier;

import java.util.Map;

/**
 * create() returns a brand-new anonymous module on each invocation, not a cached one.
 */
public class MtopRPCModule extends RPCModuleCreator {
    @Override
    protected IRPCModule create() {
        return new IRPCModule() {
            @Override
            public boolean initialize(Map<String, Object> vars) {
                return true;
            }

            @Override
            public Supplier<MessageSendRPC> buildMessageSender() {
                // Construction is deferred: nothing is built until get() runs, and two get() calls
                // yield two distinct MtopMessageSendRPC objects.
                return new Supplier<MessageSendRPC>() {
                    @Override
                    public MessageSendRPC get() {
                        return new MtopMessageSendRPC();
                    }
                };
            }

            @Override
            public Supplier<MessageReadRPC> buildMessageReader() {
                return new Supplier<MessageReadRPC>() {
                    @Override
                    public MessageReadRPC get() {
                        return new MtopMessageReadRPC();
                    }
                };
            }

            @Override
            public Supplier<MessageLoaderRPC> buildMessageLoader() {
                return new Supplier<MessageLoaderRPC>() {
                    @Override
                    public MessageLoaderRPC get() {
                        return new MtopMessageLoadRPC();
                    }
                };
            }

            @Override
            public Supplier<MessageDeleteRPC> buildMessageDelete() {
                // Callers get null here, not a Supplier, so calling get() on the result would
                // throw a NullPointerException.
                return null;
            }

            @Override
            public Supplier<MessageRevokeRPC> buildMessageRevoke() {
                return new Supplier<MessageRevokeRPC>() {
                    @Override
                    public MessageRevokeRPC get() {
                        return new MtopMessageRevokeRPC();
                    }
                };
            }

            @Override
            public Supplier<ConversationReadRPC> buildConversationReader() {
                return new Supplier<ConversationReadRPC>() {
                    @Override
                    public ConversationReadRPC get() {
                        return new MtopConversationReadRPC();
                    }
                };
            }

            @Override
            public Supplier<ModifyGroupSettingRPC> buildModifyGroupSetting() {
                // This and the three group builders below all return null, so this module offers
                // no group operation.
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
        };
    }
}
