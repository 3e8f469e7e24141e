package com.milavan.wireless.im.conversation;

import com.milavan.wireless.im.IMServiceEngine;
import com.milavan.wireless.im.contact.Contact;
import com.milavan.wireless.im.conversation.load.ConversationLoader;
import com.milavan.wireless.im.conversation.load.ConversationSettingLoader;
import com.milavan.wireless.im.conversation.load.ConversationSettingLoaderImpl;
import com.milavan.wireless.im.conversation.orm.ConversationSettingStore;
import com.milavan.wireless.im.conversation.orm.ConversationStore;
import com.milavan.wireless.im.conversation.rpc.QueryGroupSettingRPC;
import com.milavan.wireless.im.module.rpc.IRPCModule;
import com.milavan.wireless.im.support.Supplier;
import com.milavan.wireless.im.conversation.read.ConversationReader;
import com.milavan.wireless.im.conversation.receiver.ConversationChangeListener;
import com.milavan.wireless.im.conversation.receiver.ConversationReceiveHandler;
import com.milavan.wireless.im.conversation.receiver.ConversationReceiveHandlerImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The engine's conversation service: keeps the user's conversations by id in the engine's one
 * conversation store (the message service and the channel's receiver write it too), the listeners
 * of their changes and of the total unread count.
 */
public class ConversationServiceImpl implements ConversationService {
    private final List<UnreadCountChangeListener> unreadCountListeners = new CopyOnWriteArrayList<>();
    private final List<ConversationChangeListener> changeListeners = new CopyOnWriteArrayList<>();
    private int unreadCount;
    private final ConversationStore conversationStore = new ConversationStore();
    private final ConversationSettingStore settingStore = new ConversationSettingStore();

    @Override
    public void registerUnreadCountListener(UnreadCountChangeListener listener) {
        if (listener == null || unreadCountListeners.contains(listener)) {
            return;
        }
        unreadCountListeners.add(listener);
        listener.onChange(true, unreadCount);
    }

    @Override
    public void onUnreadCountChanged(int count) {
        unreadCount = count;
        for (UnreadCountChangeListener listener : unreadCountListeners) {
            listener.onChange(false, count);
        }
    }

    @Override
    public void addConversationChangeListener(ConversationChangeListener listener) {
        if (listener != null && !changeListeners.contains(listener)) {
            changeListeners.add(listener);
        }
    }

    @Override
    public void removeConversationChangeListener(ConversationChangeListener listener) {
        changeListeners.remove(listener);
    }

    /**
     * Keeps a conversation that arrived or changed, and tells the listeners.
     */
    @Override
    public void save(Conversation conversation) {
        conversationStore.insert(conversation);
        onChanged(Collections.singletonList(conversation));
    }

    @Override
    public void removeConversation(String conversationId) {
        Conversation removed = conversationStore.remove(conversationId);
        if (removed != null) {
            onChanged(Collections.singletonList(removed));
        }
    }

    @Override
    public ConversationLoader createLoader() {
        return new ConversationLoader() {
            @Override
            public Conversation queryConversation(String conversationId) {
                return conversationStore.query(conversationId);
            }

            @Override
            public List<Conversation> querySession(int startId, int size) {
                List<Conversation> all = conversationStore.list();
                Collections.sort(all, new Comparator<Conversation>() {
                    @Override
                    public int compare(Conversation first, Conversation second) {
                        return Long.compare(time(second.getShowTime()), time(first.getShowTime()));
                    }
                });
                int from = Math.max(0, Math.min(startId, all.size()));
                int to = size < 0 ? all.size() : Math.min(all.size(), from + size);
                return new ArrayList<>(all.subList(from, to));
            }
        };
    }

    @Override
    public ConversationReader createReader() {
        return new ConversationReader() {
            @Override
            public void read(String conversationId) {
                Conversation conversation = conversationStore.query(conversationId);
                if (conversation == null || conversation.getUnReadCount() == 0) {
                    return;
                }
                conversation.setUnReadCount(0);
                onChanged(Collections.singletonList(conversation));
            }
        };
    }

    private void onChanged(List<Conversation> changed) {
        for (ConversationChangeListener listener : changeListeners) {
            listener.onChange(changed);
        }
        int total = 0;
        for (Conversation conversation : conversationStore.list()) {
            total += conversation.getUnReadCount();
        }
        if (total != unreadCount) {
            onUnreadCountChanged(total);
        }
    }

    @Override
    public ConversationStore getConversationStore() {
        return conversationStore;
    }

    /**
     * Keeps the conversations the channel receives in the store, for the signed-in user, and tells
     * the listeners.
     */
    @Override
    public ConversationReceiveHandler createReceiveHandler() {
        IMServiceEngine engine = IMServiceEngine.getInstance();
        return new ConversationReceiveHandlerImpl(conversationStore, settingStore, engine.getExecutor(),
                engine.getBroadcastService(), new ConversationChangeListener() {
                    @Override
                    public void onChange(List<Conversation> value) {
                        onChanged(value);
                    }
                }, engine.currentUserId(), engine.getLog());
    }

    private static long time(Date date) {
        return date == null ? 0 : date.getTime();
    }

    /**
     * Loads the group setting of the conversation from the service and keeps it.
     */
    @Override
    public ConversationSettingLoader createSettingLoader() {
        Supplier<QueryGroupSettingRPC> supplier = new Supplier<QueryGroupSettingRPC>() {
            @Override
            public QueryGroupSettingRPC get() {
                // The app's gateway module offers no group-setting query: then there is no RPC.
                IRPCModule rpcModule = IMServiceEngine.getInstance().getRpcModule();
                Supplier<QueryGroupSettingRPC> rpc = rpcModule == null ? null : rpcModule.buildQueryGroupSetting();
                return rpc == null ? null : rpc.get();
            }
        };
        Contact current = IMServiceEngine.getInstance().currentContact();
        return new ConversationSettingLoaderImpl(conversationStore, settingStore, current == null ? new Contact() : current,
                supplier, IMServiceEngine.getInstance().getLog());
    }

    @Override
    public void loadConversationSetting(String conversationId) {
        createSettingLoader().load(conversationId, null);
    }

    @Override
    public ConversationSetting querySetting(String conversationId, Long userId) {
        return settingStore.query(conversationId, userId);
    }
}
