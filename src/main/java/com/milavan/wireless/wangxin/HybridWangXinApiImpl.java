/*
 * Adapts the IM SDK's conversation and message services, reached through WXContext, to the
 * HybridConversation and HybridMessage models behind HybridWangXinApi. getConversationList turns
 * peer-to-peer conversations into models keyed by user id. It then fetches profiles asynchronously
 * to add avatar and nickname, and hands the models to the callback. getRecentMessage picks the
 * conversation with the newest message, converts that message through getHybridMessage and fills
 * in the unread total on a Coordinator thread. A single local broadcast receiver for new-message
 * events is held between the register and unregister calls.
 */
package com.milavan.wireless.wangxin;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.mobileim.channel.cloud.contact.YWProfileInfo;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.lib.presenter.conversation.P2PConversation;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.concurrent.Coordinator;
import com.milavan.wireless.concurrent.TaggedRunnable;
import com.milavan.wireless.utils.DateUtils;
import com.milavan.wireless.wangxin.rn.HybridWangXinApi;
import com.milavan.wireless.wangxin.rn.WXConversationModel.HybridConversation;
import com.milavan.wireless.wangxin.rn.WXMessageModel.HybridMessage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HybridWangXinApiImpl implements HybridWangXinApi, Serializable {

    /**
     * Orders raw SDK conversations for getRecentMessage: null conversations first, then
     * conversations with no latest message, then the newest message time first.
     */
    private LatestMessageComparator mComparator = new LatestMessageComparator();
    /**
     * Receiver currently registered with LocalBroadcastManager, or null; this field is the guard
     * that keeps register and unregister paired.
     */
    private BroadcastReceiver mWXMsgReceiver;

    /**
     * Orders converted HybridConversation items by descending timeValue once profiles arrive.
     */
    private ConversationTimeComparator messageComparator = new ConversationTimeComparator();

    @Override
    public void registerWXListener(BroadcastReceiver receiver) {
        // Only the first receiver is registered; later calls are ignored until
        // unRegisterWXListener clears the field, so a new listener cannot replace the active one
        // without unregistering first.
        if (mWXMsgReceiver == null) {
            mWXMsgReceiver = receiver;
            IntentFilter f = new IntentFilter();
            f.addAction("com.milavan.wireless.wx.MESSAGE_NEW");
            LocalBroadcastManager.getInstance(MilavanApplication.getInstance()).registerReceiver(mWXMsgReceiver, f);
        }
    }

    @Override
    public void unRegisterWXListener() {
        if (mWXMsgReceiver != null) {
            LocalBroadcastManager.getInstance(MilavanApplication.getInstance()).unregisterReceiver(mWXMsgReceiver);
            // Clearing the field lets the next registerWXListener call register again.
            mWXMsgReceiver = null;
        }
    }

    @Override
    public void getConversationList(final IConversationCallback callback) {
        List<YWConversation> list = WXContext.getInstance().getConversationService()
                .getConversationList();
        // A null or empty list reports no data synchronously and skips the profile fetch.
        if (list == null || list.size() <= 0) {
            callback.onConversationNoData();
            return;
        }

        List<String> userIds = new ArrayList<>(list.size());
        // LinkedHashMap keeps the service's conversation order, which is the order the error path
        // returns; a repeated user id replaces the earlier model but keeps its original position.
        final Map<String, HybridConversation> conversationMap = new LinkedHashMap<>();
        for (YWConversation conversation : list) {
            // Only peer-to-peer conversations are converted; other conversation types never appear
            // in the result.
            if (conversation instanceof P2PConversation) {
                P2PConversation p2PConversation = ((P2PConversation) conversation);
                HybridConversation item = new HybridConversation();
                item.conversationId = p2PConversation.getConversationId();
                if (TextUtils.isEmpty(item.conversationId)) {
                    continue;
                }
                item.conversationType = p2PConversation.getConversationType().getValue();
                item.name = p2PConversation.getConversationName();

                // the user id follows an 8-character conversation id prefix
                item.userId = item.conversationId.substring(8,
                        item.conversationId.length());
                item.desc = p2PConversation.getLatestContent();
                item.time = DateUtils.formatDate(new Date(p2PConversation.getLatestTimeInMillisecond()));
                // The raw millisecond value is kept beside the formatted time because
                // ConversationTimeComparator sorts on this number, not on the display string.
                item.timeValue = p2PConversation.getLatestTimeInMillisecond();
                item.unreadCount = p2PConversation.getUnreadCount();

                // userId is the conversationId minus its first 8 characters: a 12-character id
                // leaves 4, and an id shorter than 8 throws StringIndexOutOfBoundsException.
                userIds.add(item.userId);
                conversationMap.put(item.userId, item);
            }
        }

        if (conversationMap.size() <= 0) {
            return;
        }

        // 查询头像
        WXContext.getInstance().getContactService().fetchUserProfiles(userIds, new IWxCallback() {
            @Override
            public void onSuccess(Object... objects) {
                Log.i("WangXin", "fetch user profiles successfully...");
                // The list reaches the caller later, on the SDK callback; when the result is not a
                // non-empty List, neither callback method is invoked.
                if (objects != null && objects.length > 0 && objects[0] instanceof List) {
                    List<YWProfileInfo> profiles = (List<YWProfileInfo>) objects[0];
                    List<HybridConversation> conversations = new ArrayList<>();
                    for (YWProfileInfo item : profiles) {
                        // Profiles are matched back by user id, so a conversation with no returned
                        // profile is dropped from the success result, and a profile for an unknown
                        // id is ignored.
                        HybridConversation model = conversationMap.get(item.userId);
                        if (model != null) {
                            model.iconUrl = item.icon;
                            model.displayName = item.nick;
                            conversations.add(model);
                        }
                    }
                    // Sorting happens only on this path. For example, timeValues 100 and 200 give
                    // Long.compare(200, 100) = 1, which puts the conversation at 200 first.
                    Collections.sort(conversations, messageComparator);
                    callback.onConversationListReady(conversations);
                }

            }

            @Override
            public void onError(int i, String s) {
                Log.i("WangXin", "fetch user profiles failed, " + s);
                //返回conversationmodel列表
                List<HybridConversation> conversations = new ArrayList<>();
                for (Map.Entry<String, HybridConversation> entry : conversationMap.entrySet()) {
                    HybridConversation item = entry.getValue();
                    item.iconUrl = "https://wwc.alicdn.com/avatar/getAvatar.do?userId=";
                    item.displayName = item.name;
                    conversations.add(item);
                }
                callback.onConversationListReady(conversations);
            }

            @Override
            public void onProgress(int i) {

            }
        });
    }

    @Override
    public HybridMessage getRecentMessage() {
        final IYWConversationService conversationService = WXContext.getInstance()
                .getConversationService();

        // Returns null at each step where nothing usable exists: no service, no conversations, no
        // latest message, or a failed conversion.
        if (conversationService == null) {
            return null;
        }
        List<YWConversation> list = conversationService.getConversationList();
        if (list == null || list.size() <= 0) {
            return null;
        }
        // The list is sorted in place, and index 0 is taken as the newest. Because conversations
        // with no latest message sort ahead, a list containing one ends at the null-message check
        // below.
        Collections.sort(list, mComparator);
        YWConversation conversation = list.get(0);
        YWMessage message = conversation.getLastestMessage();
        if (message == null) {
            return null;
        }
        final HybridMessage ret = getHybridMessage(message);
        if (ret == null) {
            return null;
        }
        // The unread total is written into ret from a Coordinator thread, not from the calling
        // thread.
        Coordinator.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                Log.i("WangXin", "get unreadMessageCount async.");
                ret.unreadMessageCount = conversationService.getAllUnreadCount();
            }
        });

        try {
            Log.i("WangXin", "sleeping for getting unreadMessageCount async.");
            // Blocks the calling thread for 600 ms so the submitted task can set
            // unreadMessageCount; the method returns whatever value the task has written by then.
            Thread.sleep(600);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Log.i("WangXin", "unreadMessageCount " + ret.unreadMessageCount);
        return ret;
    }

    @Override
    public int getUnReadCount() {
        IYWConversationService conversationService = WXContext.getInstance()
                .getConversationService();
        // With no service, the count is reported as 0 rather than failing.
        if (conversationService == null) {
            return 0;
        }
        return conversationService.getAllUnreadCount();
    }

    @Override
    public void markConversationAsRead(final String convId) {
        // Marking runs on a Coordinator thread, so this method returns before the conversation is
        // marked; an id with no matching conversation is skipped.
        Coordinator.getInstance().submit(new TaggedRunnable("markConversationAsRead") {
            @Override
            public void run() {
                IYWConversationService conversationService = WXContext.getInstance()
                        .getConversationService();
                YWConversation conversation = conversationService
                        .getConversationByConversationId(convId);
                if (conversation != null) {
                    conversationService.markReaded(conversation);
                }
            }
        });
    }

    @Override
    public void deleteConversation(String convId) {
        // Runs synchronously on the calling thread, unlike markConversationAsRead.
        IYWConversationService conversationService = WXContext.getInstance()
                .getConversationService();
        YWConversation conversation = conversationService.getConversationByConversationId(convId);
        conversationService.deleteConversation(conversation);
    }

    @Override
    public List<HybridMessage> getHybridMessages(Serializable messages) {
        // The Serializable argument must really be a List; anything else throws ClassCastException
        // here, and elements are cast to YWMessage only as the loop reads them.
        List<YWMessage> ywMessages = (List<YWMessage>) messages;
        // Null or empty input returns null, not an empty list; otherwise the result has one entry
        // per message, in the same order.
        if (ywMessages != null && ywMessages.size() > 0) {
            List<HybridMessage> ret = new ArrayList<>(ywMessages.size());
            for (YWMessage item : ywMessages) {
                HybridMessage hybridMessage = getHybridMessage(item);
                ret.add(hybridMessage);
            }
            return ret;
        }
        return null;
    }

    @Override
    public HybridMessage getHybridMessage(Serializable message) {
        // An argument of another type throws ClassCastException; null yields null.
        YWMessage ywMessage = (YWMessage) message;
        if (ywMessage == null) {
            return null;
        }
        HybridMessage hybridMessage = new HybridMessage();
        // senderName holds the author's user id, not a display name.
        hybridMessage.senderName = ywMessage.getAuthorUserId();
        hybridMessage.time = ywMessage.getTimeInMillisecond();
        // sub types: 0 text, 1 image, 2 audio
        switch (ywMessage.getSubType()) {
            case 0:
                hybridMessage.content = ywMessage.getContent();
                break;
            case 1:
                hybridMessage.content = "[Image]";
                break;
            case 2:
                hybridMessage.content = "[Audio]";
                break;
            // Any other sub type leaves content unset, so only the sender and time are filled in.
            default:
                break;
        }
        return hybridMessage;
    }

    /**
     * compare(l, r) passes r's time first, so a message at 200 ms sorts ahead of one at 100 ms;
     * nulls sort before everything else.
     */
    private class LatestMessageComparator implements Comparator<YWConversation> {
        @Override
        public int compare(YWConversation l, YWConversation r) {
            if (l == null && r == null) {
                return 0;
            }
            if (l == null) {
                return -1;
            }
            if (r == null) {
                return 1;
            }
            if (l != null && r != null) {
                if (l.getLastestMessage() == null && r.getLastestMessage() == null) {
                    return 0;
                }
                if (l.getLastestMessage() == null) {
                    return -1;
                }
                if (r.getLastestMessage() == null) {
                    return 1;
                }
                if (l.getLastestMessage() != null && r.getLastestMessage() != null) {
                    return Long.compare(r.getLastestMessage().getTimeInMillisecond(),
                            l.getLastestMessage().getTimeInMillisecond());
                }
            }
            return 0;
        }
    }

    /**
     * Raw Comparator used with Collections.sort over HybridConversation lists; any other element
     * type throws ClassCastException in compare.
     */
    private class ConversationTimeComparator implements Comparator {

        @Override
        public int compare(Object lhs, Object rhs) {
            return compareByTime((HybridConversation) lhs, (HybridConversation) rhs);
        }

        /**
         * Null entries come first, then descending timeValue; equal times compare as 0 and keep
         * their relative order, because Collections.sort is stable.
         */
        public int compareByTime(HybridConversation left, HybridConversation right) {
            if (left == null && right == null) {
                return 0;
            }
            if (left == null) {
                return -1;
            }
            if (right == null) {
                return 1;
            }
            if (left != null && right != null) {
                return Long.compare(right.timeValue, left.timeValue);
            }
            return 1;

        }
    }
}
