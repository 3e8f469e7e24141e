/*
 * Persists conversations pushed to the client and announces them. onReceive rejects a null or
 * empty list at once and reports true. Otherwise it hands the work to the executor, where
 * handleReceive merges each conversation into the store, binds settings for the current user,
 * broadcasts the list and reports the outcome through the result callback; after that the change
 * listener is told. All store and broadcast work therefore runs on the scheduler's thread, not on
 * the caller's.
 */
package com.milavan.wireless.im.conversation.receiver;

import com.milavan.wireless.im.conversation.Conversation;
import com.milavan.wireless.im.conversation.orm.ConversationSettingStore;
import com.milavan.wireless.im.conversation.orm.ConversationStore;
import com.milavan.wireless.im.support.Action;
import com.milavan.wireless.im.support.Broadcast;
import com.milavan.wireless.im.support.L;
import com.milavan.wireless.im.support.Queryable;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

public class ConversationReceiveHandlerImpl implements ConversationReceiveHandler {

    private static final String TAG = "IM_CONVERSATION_RECEIVER";

    private ConversationStore store;
    private ExecutorService scheduler;
    private ConversationSettingStore settingStore;
    private Broadcast broadcast;
    /**
     * User whose settings are bound to the received conversations.
     */
    private long currentUserId;

    private ConversationChangeListener onChangeListener;
    private L log;

    public ConversationReceiveHandlerImpl(ConversationStore store, ConversationSettingStore settingStore, ExecutorService scheduler, Broadcast broadcast, ConversationChangeListener onChangeListener, long currentUserId, L log) {
        this.store = store;
        this.settingStore = settingStore;
        this.scheduler = scheduler;
        this.broadcast = broadcast;
        this.onChangeListener = onChangeListener;
        this.log = log;
        this.currentUserId = currentUserId;
    }

    @Override
    public void onReceive(final List<Conversation> conversationList, final Action<Boolean> result) {
        if (conversationList == null) {
            log.w(TAG, "onReceive arg conversationList is null");
            // Null and empty input count as success: result gets true synchronously, and neither
            // the change listener nor the broadcast fires.
            result.done(true);
            return;
        }
        if (conversationList.size() <= 0) {
            log.w(TAG, "onReceive arg conversationList is empty");
            result.done(true);
            return;
        }
        scheduler.submit(new Runnable() {
            @Override
            public void run() {
                handleReceive(conversationList, result);
                // Runs after handleReceive whatever its outcome, since handleReceive catches its
                // own failures.
                if (onChangeListener != null) {
                    onChangeListener.onChange(conversationList);
                }
            }
        });
    }

    private void handleReceive(List<Conversation> conversations, Action<Boolean> callback) {
        try {
            log.i(TAG, "receive and persist " + conversations.size() + " conversations");
            Queryable.each(conversations, new Action<Conversation>() {

                @Override
                public void done(Conversation item) {
                    // Merges by conversation id: an existing record takes the listed fields from
                    // the incoming one, and any field not copied here keeps its stored value; an
                    // unknown id is inserted as received.
                    Conversation origin = store.query(item.getConversationId());
                    if (origin != null) {
                        origin.setShowTime(item.getShowTime());
                        origin.setLink(item.getLink());
                        origin.setGmtCreate(item.getGmtCreate());
                        origin.setConversationType(item.getConversationType());
                        origin.setGmtModified(item.getGmtModified());
                        origin.setIsTop(item.isTop());
                        origin.setSessionIcon(item.getSessionIcon());
                        origin.setConversationId(item.getConversationId());
                        origin.setSummary(item.getSummary());
                        origin.setTitle(item.getTitle());
                        origin.setUnReadCount(item.getUnReadCount());
                        origin.setExtra(item.getExtra());
                        store.update(origin);
                    } else {
                        store.insert(item);
                    }
                }
            });

            // Settings are bound only after every conversation has been written, and this step is
            // skipped when no setting store was given.
            if (settingStore != null) {
                settingStore.bindSettings(conversations, currentUserId);
            }
            notify(conversations);
            callback.done(true);
        } catch (Throwable e) {
            log.e(TAG, "persistMessage error", e);
            callback.done(false);
        }

    }

    private void notify(List<Conversation> conversations) {
        if (broadcast == null) {
            return;
        }
        Map<String, Serializable> params = new HashMap<String, Serializable>();
        // The list itself is put in the map, so the cast throws ClassCastException when its
        // implementation is not Serializable, and handleReceive turns that into a false result.
        params.put("receiveConversation", (Serializable) conversations);
        broadcast.sendBroadcast("com.milavan.wireless.im.conversation_receive", params);
    }
}
