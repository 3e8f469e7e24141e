/*
 * Exposes login state to JavaScript through the module named CNJSContextLoginHybridAPI: session
 * checks, the current user id, showing the login flow with a one-shot answer, and an optional
 * stream of login and logout events. popLoginView registers a LoginCallbackAdapter with
 * LoginRegister before any login is started, so the result of the flow comes back through that
 * adapter. registerLoginStatusObserver subscribes this module to EventBus, whose onEvent methods
 * then push loginStatusObserverEvent to JS until unregisterLoginStatusObserver is called.
 */
package com.milavan.wireless.components.bifrost;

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
import com.milavan.wireless.components.login.LoginCallbackAdapter;
import com.milavan.wireless.components.login.LoginRegister;
import com.milavan.wireless.eventbus.event.LogoutEvent;
import com.milavan.wireless.eventbus.event.LoginSuccessEvent;

public class JsHybridLoginModule extends JsHybridBaseModule {

    /**
     * Must match the supportEventNames value declared on registerLoginStatusObserver, since both
     * name the event JS listens for.
     */
    private final String LOGIN_STATUS_OBSERVER_EVENT = "loginStatusObserverEvent";

    @Override
    public String moduleName() {
        return "CNJSContextLoginHybridAPI";
    }

    @JSSyncHybrid
    public Map isLogin(String param) {
        boolean isLogined = Login.checkSessionValid();
        Map<String, Object> paramsMap = new HashMap<String, Object>();;
        paramsMap.put("isLogin", isLogined);
        return ProtocolHelper.getJsResponseData(true, paramsMap, JsResponseCodeType.CNJSResponseSuccess);
    }

    @JSAsyncHybrid
    public void popLoginView(String param, JsCallback callback) {
        try {
            LoginModel loginModel = JsonUtils.parseObject(param, LoginModel.class);
            // A param that yields no model throws on field access and is answered as a parameter
            // exception.
            popIntranetIsLogin(loginModel.force, loginModel.useTaobaoSSO, callback);
        } catch (Exception e) {
            callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException));
        }
    }

    /**
     * The adapter is added before the login starts so a result that comes back quickly is not
     * missed; when the user is already logged in and force is false, it is removed again and the
     * answer is sent immediately. With force set, RuntimeUtils.login runs even for a logged-in
     * user.
     */
    private void popIntranetIsLogin(boolean force, boolean useTaobaoSSO, final JsCallback callback) {
        try {
            LoginCallbackAdapter loginCallback = new LoginCallbackAdapter() {
                @Override
                public void onLoginOK(LoginRegister loginRegister) {
                    super.onLoginOK(loginRegister);
                    Map<String, Object> paramsMap = new HashMap<String, Object>();
                    paramsMap.put("isLogin", true);
                    callback.invoke(ProtocolHelper.getJsResponseData(true, paramsMap, JsResponseCodeType.CNJSResponseSuccess));
                }

                @Override
                public void onLoginFailed(LoginRegister loginRegister) {
                    super.onLoginFailed(loginRegister);
                    Map<String, Object> paramsMap = new HashMap<String, Object>();
                    paramsMap.put("isLogin", false);
                    // A failed login still uses a success response, with isLogin false, so JS must
                    // read isLogin rather than the response flag.
                    callback.invoke(ProtocolHelper.getJsResponseData(true, paramsMap, JsResponseCodeType.CNJSResponseSuccess));
                }
            };
            LoginRegister.getInstance().addLoginCallback(loginCallback);
            if (force) {
                RuntimeUtils.login();
            } else {
                if (!RuntimeUtils.isLogin()) {
                    tryToLogin(useTaobaoSSO);
                } else {
                    LoginRegister.getInstance().removeLoginCallback(loginCallback);
                    Map<String, Object> paramsMap = new HashMap<String, Object>();
                    paramsMap.put("isLogin", true);
                    callback.invoke(ProtocolHelper.getJsResponseData(true, paramsMap, JsResponseCodeType.CNJSResponseSuccess));
                }
            }
        } catch (Exception e) {
            // Exceptions from registering or starting the login flow are reported with the general
            // error code.
            callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
        }
    }

    /**
     * Taobao SSO is tried only when requested, supported on the device, and the context is an
     * Activity; otherwise the default RuntimeUtils.login flow runs. If launching SSO throws, the
     * code falls back to that default flow as long as the user is still not logged in.
     */
    private void tryToLogin(boolean useTaobaoSSO) {
        try {
            if (!RuntimeUtils.isLogin()) {
                if (useTaobaoSSO && SsoLogin.isSupportTBSsoV2(mContainerContext) && mContainerContext instanceof Activity) {
                    SsoLogin.launchTao((Activity) mContainerContext, RuntimeUtils.getSsoRemoteParam());
                } else {
                    RuntimeUtils.login();
                }
            }
        } catch (final Exception e) {
            if (!RuntimeUtils.isLogin()) {
                RuntimeUtils.login();
            }
        }
    }

    @JSSyncHybrid
    public Map getUserInfo(String param) {
        // The user id is returned as given, and may be null when no one is logged in.
        String userId = RuntimeUtils.getInstance().getUserId();
        Map<String, String> paramsMap = new HashMap<String, String>();;
        paramsMap.put("user_id", userId);
        return ProtocolHelper.getJsResponseData(true, paramsMap, JsResponseCodeType.CNJSResponseSuccess);
    }



    @JSAsyncHybrid(supportEventNames = "loginStatusObserverEvent")
    public void registerLoginStatusObserver(String param, JsCallback callback) {
        // The isRegistered guard keeps repeated calls from registering this module with EventBus
        // twice, which EventBus would reject.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        callback.invoke(ProtocolHelper.getJsResponseData(true, null, JsResponseCodeType.CNJSResponseSuccess));
    }

    @JSAsyncHybrid
    public void unregisterLoginStatusObserver(String param, JsCallback callback) {
        EventBus.getDefault().unregister(this);
        callback.invoke(ProtocolHelper.getJsResponseData(true, null, JsResponseCodeType.CNJSResponseSuccess));
    }

    //监听登出事件，当用户登出时，通知js端
    public void onEvent(LogoutEvent event) {
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("isLogin", false);
        sendEventToJs(LOGIN_STATUS_OBSERVER_EVENT, ProtocolHelper.getJsResponseData(true, paramsMap, JsResponseCodeType.CNJSResponseSuccess));
    }

    //监听登录成功事件，当用户登录时，通知js端
    public void onEvent(LoginSuccessEvent event) {
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        // Unlike the logout event, this payload also carries success set to true.
        paramsMap.put("success", true);
        paramsMap.put("isLogin", true);
        sendEventToJs(LOGIN_STATUS_OBSERVER_EVENT, ProtocolHelper.getJsResponseData(true, paramsMap, JsResponseCodeType.CNJSResponseSuccess));
    }
}
