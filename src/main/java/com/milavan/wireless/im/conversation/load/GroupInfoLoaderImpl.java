/*
 * Fetches group info for one conversation, such as its notice and member count, and writes it into
 * the locally stored Conversation. Each load takes a new QueryGroupInfoRPC from the supplier and
 * keeps it so that cancel can stop it. On success the stored conversation is updated and handed to
 * the listener; on error the listener is told and the failure is logged.
 */
package com.milavan.wireless.im.conversation.load;

import android.text.TextUtils;

import com.milavan.wireless.im.conversation.Conversation;
import com.milavan.wireless.im.conversation.orm.ConversationStore;
import com.milavan.wireless.im.conversation.rpc.GroupInfoDto;
import com.milavan.wireless.im.conversation.rpc.OnRPCResponse;
import com.milavan.wireless.im.conversation.rpc.QueryGroupInfoRPC;
import com.milavan.wireless.im.support.L;
import com.milavan.wireless.im.support.Supplier;

public class GroupInfoLoaderImpl implements GroupInfoLoader{

    private static final String TAG = GroupInfoLoader.class.getSimpleName();

    private final ConversationStore conversationStore;
    /**
     * Overwritten by each load, so cancel affects only the latest request.
     */
    private QueryGroupInfoRPC rpc;
    private final Supplier<QueryGroupInfoRPC> queryGroupInfoSupplier;
    private final L log;

    public GroupInfoLoaderImpl(ConversationStore conversationStore, Supplier<QueryGroupInfoRPC> queryGroupInfoSupplier, L log) {
        this.conversationStore = conversationStore;
        this.queryGroupInfoSupplier = queryGroupInfoSupplier;
        this.log = log;
    }

    @Override
    public void load(String conversationId, final OnGroupInfoLoading listener) {
        if (TextUtils.isEmpty(conversationId)) {
            log.w(TAG, "Arg conversationId is null");
            return;
        }
        rpc = queryGroupInfoSupplier.get();
        if (rpc == null) {
            log.w(TAG, "GroupInfoRPC is null");
            return;
        }
        rpc.query(conversationId, new OnRPCResponse<GroupInfoDto>() {
            @Override
            public void onSuccess(GroupInfoDto groupInfoDto) {
                // Appending an empty string turns the session id into the String key the store is
                // queried with, e.g. a session id of 42 queries "42"; if no conversation is stored
                // the result is dropped and the listener is not called.
                Conversation conversation = conversationStore.query(groupInfoDto.getSessionId() + "");
                if (conversation == null) {
                    return;
                }
                // An empty notice leaves the stored notice content, period and icon untouched,
                // while the member count below is always overwritten.
                if (!TextUtils.isEmpty(groupInfoDto.getNotice())) {
                    conversation.setNoticeContent(groupInfoDto.getNotice());
                    conversation.setNoticePeriod(groupInfoDto.getNoticePeriod());
                    conversation.setNoticeIcon(groupInfoDto.getNoticeIcon());
                }
                conversation.setMemberNumber(groupInfoDto.getMemberNumber());
                conversationStore.update(conversation);
                if (listener != null) {
                    listener.onSuccess(conversation);
                }
            }

            @Override
            public void onError(String code, Throwable exception) {
                // The listener is notified before the error is logged, and it receives only the
                // exception message.
                if (listener != null) {
                    listener.onError(code, exception.getMessage());
                }
                log.e(TAG, code, exception);
            }
        });
    }

    @Override
    public void cancel() {
        if (rpc != null) {
            rpc.cancel();
        }
    }
}
