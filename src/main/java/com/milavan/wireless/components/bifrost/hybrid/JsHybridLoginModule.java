/*
 * Exposes login state to hybrid pages: synchronous queries for login status and user id, an
 * asynchronous call that makes sure the user is logged in before answering, and a subscription
 * that pushes login changes to JS. checkLoginAndDoBlock answers at once when
 * RuntimeUtils.isLogin() is true; otherwise popIntranetIsLogin registers a LoginOkListener with
 * LoginStateManager and starts a login through tryToLogin, and that listener answers on success or
 * failure. registerLoginStatusObserver subscribes the module to the default greenrobot EventBus,
 * whose onEvent handlers forward LogoutEvent and LoginSuccessEvent to JS as
 * "loginStatusObserverEvent", while unregisterLoginStatusObserver and destroy drop the
 * subscription. A non-null $ipChange diverts each method to ipc$dispatch.
 */
package com.milavan.wireless.components.bifrost.hybrid;

import android.app.Activity;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.bifrost.jsbridge.annotation.JSAsyncHybrid;
import com.milavan.bifrost.jsbridge.annotation.JSSyncHybrid;
import unnamed.JsCallback;
import com.milavan.wireless.jsbridge.jsinterface.entity.response.JsResponseCodeType;
import com.milavan.cnloginsdk.customer.sdk.CnmSsoLogin;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.components.bifrost.model.LoginInfoEntity;
import com.milavan.wireless.components.bifrost.util.BifrostJsonUtil;
import com.milavan.wireless.eventbus.event.LogoutEvent;
import com.milavan.wireless.eventbus.event.LoginSuccessEvent;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.components.login.LoginOkListener;
import com.milavan.wireless.components.login.LoginStateManager;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.SsoUtils;

import java.util.HashMap;
import java.util.Map;

public class JsHybridLoginModule extends JsHybridBaseModule {
    public static transient volatile IpChange $ipChange;
    /**
     * The same event name is also written as a literal in the annotation and in both onEvent
     * handlers, so renaming it means changing every occurrence.
     */
    private final String LOGIN_STATUS_OBSERVER_EVENT = "loginStatusObserverEvent";

    @JSSyncHybrid
    public Map isLogin(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // This query uses RuntimeUtils.isRealLogin, while checkLoginAndDoBlock,
            // popIntranetIsLogin and tryToLogin use RuntimeUtils.isLogin; they are distinct calls.
            boolean isRealLogin = RuntimeUtils.isRealLogin();
            if (!isRealLogin) {
                // Logged only when the user is not logged in; the message records the login state
                // handed to JS.
                MilavanLog.i("guoguo_login_TAG", "当前js获取的登录态：" + isRealLogin);
            }
            HashMap hashMap = new HashMap();
            hashMap.put("isLogin", Boolean.valueOf(isRealLogin));
            return ProtocolHelper.getJsResponseData(true, hashMap, JsResponseCodeType.CNJSResponseSuccess);
        }
        return (Map) ipChange.ipc$dispatch("68df13e5", new Object[]{this, str});
    }

    @JSAsyncHybrid
    public void checkLoginAndDoBlock(String str, JsCallback JsCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            try {
                // The parsed channel selects a LOGIN_CHANNERL entry; a null entity gives a null
                // channel, which tryToLogin treats like any non-TAOBAO channel and falls back to
                // RuntimeUtils.login().
                LoginInfoEntity loginInfoEntity = BifrostJsonUtil.parseObject(str, LoginInfoEntity.class);
                // Already logged in: answer isLogin true at once, and no listener is registered.
                if (RuntimeUtils.isLogin()) {
                    HashMap hashMap = new HashMap();
                    hashMap.put("isLogin", true);
                    JsCallback.invoke(ProtocolHelper.getJsResponseData(true, hashMap, JsResponseCodeType.CNJSResponseSuccess));
                    return;
                }
                // forceLogin is false, so popIntranetIsLogin checks the login state again and only
                // then calls tryToLogin with the parsed channel.
                popIntranetIsLogin(false, loginInfoEntity == null ? null : LoginInfoEntity.LOGIN_CHANNERL.get(loginInfoEntity.channel), JsCallback);
            } catch (Exception e) {
                // Parse or setup failures here answer with CNJSResponseParameterException, unlike
                // the generic error code used in popIntranetIsLogin.
                JsCallback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException));
                e.printStackTrace();
            }
        } else {
            ipChange.ipc$dispatch("7717af95", new Object[]{this, str, JsCallback});
        }
    }

    /**
     * The listener is added before any login starts, so a result reported during the login call
     * still reaches it; the JS callback is then answered from onLoginOK or onLoginFailed. With
     * forceLogin true, RuntimeUtils.login() runs even when the user is already logged in.
     */
    private void popIntranetIsLogin(boolean forceLogin, LoginInfoEntity.LOGIN_CHANNERL login_channerl, final JsCallback JsCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            try {
                LoginStateManager.getInstance().addListener(new LoginOkListener() {
                    public static transient volatile IpChange $ipChange;

                    @Override // com.milavan.wireless.components.login.LoginOkListener
                    public void onLoginOK(LoginStateManager loginStateManager) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null && (ipChange instanceof IpChange)) {
                            ipChange.ipc$dispatch("189fd088", new Object[]{this, loginStateManager});
                            return;
                        }
                        // The base implementation runs first, then JS is told isLogin true.
                        super.onLoginOK(loginStateManager);
                        HashMap hashMap = new HashMap();
                        hashMap.put("isLogin", true);
                        JsCallback.invoke(ProtocolHelper.getJsResponseData(true, hashMap, JsResponseCodeType.CNJSResponseSuccess));
                    }

                    @Override // com.milavan.wireless.components.login.LoginOkListener
                    public void onLoginFailed(LoginStateManager loginStateManager) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null && (ipChange instanceof IpChange)) {
                            ipChange.ipc$dispatch("6ad28ca7", new Object[]{this, loginStateManager});
                            return;
                        }
                        super.onLoginFailed(loginStateManager);
                        HashMap hashMap = new HashMap();
                        hashMap.put("isLogin", false);
                        // A failed login is still sent as a success response; only "isLogin" false
                        // carries the outcome.
                        JsCallback.invoke(ProtocolHelper.getJsResponseData(true, hashMap, JsResponseCodeType.CNJSResponseSuccess));
                    }
                });
                if (forceLogin) {
                    RuntimeUtils.login();
                } else if (!RuntimeUtils.isLogin()) {
                    tryToLogin(login_channerl);
                } else {
                    // Logged in by the time of this second check: the callback is answered
                    // directly without starting a login.
                    HashMap hashMap = new HashMap();
                    hashMap.put("isLogin", true);
                    JsCallback.invoke(ProtocolHelper.getJsResponseData(true, hashMap, JsResponseCodeType.CNJSResponseSuccess));
                }
            } catch (Exception e) {
                // Only synchronous failures while adding the listener or starting login reach this
                // branch.
                JsCallback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
            }
        } else {
            ipChange.ipc$dispatch("8ef13bd9", new Object[]{this, new Boolean(forceLogin), login_channerl, JsCallback});
        }
    }

    private void tryToLogin(LoginInfoEntity.LOGIN_CHANNERL login_channerl) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            try {
                if (!RuntimeUtils.isLogin()) {
                    // Taobao sign-on is used only when the channel is TAOBAO,
                    // SsoUtils.isSupportTBSsoV2 accepts the context and the context is an
                    // Activity, since taobaoAuthLogin takes an Activity; every other case goes to
                    // RuntimeUtils.login().
                    if (login_channerl == LoginInfoEntity.LOGIN_CHANNERL.TAOBAO && SsoUtils.isSupportTBSsoV2(mContainerContext) && (mContainerContext instanceof Activity)) {
                        CnmSsoLogin.taobaoAuthLogin((Activity) mContainerContext);
                    } else {
                        RuntimeUtils.login();
                    }
                }
            } catch (Exception e) {
                // If the sign-on path throws, the standard login starts instead, provided the user
                // is still not logged in.
                if (!RuntimeUtils.isLogin()) {
                    RuntimeUtils.login();
                }
            }
        } else {
            ipChange.ipc$dispatch("2d975f1d", new Object[]{this, login_channerl});
        }
    }

    @JSSyncHybrid
    public Map getUserInfo(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // The id is passed to JS exactly as RuntimeUtils returns it, with no login check
            // first.
            String userId = RuntimeUtils.getInstance().getUserId();
            HashMap hashMap = new HashMap();
            hashMap.put("user_id", userId);
            return ProtocolHelper.getJsResponseData(true, hashMap, JsResponseCodeType.CNJSResponseSuccess);
        }
        return (Map) ipChange.ipc$dispatch("8f974415", new Object[]{this, str});
    }

    @JSAsyncHybrid(supportEventNames = {"loginStatusObserverEvent"})
    public void registerLoginStatusObserver(String str, JsCallback JsCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // The isRegistered check lets JS call this more than once; greenrobot EventBus throws
            // if the same subscriber is registered twice.
            if (!de.greenrobot.event.EventBus.getDefault().isRegistered(this)) {
                de.greenrobot.event.EventBus.getDefault().register(this);
            }
            // Registering answers with an empty success payload; later state changes reach JS
            // through sendEventToJs, not through this callback.
            JsCallback.invoke(ProtocolHelper.getJsResponseData(true, null, JsResponseCodeType.CNJSResponseSuccess));
            return;
        }
        ipChange.ipc$dispatch("5be95497", new Object[]{this, str, JsCallback});
    }

    @JSAsyncHybrid
    public void unregisterLoginStatusObserver(String str, JsCallback JsCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Runs on every unregister request without checking isRegistered first.
            de.greenrobot.event.EventBus.getDefault().unregister(this);
            JsCallback.invoke(ProtocolHelper.getJsResponseData(true, null, JsResponseCodeType.CNJSResponseSuccess));
            return;
        }
        ipChange.ipc$dispatch("6b788cde", new Object[]{this, str, JsCallback});
    }

    /**
     * The EventBus delivers this only while the module is registered; a logout is pushed on the
     * observer event as isLogin false.
     */
    public void onEvent(LogoutEvent logoutEvent) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            HashMap hashMap = new HashMap();
            hashMap.put("isLogin", false);
            sendEventToJs("loginStatusObserverEvent", ProtocolHelper.getJsResponseData(true, hashMap, JsResponseCodeType.CNJSResponseSuccess));
            return;
        }
        ipChange.ipc$dispatch("d28bbbff", new Object[]{this, logoutEvent});
    }

    /**
     * A sign-in is reported to JS as logged in, with an extra "success" flag.
     */
    public void onEvent(LoginSuccessEvent pickUpResetEvent) {
        // Only the arrival of the event is used; none of its fields are read.
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            HashMap hashMap = new HashMap();
            hashMap.put("success", true);
            hashMap.put("isLogin", true);
            sendEventToJs("loginStatusObserverEvent", ProtocolHelper.getJsResponseData(true, hashMap, JsResponseCodeType.CNJSResponseSuccess));
            return;
        }
        ipChange.ipc$dispatch("d28a5ee2", new Object[]{this, pickUpResetEvent});
    }

    @Override
    public void destroy() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Base teardown runs first, then the EventBus subscription is dropped so no events
            // reach the module after destroy.
            super.destroy();
            de.greenrobot.event.EventBus.getDefault().unregister(this);
            return;
        }
        ipChange.ipc$dispatch("89c49781", new Object[]{this});
    }

    @Override
    public String moduleName() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? "CNJSContextLoginHybridAPI" : (String) ipChange.ipc$dispatch("7224d442", new Object[]{this});
    }
}
