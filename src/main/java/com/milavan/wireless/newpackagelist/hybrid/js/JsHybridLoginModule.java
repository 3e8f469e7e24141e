/*
 * Bridges the native login session to JavaScript: synchronous calls report session state and the
 * user id, and popLoginView starts a login and answers later. popIntranetIsLogin queues each
 * waiting callback in mPendingLoginCallbacks and registers one shared listener. That listener
 * answers the whole queue through respondPendingLogin when any login succeeds or fails.
 * Separately, registerLoginStatusObserver subscribes the module to EventBus, and the two onEvent
 * handlers then push "loginStatusObserverEvent" to JavaScript on logout and login success until
 * the observer is unregistered.
 */
package com.milavan.wireless.newpackagelist.hybrid.js;

import android.app.Activity;

import com.milavan.android.cnweexsdk.weex.datamodel.LoginModel;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.jsbridge.annotation.JSAsyncHybrid;
import com.milavan.wireless.jsbridge.annotation.JSSyncHybrid;
import com.milavan.wireless.jsbridge.jsinterface.entity.response.JsResponseCodeType;
import com.milavan.wireless.utils.RuntimeUtils;
import com.taobao.android.sso.v2.launch.SsoLogin;
import com.taobao.login4android.Login;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.JsCallback;
import com.milavan.wireless.eventbus.event.LoginSuccessEvent;
import com.milavan.wireless.eventbus.event.LogoutEvent;
import unnamed.EmptyLoginListener;
import unnamed.LoginManager;
import unnamed.JsonUtils;

public class JsHybridLoginModule extends JsHybridBaseModule {

    /**
     * The same string is the alias of registerLoginStatusObserver and the event name the onEvent
     * handlers send, so both uses must stay equal.
     */
    private final String LOGIN_STATUS_OBSERVER_EVENT = "loginStatusObserverEvent";

    /**
     * Callbacks waiting for the outcome of a started login; respondPendingLogin answers and
     * empties them all.
     */
    private final List<JsCallback> mPendingLoginCallbacks = new ArrayList<>();
    /**
     * Built lazily on the first popIntranetIsLogin call and reused afterwards.
     */
    private EmptyLoginListener mLoginListener;

    @Override
    public String moduleName() {
        return "CNJSContextLoginHybridAPI";
    }

    @JSSyncHybrid
    public Map isLogin(String params) {
        boolean isLogin = Login.checkSessionValid();
        Map<String, Object> data = new HashMap<>();
        data.put("isLogin", isLogin);
        return ProtocolHelper.getJsResponseData(true, data, JsResponseCodeType.CNJSResponseSuccess);
    }

    @JSAsyncHybrid
    public void popLoginView(final String params, final JsCallback jsCallback) {

        try {
            // A parse exception, or a null model whose fields are then read, is caught below and
            // answered with a parameter-exception response.
            LoginModel loginModel = JsonUtils.parseObject(params, LoginModel.class);
            popIntranetIsLogin(loginModel.force, loginModel.useTaobaoSSO, jsCallback);
        } catch (Exception e) {
            jsCallback.respond(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException));
        }

    }

    /**
     * Forced requests always queue the callback and start RuntimeUtils.login, even with a live
     * session. Unforced requests queue and call tryToLogin only when not logged in, and otherwise
     * answer at once with isLogin true. Any exception answers with an error code.
     */
    private void popIntranetIsLogin(boolean needForce, boolean useTaoBaoSso, final JsCallback jsCallback) {
        try {
            if (mLoginListener == null) {
                mLoginListener = new EmptyLoginListener() {

                    @Override
                    public void onLoginOK(LoginManager manager) {
                        super.onLoginOK(manager);
                        respondPendingLogin(true);
                    }

                    @Override
                    public void onLoginFailed(LoginManager manager) {
                        super.onLoginFailed(manager);
                        respondPendingLogin(false);
                    }
                };
            }
            // Runs on every call with the same listener instance.
            LoginManager.getInstance().addLoginListener(mLoginListener);

            if (needForce) {
                // The callback is queued before login starts, so the listener finds it when the
                // outcome arrives.
                mPendingLoginCallbacks.add(jsCallback);
                RuntimeUtils.login();
            } else {
                if (!RuntimeUtils.isLogin()) {
                    mPendingLoginCallbacks.add(jsCallback);
                    tryToLogin(useTaoBaoSso);
                } else {
                    Map loginData = new HashMap();
                    loginData.put("isLogin", true);
                    jsCallback.respond(ProtocolHelper.getJsResponseData(true, loginData, JsResponseCodeType.CNJSResponseSuccess));
                }
            }
        } catch (Exception e) {
            jsCallback.respond(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
        }
    }

    /**
     * The list is copied and cleared before any callback runs, so a login request made while
     * responding is queued for the next outcome. Both outcomes use a success response, and only
     * isLogin differs: a failed login gives {isLogin:false} with CNJSResponseSuccess.
     */
    private void respondPendingLogin(boolean isLogin) {
        List<JsCallback> callbacks = new ArrayList<>(mPendingLoginCallbacks);
        mPendingLoginCallbacks.clear();
        Map loginData = new HashMap();
        loginData.put("isLogin", isLogin);
        for (JsCallback callback : callbacks) {
            callback.respond(ProtocolHelper.getJsResponseData(true, loginData, JsResponseCodeType.CNJSResponseSuccess));
        }
    }

    /**
     * The session is checked again here. Any exception from the SSO path falls back to the normal
     * login, but only if still not logged in.
     */
    private void tryToLogin(boolean tryWithSSO) {

        try {
            if (!RuntimeUtils.isLogin()) {
                // Taobao SSO needs an Activity to launch from; otherwise fall back to the normal login.
                if (tryWithSSO && SsoLogin.isSupportTBSsoV2(mContainerContext)
                        && mContainerContext instanceof Activity) {
                    SsoLogin.launchTao((Activity) mContainerContext, RuntimeUtils.getSsoRemoteParam());
                } else {
                    RuntimeUtils.login();
                }
            }
        } catch (Exception e) {
            if (!RuntimeUtils.isLogin()) {
                RuntimeUtils.login();
            }
        }

    }


    @JSSyncHybrid
    public Map getUserInfo(String params) {

        String userId = RuntimeUtils.getInstance().getUserId();
        Map<String, Object> loginData = new HashMap<>();
        loginData.put("user_id", userId);
        return ProtocolHelper.getJsResponseData(true, loginData, JsResponseCodeType.CNJSResponseSuccess);

    }


    /**
     * The isRegistered check makes repeated registration harmless: the module stays subscribed
     * once.
     */
    @JSAsyncHybrid(aliases = LOGIN_STATUS_OBSERVER_EVENT)
    public void registerLoginStatusObserver(String params, JsCallback jsCallback) {

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        jsCallback.respond(ProtocolHelper.getJsResponseData(true, null, JsResponseCodeType.CNJSResponseSuccess));

    }

    @JSAsyncHybrid
    public void unregisterLoginStatusObserver(String params, JsCallback jsCallback) {

        EventBus.getDefault().unregister(this);

        jsCallback.respond(ProtocolHelper.getJsResponseData(true, null, JsResponseCodeType.CNJSResponseSuccess));

    }

    /**
     * Called by EventBus only while the module is registered. Logout pushes {isLogin:false}, and
     * login success pushes {success:true, isLogin:true}.
     */
    public void onEvent(LogoutEvent logoutEvent) {

        Map<String, Object> data = new HashMap<>();
        data.put("isLogin", false);
        sendEventToJs(LOGIN_STATUS_OBSERVER_EVENT, ProtocolHelper.getJsResponseData(true, data, JsResponseCodeType.CNJSResponseSuccess));

    }

    public void onEvent(LoginSuccessEvent loginEvent) {

        Map<String, Object> data = new HashMap<>();
        data.put("success", true);
        data.put("isLogin", true);
        sendEventToJs(LOGIN_STATUS_OBSERVER_EVENT, ProtocolHelper.getJsResponseData(true, data, JsResponseCodeType.CNJSResponseSuccess));

    }

}
