/*
 * Binds one customer-service conversation from the IM SDK to a view. It creates that conversation
 * lazily from the constructor's user id, icon URL and parameters, pages older messages in, loads
 * the latest batch and reports unread incoming messages as read, then forwards listener events to
 * the view. Every loading or registering method goes through getConversation when the field is
 * still null. The isLoadingMore flag is shared between loadMoreMessages and MessageListener, so
 * item updates that arrive while a page is loading do not trigger a latest-messages refresh.
 * Results reach the view only if setView was called first.
 */
package com.milavan.wireless.wangxin.message;

import android.util.Log;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.conversation.EServiceContact;
import com.alibaba.mobileim.conversation.IYWMessageListener;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationCreater;
import com.alibaba.mobileim.conversation.YWMessage;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.wangxin.WXContext;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WXMessagePresenter extends BasePresenter {
    private IWXMessageContract.View view;
    private YWConversation conversation;
    private IYWMessageListener messageListener;
    /**
     * Set when a loadMoreMessage request starts and cleared when it succeeds or fails;
     * MessageListener.onItemUpdated reads it to skip refreshes meanwhile.
     */
    private boolean isLoadingMore = false;
    private String mCurrentUserId;
    private String mIconUrl;
    private Map<String, String> mEServiceParam;

    public WXMessagePresenter(String currentUserId, String iconUrl, Map<String, String> params) {
        mCurrentUserId = currentUserId;
        mIconUrl = iconUrl;
        mEServiceParam = params;
    }

    public void setView(IWXMessageContract.View view) {
        this.view = view;
    }

    /**
     * Caches the result, so later calls return the same conversation; the SDK creater reuses an
     * existing conversation for the contact or makes a new one.
     */
    public YWConversation getConversation() {
        if (conversation == null) {
            YWConversationCreater creater = WXContext.getInstance().getImCore().getConversationService().getConversationCreater();
            WXEServiceContact eServiceContact = new WXEServiceContact(mCurrentUserId, mIconUrl);
            // An empty map is treated like null, so the contact then carries no service parameters
            // at all.
            if (mEServiceParam != null && mEServiceParam.size() > 0) {
                eServiceContact.setEserviceParam(mEServiceParam);
            }
            conversation = creater.createConversationIfNotExist(eServiceContact);
        }
        return conversation;
    }

    public void loadMoreMessages() {
        if (conversation == null) {
            conversation = getConversation();
        }
        isLoadingMore = true;
        conversation.getMessageLoader().loadMoreMessage(new IWxCallback() {
            @Override
            public void onSuccess(Object... objects) {
                if (view != null) {
                    // Reports true only when a first result exists and is non-null; a null array,
                    // a zero-length array or a null objects[0] all give false.
                    view.updateOriginalWXMessages((objects != null && objects.length > 0
                            && objects[0] != null));
                }

                // Cleared only after the view update, so an onItemUpdated that fires during that
                // update is still suppressed.
                isLoadingMore = false;
            }

            @Override
            public void onError(int i, String s) {
                isLoadingMore = false;
            }

            @Override
            public void onProgress(int i) {

            }
        });
    }

    public List<YWMessage> loadHistoryMessages(int size) {
        if (conversation == null) {
            conversation = getConversation();
        }
        // The returned list is available at once; the callback later marks the loaded messages
        // read and refreshes the view.
        List<YWMessage> historyMessages = conversation.getMessageLoader().loadMessage(size, new IWxCallback() {
            @Override
            public void onSuccess(Object... objects) {
                Log.i("WangXin", "success...");
                // The first callback object is cast to a message list, which is then filtered and
                // reported as read.
                if (objects.length > 0) {
                    sendReadStatusToServer((List<YWMessage>) objects[0]);
                }

                if (view != null) {
                    view.updateLatestWXMessages();
                }
            }

            @Override
            public void onError(int i, String s) {
                Log.e("WangXin", "Load message failed as " + s);
            }

            @Override
            public void onProgress(int i) {
                Log.i("WangXin", "Loading...");
            }
        });
        Log.d("WangXin", "History message size: " + historyMessages.size());
        return historyMessages;
    }

    private void sendReadStatusToServer(List<YWMessage> messages) {
        // Any Throwable from filtering or sending is swallowed, so a failed read report never
        // escapes into the SDK callback.
        try {
            // Only unread messages written by someone else are reported as read
            List<YWMessage> ywMessages = new ArrayList<YWMessage>();
            for (YWMessage ywMessage : messages) {
                // A message is kept only if its author is not the current nick name and its read
                // status is 0. For example, an incoming message with status 0 is kept, while an
                // own message or one with status 1 is skipped.
                if (!ywMessage.getAuthorUserId().equals(RuntimeUtils.getInstance().getNickName()) && ywMessage.getMsgReadStatus() == 0) {
                    ywMessages.add(ywMessage);
                }
            }

            conversation.setMsgReadedStatusToServer(ywMessages, new IWxCallback() {
                @Override
                public void onSuccess(Object... objects) {
                }

                @Override
                public void onError(int i, String s) {
                }

                @Override
                public void onProgress(int i) {
                }
            });
        } catch (Throwable e) {
        }
    }

    public void registerMessageListener() {
        // Returns without registering when the IM core is not ready yet.
        if (WXContext.getInstance() == null || WXContext.getInstance().getImCore() == null) {
            return;
        }

        if (conversation == null) {
            conversation = getConversation();
        }

        // Reuses one listener instance so that unregisterMessageListener removes exactly the
        // listener that was added.
        if (messageListener == null) {
            messageListener = new MessageListener(conversation);
        }
        conversation.getMessageLoader().addMessageListener(messageListener);
    }

    public void unregisterMessageListener() {
        if (conversation != null && messageListener != null) {
            conversation.getMessageLoader().removeMessageListener(messageListener);
        }
    }

    /**
     * A non-static inner class, so it reads the outer presenter's view and isLoadingMore directly.
     */
    public class MessageListener implements IYWMessageListener {
        private YWConversation conversation;

        public MessageListener(YWConversation conversation) {
            this.conversation = conversation;
        }

        @Override
        public void onItemUpdated() {
            Log.i("WangXin", "onItemUpdated...");
            // Skipped while loading more, since that path refreshes the view itself through
            // updateOriginalWXMessages.
            if (view != null && !isLoadingMore) {
                view.updateLatestWXMessages();
            }
        }

        @Override
        public void onItemComing() {
            Log.i("WangXin", "onItemComing...");
        }

        @Override
        public void onInputStatus(byte b) {
            Log.i("WangXin", "onInputStatus...");
        }
    }

    /**
     * The show name is the user id itself, and the app key is read from WXContext on each call
     * rather than stored.
     */
    public static class WXContact implements IYWContact {
        private String mUserId;
        private String mIconUrl;

        public WXContact(String userId, String iconUrl) {
            mUserId = userId;
            mIconUrl = iconUrl;
        }

        @Override
        public String getUserId() {
            return mUserId;
        }

        @Override
        public String getAppKey() {
            return WXContext.getInstance().getAppKey();
        }

        @Override
        public String getAvatarPath() {
            return mIconUrl;
        }

        @Override
        public String getShowName() {
            return mUserId;
        }
    }

    /**
     * The service contact that getConversation builds, with the icon URL kept alongside the user
     * id passed to EServiceContact.
     */
    public class WXEServiceContact extends EServiceContact {
        private String mIconUrl;

        public WXEServiceContact(String userId, String iconUrl) {
            super(userId);
            mIconUrl = iconUrl;
        }

        public String getIconUrl() {
            return mIconUrl;
        }

        public void setIconUrl(String iconUrl) {
            mIconUrl = iconUrl;
        }
    }
}
