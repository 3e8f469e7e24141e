/*
 * Turns IM SDK conversations and messages into the plain HybridConversation and HybridMessage
 * models used by hybrid pages. getConversationList gathers one-to-one conversations keyed by user
 * id, then fetches profiles asynchronously and hands the result to an IConversationCallback; if
 * the profile fetch fails it falls back to conversation names. getRecentMessage picks the newest
 * conversation's latest message and fills the total unread count from a posted task while the
 * caller sleeps. At most one local-broadcast receiver for new-message actions is held at a time,
 * and registerWXListener and unRegisterWXListener work as a pair.
 */
package com.milavan.wireless.components.hybrid.api;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.mobileim.channel.cloud.contact.YWProfileInfo;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.conversation.YWMessage;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.components.hybrid.model.WXConversationModel;
import com.milavan.wireless.components.hybrid.model.WXMessageModel;
import com.milavan.wireless.utils.DateUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.milavan.wireless.concurrent.Coordinator;
import com.milavan.wireless.concurrent.TaggedRunnable;
import unnamed.ImSession;
import unnamed.ImConversationService;
import unnamed.ImConversation;
import unnamed.ImP2PConversation;

public class HybridWangXinApi {

    /**
     * Orders SDK conversations newest first for getRecentMessage.
     */
    private ConversationComparator mComparator = new ConversationComparator();

    /**
     * Orders HybridConversation rows by timeValue; used only on the profile-success path.
     */
    private HybridMessageComparator messageComparator = new HybridMessageComparator();

    /**
     * The receiver currently registered, or null when none is.
     */
    private BroadcastReceiver mWXMsgReceiver;

    /**
     * Only the first receiver is kept. A later call while one is held is ignored until
     * unRegisterWXListener clears it. LocalBroadcastManager delivers only in-process broadcasts
     * carrying this action.
     */
    public void registerWXListener(BroadcastReceiver receiver) {
        if (mWXMsgReceiver == null) {
            mWXMsgReceiver = receiver;
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.milavan.wireless.wx.MESSAGE_NEW");
            LocalBroadcastManager.getInstance(MilavanApplication.getInstance()).registerReceiver(mWXMsgReceiver, filter);
        }
    }

    /**
     * Does nothing when no receiver is held; clearing the field lets a later register call take
     * effect.
     */
    public void unRegisterWXListener() {
        if (mWXMsgReceiver != null) {
            LocalBroadcastManager.getInstance(MilavanApplication.getInstance()).unregisterReceiver(mWXMsgReceiver);
            mWXMsgReceiver = null;
        }
    }

    /**
     * A null or empty service list calls onConversationNoData right away. Otherwise the result
     * comes later from the profile callback. If the list has conversations but none is one-to-one
     * with a non-empty id, neither callback method is invoked.
     */
    public void getConversationList(final IConversationCallback callback) {
        List<ImConversation> list = ImSession.getInstance().getConversationService().getConversationList();
        if (list != null && list.size() > 0) {
            final List<String> conversationIds = new ArrayList<String>(list.size());
            // LinkedHashMap keeps the service list order, which the error path returns as is. It
            // is keyed by userId, so a later conversation with the same userId replaces the
            // earlier entry, while conversationIds still receives both ids.
            final Map<String, WXConversationModel.HybridConversation> hybridConversations = new LinkedHashMap<String, WXConversationModel.HybridConversation>();

            for (ImConversation conversation : list) {
                if (conversation instanceof ImP2PConversation) {
                    ImP2PConversation wxConversation = (ImP2PConversation) conversation;
                    WXConversationModel.HybridConversation single = new WXConversationModel.HybridConversation();
                    single.conversationId = wxConversation.getConversationId();
                    // Skips a conversation whose id is empty; the substring below needs an id of
                    // at least 8 characters.
                    if (TextUtils.isEmpty(single.conversationId)) {
                        continue;
                    }
                    single.conversationType = wxConversation.getConversationType().getValue();
                    single.name = wxConversation.getConversationName();
                    // the user id follows an 8-character prefix in the conversation id
                    single.userId = single.conversationId.substring(8, single.conversationId.length());
                    single.desc = wxConversation.getLatestContent();
                    // time holds the formatted display string, and timeValue keeps the raw
                    // milliseconds used for sorting.
                    single.time = DateUtils.formatDate(new Date(wxConversation.getLatestTimeInMillisecond()));
                    single.timeValue = wxConversation.getLatestTimeInMillisecond();
                    single.unreadCount = wxConversation.getUnreadCount();

                    // These ids drive the profile fetch, and the map key must equal the profile's
                    // userId for the lookup in onSuccess to match.
                    conversationIds.add(single.userId);
                    hybridConversations.put(single.userId, single);
                }
            }
            if (hybridConversations.size() > 0) {
                ImSession.getInstance().getProfiles().fetchUserProfiles(conversationIds, new IWxCallback() {
                    @Override
                    public void onSuccess(Object... objects) {
                        Log.i("WangXin", "fetch user profiles successfully...");
                        // If the result is null, empty, or its first element is not a List, the
                        // callback is never invoked.
                        if (objects != null && objects.length > 0 && objects[0] instanceof List) {
                            List<YWProfileInfo> profileInfos = (List<YWProfileInfo>) objects[0];
                            List<WXConversationModel.HybridConversation> conversationsNew = new ArrayList<WXConversationModel.HybridConversation>();
                            for (YWProfileInfo info : profileInfos) {
                                // Profiles with no matching entry are dropped, and conversations
                                // for which no profile came back are left out of the success list.
                                WXConversationModel.HybridConversation conversation = hybridConversations.get(info.userId);
                                if (conversation != null) {
                                    conversation.iconUrl = info.icon;
                                    conversation.displayName = info.nick;
                                    conversationsNew.add(conversation);
                                }
                            }
                            // Sorted newest first here, whereas the error path keeps map order
                            // unsorted.
                            Collections.sort(conversationsNew, messageComparator);
                            callback.onConversationListReady(conversationsNew);
                        }
                    }

                    @Override
                    public void onProgress(int i) {

                    }

                    @Override
                    public void onError(int i, String s) {
                        Log.i("WangXin", "fetch user profiles failed, " + s);
                        List<WXConversationModel.HybridConversation> conversationsNew = new ArrayList<WXConversationModel.HybridConversation>();
                        for (Map.Entry<String, WXConversationModel.HybridConversation> entry : hybridConversations.entrySet()) {
                            WXConversationModel.HybridConversation value = entry.getValue();
                            // Every entry gets the same fixed avatar URL, and displayName falls
                            // back to the conversation name.
                            value.iconUrl = "https://wwc.alicdn.com/avatar/getAvatar.do?userId=";
                            value.displayName = value.name;
                            conversationsNew.add(value);
                        }
                        callback.onConversationListReady(conversationsNew);
                    }
                });
            }
        } else {
            callback.onConversationNoData();
        }
    }

    /**
     * Blocks the calling thread for about 600 ms whenever a latest message exists. Returns null
     * when there are no conversations or the newest one has no latest message.
     */
    public WXMessageModel.HybridMessage getRecentMessage() {
        final ImConversationService conversationService = ImSession.getInstance().getConversationService();
        final List<ImConversation> conversations = conversationService.getConversationList();
        if (conversations != null && conversations.size() > 0) {
            // Sorts with mComparator so index 0 holds the conversation with the newest message.
            Collections.sort(conversations, mComparator);
            YWMessage message = conversations.get(0).getLatestMessage();
            if (message != null) {
                final WXMessageModel.HybridMessage hybridMessage = getHybridMessage(message);
                if (hybridMessage != null) {
                    // The total unread count is filled by a posted task, and the sleep below gives
                    // it 600 ms. Whatever value the field holds after the wait is returned, which
                    // is the int default 0 if the task has not run yet.
                    Coordinator.getInstance().postTask(new Runnable() {
                        @Override
                        public void run() {
                            Log.i("WangXin", "get unreadMessageCount async.");
                            hybridMessage.unreadMessageCount = conversationService.getAllUnreadCount();
                        }
                    });

                    try {
                        Log.i("WangXin", "sleeping for getting unreadMessageCount async.");
                        Thread.sleep(600);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    Log.i("WangXin", "unreadMessageCount " + hybridMessage.unreadMessageCount);

                    return hybridMessage;
                }
            }
        }
        return null;
    }

    /**
     * Posted to the app's work pool, so this returns before marking. An id that matches nothing
     * has no effect.
     */
    public void markConversationAsRead(final String conversationId) {
        Coordinator.getInstance().postTask(new TaggedRunnable("markConversationAsRead") {
            @Override
            public void run() {
                ImConversationService conversationService = ImSession.getInstance().getConversationService();
                ImConversation conversation = conversationService.getConversation(conversationId);
                if (conversation != null) {
                    conversationService.markRead(conversation);
                }
            }
        });
    }

    /**
     * Returns null, not an empty list, for null or empty input. The result has one entry per input
     * message in the same order.
     */
    public List<WXMessageModel.HybridMessage> getHybridMessages(List<YWMessage> messages) {
        if (messages != null && messages.size() > 0) {
            List<WXMessageModel.HybridMessage> list = new ArrayList<WXMessageModel.HybridMessage>(messages.size());
            for (YWMessage message : messages) {
                list.add(getHybridMessage(message));
            }
            return list;
        }
        return null;
    }

    /**
     * senderName receives the author's user id. Content is the text for subtype 0 and a
     * placeholder for subtypes 1 and 2; any other subtype leaves content null. iconUrl and
     * unreadMessageCount keep their defaults.
     */
    public WXMessageModel.HybridMessage getHybridMessage(YWMessage message) {
        if (message == null) {
            return null;
        }
        WXMessageModel.HybridMessage hybridMessage = new WXMessageModel.HybridMessage();
        hybridMessage.senderName = message.getAuthorUserId();
        hybridMessage.time = message.getTimeInMillisecond();
        switch (message.getSubType()) {
            case 0:
                hybridMessage.content = message.getContent();
                break;
            case 1:
                hybridMessage.content = "[Image]";
                break;
            case 2:
                hybridMessage.content = "[Audio]";
            default:
                break;
        }
        return hybridMessage;
    }

    /**
     * Either onConversationListReady gets a list, or onConversationNoData runs when the service
     * has no conversations.
     */
    public interface IConversationCallback {
        void onConversationListReady(List<WXConversationModel.HybridConversation> conversation);

        void onConversationNoData();
    }

    /**
     * Orders newest message first; equal times compare as equal. Null entries and missing messages
     * sort last.
     */
    class ConversationComparator implements Comparator<ImConversation> {

        private ConversationComparator() {
        }

        @Override
        public int compare(ImConversation lhs, ImConversation rhs) {
            boolean lMissing = lhs == null || lhs.getLatestMessage() == null;
            boolean rMissing = rhs == null || rhs.getLatestMessage() == null;
            if (lMissing || rMissing) {
                return lMissing == rMissing ? 0 : (lMissing ? 1 : -1);
            }
            long l = lhs.getLatestMessage().getTimeInMillisecond();
            long r = rhs.getLatestMessage().getTimeInMillisecond();
            // The code compares explicitly instead of subtracting, since a long difference cannot
            // be returned as an int. For example, l=1000 and r=2000 returns 1, so r sorts first.
            return l > r ? -1 : (l == r ? 0 : 1);
        }
    }

    /**
     * Orders newest timeValue first; equal values compare as equal, and null entries sort last.
     */
    class HybridMessageComparator implements Comparator<WXConversationModel.HybridConversation> {

        private HybridMessageComparator() {
        }

        @Override
        public int compare(WXConversationModel.HybridConversation lhs, WXConversationModel.HybridConversation rhs) {
            if (lhs == null || rhs == null) {
                return lhs == rhs ? 0 : (lhs == null ? 1 : -1);
            } else {
                // For example, timeValue 5000 against 3000 returns -1, so the 5000 row comes
                // first.
                if (lhs.timeValue > rhs.timeValue) {
                    return -1;
                } else {
                    return lhs.timeValue == rhs.timeValue ? 0 : 1;
                }
            }
        }
    }

}
