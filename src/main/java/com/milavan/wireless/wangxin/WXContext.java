/*
 * Holds one process-wide instant-messaging core for the WangXin SDK and drives its startup and
 * login. init starts the SDK asynchronously in the main process. prepareLogin wraps a per-user
 * login in a Runnable that runs at once if the SDK is ready, or waits in pendingLogin for the init
 * callback. login fetches a token when none is given and passes it to loginWithToken, which logs
 * in on imCore after attaching the connection, push and unread listeners. The query methods read
 * imCore and return false or null while no core exists. When the static $ipChange holds an
 * IpChange, every method except the constructor and getIMKit hands its arguments to ipc$dispatch
 * and skips its own body.
 */
package com.milavan.wireless.wangxin;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.mobileim.IYWLoginService;
import com.alibaba.mobileim.IYWP2PPushListener;
import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWChannel;
import com.alibaba.mobileim.YWIMCore;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.YWLoginParam;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.contact.IYWContactService;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.conversation.IYWConversationUnreadChangeListener;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.gingko.model.settings.YWCommonSettingsModel;
import com.alibaba.mobileim.login.IYWConnectionListener;
import com.alibaba.mobileim.login.YWLoginState;
import com.alibaba.mobileim.login.YWPwdType;
import com.alibaba.mobileim.utility.YWIMPersonalSettings;
import com.alibaba.wxlib.util.SysUtil;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.components.init.Stage;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.MessageBoxRedDotUtil;
import com.taobao.login4android.Login;
import com.taobao.login4android.login.InternalTokenCallback;

import java.io.Serializable;
import java.util.List;

public class WXContext {
    /**
     * Dispatch hook: when it is set, each guarded method returns whatever ipc$dispatch returns
     * instead of running its own body. The anonymous classes and InstanceHolder each carry their
     * own copy of this field.
     */
    public static transient volatile IpChange $ipChange;
    // 成员变量
    private YWIMCore imCore;
    /**
     * Read once, when the singleton is built, and passed again to createIMCore for every new core.
     */
    private String mAppKey = AppUtils.getAppkey(Stage.ONLINE);
    /**
     * Set true only by the SDK init callback, and reset to false if init throws. Both login and
     * prepareLogin check it before doing any work.
     */
    private boolean initialized = false;//是否初始化
    private int appId = 193563;
    /**
     * Holds the login that prepareLogin builds while the SDK is still starting, and the init
     * callback runs it. A later prepareLogin overwrites an earlier one, so only the latest is
     * kept.
     */
    private Runnable pendingLogin = null;

    // 连接状态监听
    private IYWConnectionListener connectionListener =
            new IYWConnectionListener() {
                // One listener instance is shared by every core built here, because
                // registerListeners attaches this same field to each new core.
                public static transient volatile IpChange $ipChange;

                @Override
                public void onDisconnect(int code, String info) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("7ed6abeb", new Object[]{this, new Integer(code), info});
                    } else {
                        MilavanLog.i("WangXin", "WangXin was disconnected." + "code:" + code + " " + info);
                        // Every disconnect is logged, but only code -3 is rebroadcast. The local
                        // broadcast reaches only receivers that registered with
                        // LocalBroadcastManager in this process.
                        if (code == -3) {
                            //在onDisconnect中发出广播
                            Intent intent = new Intent();
                            intent.setAction("com.milavan.wireless.wx.DISCONNECT");
                            LocalBroadcastManager.getInstance(MilavanApplication.getInstance())
                                    .sendBroadcast(intent);
                        }
                    }
                }

                @Override
                public void onReConnecting() {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("a65b2051", new Object[]{this});
                    } else {
                        MilavanLog.i("WangXin", "WangXin is reconnecting.");
                    }
                }

                @Override
                public void onReConnected() {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("d49927be", new Object[]{this});
                    } else {
                        MilavanLog.i("WangXin", "WangXin was reconnected.");
                    }
                }
            };
    private IYWP2PPushListener p2pPushListener =
            new IYWP2PPushListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onPushMessage(IYWContact account, List<YWMessage> messageList) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("93c147ad", new Object[]{this, account, messageList});
                    } else {
                        // Every push sends a MESSAGE_NEW broadcast, whatever the messages contain,
                        // and then sets the message-box red dot.
                        Log.i("WangXin", "Messages...");
                        //在onPushMessage中发出广播
                        Intent intent = new Intent();
                        intent.setAction("com.milavan.wireless.wx.MESSAGE_NEW");
                        Bundle bundle = new Bundle();
                        // Receivers read the whole pushed list back from the extras under the key
                        // NewMessage.
                        bundle.putSerializable("NewMessage", (Serializable) messageList);
                        intent.putExtras(bundle);
                        LocalBroadcastManager.getInstance(MilavanApplication.getInstance())
                                .sendBroadcast(intent);
                        //修改未读消息状态
                        MessageBoxRedDotUtil.markNewMessage(true);
                    }
                }
            };
    private IYWConversationUnreadChangeListener unreadChangeListener =
            new IYWConversationUnreadChangeListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onUnreadChange() {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("1fbcb545", new Object[]{this});
                    }
                }
            };

    /**
     * The static helpers from here through logoutFrom let the anonymous classes reach the private
     * state and methods of a given WXContext. Each one still honours the dispatch hook.
     */
    public static Runnable getPendingLogin(WXContext wxContext) {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (Runnable) ipChange.ipc$dispatch("a4085c6e", new Object[]{wxContext}) : wxContext.pendingLogin;
    }

    public static void createCoreFor(WXContext wxContext, String str) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("80802fb0", new Object[]{wxContext, str});
        } else {
            wxContext.createCore(str);
        }
    }

    /**
     * The token callback in login uses this to reach the private loginWithToken.
     */
    public static void loginWithContext(WXContext wxContext, String str, String str2, IWxCallback iWxCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("2e8f41a3", new Object[]{wxContext, str, str2, iWxCallback});
        } else {
            wxContext.loginWithToken(str, str2, iWxCallback);
        }
    }

    /**
     * Returns the value it stored, so a caller can use the assignment inline.
     */
    public static boolean setInitialized(WXContext wxContext, boolean z) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("d6144c32", new Object[]{wxContext, new Boolean(z)})).booleanValue();
        }
        wxContext.initialized = z;
        return z;
    }

    public static YWIMCore imCoreOf(WXContext wxContext) {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (YWIMCore) ipChange.ipc$dispatch("61fa174f", new Object[]{wxContext}) : wxContext.imCore;
    }

    public static void logoutFrom(WXContext wxContext) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b8085868", new Object[]{wxContext});
        } else {
            wxContext.logout();
        }
    }

    private WXContext() {

    }

    /**
     * Lazy holder: the JVM initializes InstanceHolder once, on first use, so every caller gets the
     * same WXContext without any explicit locking.
     */
    public static WXContext getInstance() {
        IpChange ipChange = $ipChange;
        return (WXContext) (ipChange instanceof IpChange ? ipChange.ipc$dispatch("b0aa5abc", new Object[0]) : InstanceHolder.instance);
    }

    public String getAppKey() {
        IpChange ipChange = $ipChange;
        return (String) (ipChange instanceof IpChange ? ipChange.ipc$dispatch("49079005", new Object[]{this}) : this.mAppKey);
    }

    public void init(Application application) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3847dd28", new Object[]{this, application});
            return;
        }
        // initialized turns true only in the async callback below, so a second call made before
        // the SDK finishes passes this guard and starts init again.
        if (this.initialized) {
            return;
        }
        SysUtil.setApplication(application);
        try {
            YWChannel.setEnableAutoLogin2(false);
            // In any other process asyncAliInit is skipped, so initialized stays false there and
            // login never gets past its first check.
            if (SysUtil.isMainProcess()) {
                // asyncAliInit returns before the SDK is ready; completion arrives later in
                // onSDKInitFinish.
                YWAPI.asyncAliInit(
                        application,
                        this.appId,
                        this.mAppKey,
                        "cntaobao",
                        new YWAPI.IYWSDKInitCallback() {
                            public static transient volatile IpChange $ipChange;

                            @Override
                            public void onSDKInitFinish() {
                                IpChange ipChange2 = $ipChange;
                                if (ipChange2 instanceof IpChange) {
                                    ipChange2.ipc$dispatch("48151f85", new Object[]{this});
                                } else {
                                    // Runs whatever login prepareLogin queued while startup was
                                    // pending, then marks the context ready.
                                    if (WXContext.getPendingLogin(WXContext.this) != null) {
                                        WXContext.getPendingLogin(WXContext.this).run();
                                    }
                                    WXContext.setInitialized(WXContext.this, true);
                                }
                            }
                        });
            }
        } catch (Throwable th) {
            // Any Throwable from the SDK calls leaves the context uninitialized, so a later init
            // call goes through the whole setup again.
            this.initialized = false;
            MilavanLog.e("WangXin", "YWAPI init failed");
        }
    }

    public void prepareLogin(
            Application application, final String str, final String str2) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ef60750b", new Object[]{this, application, str, str2});
            return;
        }
        // Nothing is prepared or queued in the TCMS service process.
        if (SysUtil.isTCMSServiceProcess(application)) {
            return;
        }
        this.pendingLogin =
                new Runnable() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void run() {
                        IpChange ipChange2 = $ipChange;
                        if (ipChange2 instanceof IpChange) {
                            ipChange2.ipc$dispatch("5c510192", new Object[]{this});
                            return;
                        }
                        // Worked case: the core is logged in as user A and prepareLogin is called
                        // for B. getLoginUserId differs, so A is logged out before a fresh core
                        // for B replaces imCore. For the same user A there is no logout, but a new
                        // core is still created.
                        if (WXContext.imCoreOf(WXContext.this) != null
                                && !str.equals(WXContext.imCoreOf(WXContext.this).getLoginUserId())) {
                            WXContext.logoutFrom(WXContext.this);
                        }
                        WXContext.createCoreFor(WXContext.this, str);
                        // No caller callback is passed here, so the results are only logged. An
                        // empty str2 makes login request a token itself.
                        WXContext.this.login(str, str2, null);
                    }
                };
        // If the SDK is already ready the login runs now and nothing stays queued. Otherwise it
        // waits in pendingLogin for onSDKInitFinish.
        if (this.initialized) {
            this.pendingLogin.run();
            this.pendingLogin = null;
        }
    }

    /**
     * Asks the current core's login service to log out, and only logs the result. It dereferences
     * imCore, which the prepared login checks for null before calling it.
     */
    private void logout() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e233c511", new Object[]{this});
        } else {
            this.imCore.getLoginService().logout(
                    new IWxCallback() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void onSuccess(Object... objArr) {
                            IpChange ipChange2 = $ipChange;
                            if (ipChange2 instanceof IpChange) {
                                ipChange2.ipc$dispatch("f85dc9a6", new Object[]{this, objArr});
                            } else {
                                MilavanLog.i("WangXin", "Success logout");
                            }
                        }

                        @Override
                        public void onProgress(int i) {
                            IpChange ipChange2 = $ipChange;
                            if (ipChange2 instanceof IpChange) {
                                ipChange2.ipc$dispatch("5ec8f5b0", new Object[]{this, new Integer(i)});
                            }
                        }

                        @Override
                        public void onError(int i, String str) {
                            IpChange ipChange2 = $ipChange;
                            if (ipChange2 instanceof IpChange) {
                                ipChange2.ipc$dispatch("7a671c9d", new Object[]{this, new Integer(i), str});
                            } else {
                                MilavanLog.i("WangXin", "fail logout");
                            }
                        }
                    });
        }
    }

    /**
     * An empty user id keeps the previous core. A non-empty one always builds a new core and
     * attaches the shared listeners to it.
     */
    private void createCore(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7d0ebbce", new Object[]{this, str});
        } else if (!TextUtils.isEmpty(str)) {
            this.imCore = YWAPI.createIMCore(str, this.mAppKey);
            registerListeners(this.imCore);
        }
    }

    /**
     * Attaches the three listener fields to the given core; a null core is ignored.
     */
    private void registerListeners(YWIMCore yWIMCore) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("46a9e8d0", new Object[]{this, yWIMCore});
        } else if (yWIMCore == null) {
        } else {
            yWIMCore.addConnectionListener(this.connectionListener);
            yWIMCore.getConversationService().addP2PPushListener(this.p2pPushListener);
            yWIMCore.getConversationService().addTotalUnreadChangeListener(this.unreadChangeListener);
        }
    }

    public void login(String str, String str2, IWxCallback iWxCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a4e4cad", new Object[]{this, str, str2, iWxCallback});
        } else if (this.initialized && !TextUtils.isEmpty(str)) {
            if (!TextUtils.isEmpty(str2)) {
                loginWithToken(str, str2, iWxCallback);
            } else {
                // With no token given, one is requested. On success the flow continues through
                // loginWithContext into loginWithToken. On failure the caller gets code 0 and the
                // two failure strings joined by a space, e.g. "E1 msg".
                Login.applyToken(
                        new InternalTokenCallback() {
                            public static transient volatile IpChange $ipChange;

                            @Override
                            public void onSucess(String token) {
                                IpChange ipChange2 = $ipChange;
                                if (ipChange2 instanceof IpChange) {
                                    ipChange2.ipc$dispatch("8ef46cb4", new Object[]{this, token});
                                } else {
                                    WXContext.loginWithContext(WXContext.this, str, token, iWxCallback);
                                }
                            }

                            @Override
                            public void onFail(String str, String str2) {
                                IpChange ipChange2 = $ipChange;
                                if (ipChange2 instanceof IpChange) {
                                    ipChange2.ipc$dispatch("f2f5f2b8", new Object[]{this, str, str2});
                                } else if (iWxCallback != null) {
                                    iWxCallback.onError(0, str + " " + str2);
                                }
                            }
                        });
            }
        }
    }

    private void loginWithToken(String str, String str2, IWxCallback iWxCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("1ff35a5", new Object[]{this, str, str2, iWxCallback});
        } else if (this.imCore != null && !TextUtils.isEmpty(str) && !TextUtils.isEmpty(str2)) {
            IYWLoginService loginService = this.imCore.getLoginService();
            YWLoginParam createLoginParam = YWLoginParam.createLoginParam(str, str2);
            // The token is sent as the havana_token password type, with a login timeout of 30000.
            createLoginParam.setPwdType(YWPwdType.havana_token);
            createLoginParam.setLoginTimeOut(30000L);
            // The listeners are attached again to the current core before each login attempt.
            registerListeners(this.imCore);
            loginService.login(
                    createLoginParam,
                    new IWxCallback() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void onSuccess(Object... objArr) {
                            IpChange ipChange2 = $ipChange;
                            if (ipChange2 instanceof IpChange) {
                                ipChange2.ipc$dispatch("f85dc9a6", new Object[]{this, objArr});
                                return;
                            }
                            MilavanLog.i("WangXin", "WangXin login succeeded.");
                            // The caller's callback is optional; every path checks it for null.
                            if (iWxCallback != null) {
                                iWxCallback.onSuccess(objArr);
                            }
                        }

                        @Override
                        public void onError(int i, String reason) {
                            IpChange ipChange2 = $ipChange;
                            if (ipChange2 instanceof IpChange) {
                                ipChange2.ipc$dispatch("7a671c9d", new Object[]{this, new Integer(i), reason});
                                return;
                            }
                            MilavanLog.e("WangXin", "WangXin login failed, error code: " + i + " reason: " + reason);
                            // A failed login rebuilds the core for the same user, replacing
                            // imCore, before the caller is told of the error.
                            WXContext.createCoreFor(WXContext.this, str);
                            if (iWxCallback != null) {
                                iWxCallback.onError(i, reason);
                            }
                        }

                        @Override
                        public void onProgress(int i) {
                            IpChange ipChange2 = $ipChange;
                            if (ipChange2 instanceof IpChange) {
                                ipChange2.ipc$dispatch("5ec8f5b0", new Object[]{this, new Integer(i)});
                            } else if (iWxCallback != null) {
                                iWxCallback.onProgress(i);
                            }
                        }
                    });
        }
    }

    public boolean isPCOnline() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("870ac9db", new Object[]{this})).booleanValue();
        }
        // Each guard covers a value that a later step dereferences. Not being logged in, or any
        // missing piece, yields false instead of an exception. The personal settings object is
        // only checked for existence.
        return (!isLoginSuccess()
                || YWIMPersonalSettings.getInstance(this.imCore.getLongLoginUserId()) == null
                || this.imCore.getWxAccount() == null
                || this.imCore.getWxAccount().getYwAccount() == null)
                ? false
                : this.imCore.getWxAccount().getYwAccount().isPCWWOnline();
    }

    public void configPcPush(boolean z, IWxCallback iWxCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3c6bdb95", new Object[]{this, new Boolean(z), iWxCallback});
        } else if (isLoginSuccess()) {
            YWIMPersonalSettings instance =
                    YWIMPersonalSettings.getInstance(this.imCore.getLongLoginUserId());
            if (instance != null && this.imCore.getWxAccount() != null) {
                // The flag is stored inverted: z true writes 0 and z false writes 1.
                // isPushWhenPcOnline reads 0 as true, so the two methods round-trip. If login,
                // settings or account is missing, nothing is sent and the callback is never
                // called.
                instance.configReceivePushWhenPcOnLine(this.imCore.getWxAccount().getYwAccount(),
                        !z ? 1 : 0, 30000, iWxCallback);
            }
        }
    }

    public boolean isPushWhenPcOnline() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("7c60d45d", new Object[]{this})).booleanValue();
        }
        if (isLoginSuccess()) {
            YWIMPersonalSettings instance =
                    YWIMPersonalSettings.getInstance(this.imCore.getLongLoginUserId());
            if (instance != null && this.imCore.getWxAccount() != null) {
                YWCommonSettingsModel receivePushWhenPcOnlineSetting =
                        instance.getReceivePushWhenPcOnlineSetting(this.imCore.getWxAccount().getYwAccount());
                if (receivePushWhenPcOnlineSetting != null) {
                    return receivePushWhenPcOnlineSetting.getReceiveWwPcOL() == 0;
                }
            }
        }
        // Reached whenever login, settings, account or the stored setting is missing, so logged-in
        // users with no stored setting also produce this warning.
        Log.w("WangXin", "User not login");
        return false;
    }

    /**
     * May return null, or a core that a later login replaces.
     */
    public YWIMCore getImCore() {
        IpChange ipChange = $ipChange;
        return (YWIMCore) (ipChange instanceof IpChange ? ipChange.ipc$dispatch("1e34c202", new Object[]{this}) : this.imCore);
    }

    public IYWContactService getContactService() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (IYWContactService) ipChange.ipc$dispatch("f6a094ce", new Object[]{this});
        }
        YWIMCore yWIMCore = this.imCore;
        // Null until a core exists.
        return yWIMCore == null ? null : yWIMCore.getContactService();
    }

    public boolean isLoginSuccess() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("e3a2f52f", new Object[]{this})).booleanValue();
        }
        YWIMCore yWIMCore = this.imCore;
        // Only YWLoginState.success counts; every other state, including logining, gives false.
        return yWIMCore == null ? false : yWIMCore.getLoginState() == YWLoginState.success;
    }

    public boolean isLogining() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("d0fde62e", new Object[]{this})).booleanValue();
        }
        YWIMCore yWIMCore = this.imCore;
        return yWIMCore == null ? false : yWIMCore.getLoginState() == YWLoginState.logining;
    }

    /**
     * Unlike the other methods it has no dispatch check, so it always reads imCore directly.
     */
    public YWIMKit getIMKit() {
        YWIMCore yWIMCore = this.imCore;
        return yWIMCore == null ? null : yWIMCore.getIMKit();
    }

    public IYWConversationService getConversationService() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (IYWConversationService) ipChange.ipc$dispatch("7d7e35d3", new Object[]{this});
        }
        YWIMCore yWIMCore = this.imCore;
        return yWIMCore == null ? null : yWIMCore.getConversationService();
    }

    public static class InstanceHolder {
        public static transient volatile IpChange $ipChange;
        /**
         * Created when this class is first initialized, which getInstance triggers.
         */
        public static WXContext instance = new WXContext();

        private InstanceHolder() {
        }
    }
}
