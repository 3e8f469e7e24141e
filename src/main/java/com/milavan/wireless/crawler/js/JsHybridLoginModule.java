/*
 * Bridges login state and login flows to JavaScript under the module name
 * "CNJSContextLoginHybridAPI". Synchronous calls report session validity and the user id.
 * popLoginView registers a LoginManager callback first and then starts a forced, SSO or normal
 * login, so the JS callback is answered when that flow ends, or at once if the user is already
 * logged in. The observer calls register this module with the default EventBus, which forwards
 * LoginSuccessEvent and LoginFailedEvent to JS as "loginStatusObserverEvent" events.
 */
package com.milavan.wireless.crawler.js;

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

import java.util.HashMap;
import java.util.Map;

import unnamed.JsCallback;
import unnamed.JsonUtils;
import unnamed.LoginCallback;
import unnamed.LoginFailedEvent;
import unnamed.LoginManager;
import com.milavan.wireless.eventbus.event.LoginSuccessEvent;

public class JsHybridLoginModule extends JsHybridBaseModule {

    @Override
    public String moduleName() {
        return "CNJSContextLoginHybridAPI";
    }

    @JSSyncHybrid
    public Map isLogin(String jsonObject) {
        // Session validity here comes from Login.checkSessionValid, whereas the login flows below
        // test RuntimeUtils.isLogin.
        boolean isLogin =  Login.checkSessionValid();
        Map ret = new HashMap();
        ret.put("isLogin", isLogin);
        return ProtocolHelper.getJsResponseData(true, ret, JsResponseCodeType.CNJSResponseSuccess);
    }

    @JSAsyncHybrid
    public void popLoginView(String params, final JsCallback callback) {
        try {
            LoginModel loginModel = JsonUtils.parseObject(params, LoginModel.class);
            // A parse failure or a missing model is reported as a parameter exception before any
            // login starts.
            popIntranetIsLogin(loginModel.force, loginModel.useTaobaoSSO, callback);
        } catch (Exception e) {
            callback.respond(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException));
        }
    }

    private void popIntranetIsLogin(boolean forceLogin, boolean useSSO, final JsCallback callback) {
        try {
            // The listener is added before any login starts so that the result is caught. Both
            // outcomes answer with a success response and carry the result in isLogin.
            LoginManager.getInstance().addCallback(new LoginCallback() {
                @Override
                public void onLoginOK(LoginManager loginUtil) {
                    super.onLoginOK(loginUtil);
                    Map map = new HashMap();
                    map.put("isLogin", true);
                    callback.respond(ProtocolHelper.getJsResponseData(true, map, JsResponseCodeType.CNJSResponseSuccess));
                }

                @Override
                public void onLoginFailed(LoginManager loginUtil) {
                    super.onLoginFailed(loginUtil);
                    Map map = new HashMap();
                    map.put("isLogin", false);
                    callback.respond(ProtocolHelper.getJsResponseData(true, map, JsResponseCodeType.CNJSResponseSuccess));
                }
            });
            // force always starts RuntimeUtils.login, even with a valid session. Otherwise a
            // logged-in user gets an immediate isLogin true answer and no login screen.
            if (forceLogin) {
                RuntimeUtils.login();
            } else {
                if (!RuntimeUtils.isLogin()) {
                    tryToLogin(useSSO);
                } else {
                    Map map = new HashMap();
                    map.put("isLogin", true);
                    callback.respond(ProtocolHelper.getJsResponseData(true, map, JsResponseCodeType.CNJSResponseSuccess));
                }
            }
        } catch (Exception e) {
            // Failures here use the general error code, not the parameter-exception code used for
            // bad input.
            callback.respond(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
        }
    }

    /**
     * Uses SSO only when it is requested, supported on the device, and the container context is an
     * Activity, which launchTao needs. Any exception falls back to the standard login if the user
     * is still logged out.
     */
    private void tryToLogin(boolean useSSO) {
        try {
            if (!RuntimeUtils.isLogin()) {
                if (useSSO && SsoLogin.isSupportTBSsoV2(mContainerContext) && mContainerContext instanceof Activity) {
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
    public Map getUserInfo(String jsonObject) {
        String userId =RuntimeUtils.getInstance().getUserId();
        Map ret = new HashMap();
        ret.put("user_id", userId);
        return ProtocolHelper.getJsResponseData(true, ret, JsResponseCodeType.CNJSResponseSuccess);
    }

    /**
     * Serves both as the alias of registerLoginStatusObserver and as the event name passed to
     * sendEventToJs, so JS subscribes to and receives events under one name.
     */
    final private String LOGIN_STATUS_OBSERVER_EVENT = "loginStatusObserverEvent";
    @JSAsyncHybrid(aliases = LOGIN_STATUS_OBSERVER_EVENT)
    public void registerLoginStatusObserver(String param, JsCallback callback) {
        // The isRegistered check keeps repeated JS calls from registering this module with
        // EventBus more than once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        callback.respond(ProtocolHelper.getJsResponseData(true, null, JsResponseCodeType.CNJSResponseSuccess));
    }

    @JSAsyncHybrid
    public void unregisterLoginStatusObserver(String param, JsCallback callback) {
        // After this call the onEvent handlers below stop forwarding login changes.
        EventBus.getDefault().unregister(this);
        callback.respond(ProtocolHelper.getJsResponseData(true, null, JsResponseCodeType.CNJSResponseSuccess));
    }

    /**
     * Called by EventBus through its onEvent naming convention while the module is registered. A
     * failed login is pushed to JS as isLogin false.
     */
    public void onEvent(LoginFailedEvent loginFailedEvent) {
        Map map = new HashMap();
        map.put("isLogin", false);
        sendEventToJs(LOGIN_STATUS_OBSERVER_EVENT, ProtocolHelper.getJsResponseData(true, map, JsResponseCodeType.CNJSResponseSuccess));
    }

    /**
     * Success events add success true next to isLogin true, a key the failure event does not
     * carry.
     */
    public void onEvent(LoginSuccessEvent loginSuccessEvent) {
        Map map = new HashMap();
        map.put("success", true);
        map.put("isLogin", true);
        sendEventToJs(LOGIN_STATUS_OBSERVER_EVENT, ProtocolHelper.getJsResponseData(true, map, JsResponseCodeType.CNJSResponseSuccess));
    }
}
