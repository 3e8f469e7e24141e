/*
 * Refreshes a conversation's group setting from the server and caches it locally. load asks the
 * supplier for a new QueryGroupSettingRPC and keeps it in the rpc field so that cancel stops the
 * latest request, then queries by conversation id. On success the response is merged into the
 * stored Conversation and into the current user's ConversationSetting, both are written back, and
 * the caller's listener gets the conversation plus the response's contacts. Errors go straight to
 * the listener with only the exception message.
 */
package com.milavan.wireless.im.conversation.load;

import android.text.TextUtils;

import com.milavan.wireless.im.contact.Contact;
import com.milavan.wireless.im.conversation.Conversation;
import com.milavan.wireless.im.conversation.ConversationSetting;
import com.milavan.wireless.im.conversation.orm.ConversationSettingStore;
import com.milavan.wireless.im.conversation.orm.ConversationStore;
import com.milavan.wireless.im.conversation.rpc.GroupSettingDto;
import com.milavan.wireless.im.conversation.rpc.OnRPCResponse;
import com.milavan.wireless.im.conversation.rpc.QueryGroupSettingRPC;
import com.milavan.wireless.im.support.L;
import com.milavan.wireless.im.support.Predicate;
import com.milavan.wireless.im.support.Queryable;
import com.milavan.wireless.im.support.Supplier;

public class ConversationSettingLoaderImpl implements ConversationSettingLoader {

    private static final String TAG = ConversationSettingLoader.class.getSimpleName();

    private final ConversationStore conversationStore;
    private final ConversationSettingStore settingStore;
    private final Contact currentUser;
    private final Supplier<QueryGroupSettingRPC> supplier;
    /**
     * Replaced on every load call, so cancel only reaches the request started most recently.
     */
    private QueryGroupSettingRPC rpc;
    private final L log;

    public ConversationSettingLoaderImpl(ConversationStore conversationStore, ConversationSettingStore settingStore,
                                         Contact currentUser, Supplier<QueryGroupSettingRPC> supplier, L log) {
        this.conversationStore = conversationStore;
        this.settingStore = settingStore;
        this.currentUser = currentUser;
        this.supplier = supplier;
        this.log = log;
    }

    @Override
    public void load(String conversationId, final OnSettingLoading loading) {
        // A null or empty id logs a warning and returns without calling loading, so the caller
        // gets neither callback.
        if (TextUtils.isEmpty(conversationId)) {
            log.w(TAG, "Arg conversationId is null");
            return;
        }
        rpc = supplier.get();
        if (rpc == null) {
            log.w(TAG, "GroupInfoRPC is null");
            return;
        }

        rpc.query(conversationId, new OnRPCResponse<GroupSettingDto>() {

            @Override
            public void onSuccess(GroupSettingDto dto) {
                // The lookup uses the id carried in the response, not the argument; when no such
                // conversation is stored the response is dropped and loading is never called.
                Conversation conversation = conversationStore.query(dto.getConversationId());
                if (conversation == null) {
                    return;
                }
                conversation.setDescription(dto.getDescription());
                conversation.setSessionIcon(dto.getIcon());
                // Reuses the stored row for this conversation and user when there is one, so
                // fields not set below keep their values; otherwise a fresh setting is started.
                ConversationSetting setting = settingStore.query(dto.getConversationId(), currentUser.getUserId());
                if (setting == null) {
                    setting = new ConversationSetting();
                }
                setting.setConversationId(conversation.getConversationId());
                setting.setDisplayName(dto.getDisplayName());
                setting.setUserId(currentUser.getUserId());
                setting.setUserName(currentUser.getName());
                setting.setExtra(dto.getSetting());
                // Finds the current user among the returned contacts by cnUserId; when the current
                // user has no cnUserId nothing matches and the role already on the setting is left
                // as it is.
                Contact self = Queryable.first(dto.getContacts(), new Predicate<Contact>() {
                    @Override
                    public boolean is(Contact item) {
                        return currentUser.getCnUserId() != null && currentUser.getCnUserId().equals(item.getCnUserId());
                    }
                });
                if (self != null) {
                    setting.setRole(self.getRole());
                }
                conversation.setSetting(setting);
                // The conversation is updated before the setting is replaced, and the listener
                // hears of it only after both writes.
                conversationStore.update(conversation);
                settingStore.replace(setting);
                if (loading != null) {
                    loading.onSuccess(conversation, dto.getContacts());
                }
            }

            @Override
            public void onError(String code, Throwable exception) {
                if (loading != null) {
                    // Only the exception's message text reaches the listener; the code string is
                    // passed on unchanged.
                    loading.onError(code, exception.getMessage());
                }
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
