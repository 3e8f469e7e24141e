// Stand-in for the IM SDK (com.alibaba.mobileim): the IM session of one account, with its login,
// conversations and contacts kept on this machine.
package com.alibaba.mobileim;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.contact.IYWContactService;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.login.IYWConnectionListener;
import com.alibaba.mobileim.login.YWLoginState;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class YWIMCore {
    private final String userId;
    private final String appKey;
    private final IYWLoginService loginService = new IYWLoginService(this);
    private final IYWConversationService conversationService;
    private final IYWContactService contactService = new IYWContactService() {
        @Override
        public void fetchUserProfiles(List<String> userIds, IWxCallback callback) {
            // No profile server here: the app takes its path without profiles.
            if (callback != null) {
                callback.onError(-1, "no profile service");
            }
        }
    };
    private final List<IYWConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    private volatile YWLoginState loginState = YWLoginState.idle;
    private final WxAccount wxAccount;
    private final YWIMKit imKit;

    YWIMCore(String userId, String appKey) {
        this.userId = userId;
        this.appKey = appKey;
        this.wxAccount = new WxAccount(new YWAccount(userId));
        this.conversationService = new IYWConversationService(userId);
        this.imKit = new YWIMKit(userId);
    }

    public String getLoginUserId() {
        return userId;
    }

    /** The account's id as a number, or 0 when it is not numeric. */
    public long getLongLoginUserId() {
        try {
            return Long.parseLong(userId);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public IYWLoginService getLoginService() {
        return loginService;
    }

    public YWLoginState getLoginState() {
        return loginState;
    }

    void setLoginState(YWLoginState state) {
        loginState = state;
    }

    public void addConnectionListener(IYWConnectionListener listener) {
        if (listener != null && !connectionListeners.contains(listener)) {
            connectionListeners.add(listener);
        }
    }

    public IYWConversationService getConversationService() {
        return conversationService;
    }

    public YWIMKit getIMKit() {
        return imKit;
    }

    public IYWContactService getContactService() {
        return contactService;
    }

    /** The logged-in account, or null before the login succeeded. */
    public WxAccount getWxAccount() {
        return loginState == YWLoginState.success ? wxAccount : null;
    }
}
