/*
 * Exposes login operations to Weex pages: checking whether the session is valid, prompting a
 * login, returning the user id, and pushing login-state changes to a page. Each reply goes through
 * WXSDKManager.callback with this instance's id and the callback id the page passed, using a map
 * whose isLogin key holds the state. popLoginView registers a LoginCallbackAdapter with
 * LoginRegister before it starts a login, so the result of the login flow reaches the page later.
 * registerLoginHandler stores a kept-alive JSCallback and subscribes to EventBus. After that, the
 * two onEvent methods forward logout and login-success events until unregisterLoginHandler drops
 * the callback.
 */
package com.milavan.wireless.components.hybrid.weex.modules;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.milavan.android.cnweexsdk.util.CNWXBaseCallBack;
import com.milavan.android.cnweexsdk.weex.datamodel.LoginModel;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.components.login.LoginCallbackAdapter;
import com.milavan.wireless.components.login.LoginRegister;
import com.milavan.wireless.utils.RuntimeUtils;
import com.taobao.android.sso.v2.launch.SsoLogin;
import com.taobao.login4android.Login;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.common.WXModuleAnno;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import com.milavan.wireless.eventbus.event.LoginSuccessEvent;
import com.milavan.wireless.eventbus.event.LogoutEvent;

public class CNHybridLoginModule extends WXModule {
    /**
     * Set by registerLoginHandler and cleared by unregisterLoginHandler. While it is non-null, the
     * onEvent methods push isLogin changes through it, and unregisterLoginHandler treats a
     * non-null value as the sign that it should leave EventBus.
     */
    private JSCallback mLoginStatusCallback;
    @WXModuleAnno
    public void isLogin(String param, final String callback) {
        intranetIsLogin(callback);
    }

    /**
     * Reads the session state with Login.checkSessionValid rather than RuntimeUtils.isLogin, and
     * answers {isLogin: true|false} with a success flag of true. Any exception is only printed,
     * and the page then gets no reply.
     */
    private void intranetIsLogin(String callback) {
        try {
            boolean isLogin = Login.checkSessionValid();
            Map<String, Object> params = new HashMap<>();
            params.put("isLogin", isLogin);
            WXSDKManager.getInstance().callback(mWXSDKInstance.getInstanceId(), callback, CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, params, null, true, null));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * param is JSON mapped onto LoginModel for the force and useTaobaoSSO flags. A parse error, or
     * a null model failing on field access, is caught and answered with success false and no data.
     */
    @WXModuleAnno
    public void popLoginView(String param, String id, String callback) {
        try {
            LoginModel loginModel = JSON.parseObject(param, LoginModel.class);
            popIntranetIsLogin(loginModel.force, loginModel.useTaobaoSSO, callback);
        } catch ( Exception e) {
            WXSDKManager.getInstance().callback(mWXSDKInstance.getInstanceId(), callback, CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, null, null, false, null));
        }
    }

    private void popIntranetIsLogin(boolean force, boolean useTaobaoSSO, final String callback) {
        // Answers the page once the login flow finishes: isLogin true on onLoginOK and false on
        // onLoginFailed. Both replies carry success true, so the page reads the outcome from the
        // data, not from the flag.
        LoginCallbackAdapter loginCallback = new LoginCallbackAdapter() {
            @Override
            public void onLoginOK(LoginRegister loginManager) {
                super.onLoginOK(loginManager);
                Map<String, Object> params = new HashMap<>();
                params.put("isLogin", true);
                WXSDKManager.getInstance().callback(mWXSDKInstance.getInstanceId(), callback, CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, params, null, true, null));
            }
            @Override
            public void onLoginFailed(LoginRegister loginManager) {
                super.onLoginFailed(loginManager);
                Map<String, Object> params = new HashMap<>();
                params.put("isLogin", false);
                WXSDKManager.getInstance().callback(mWXSDKInstance.getInstanceId(), callback, CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, params, null, true, null));
            }
        };
        // Registered before the login is started, so the adapter is already listening when the
        // flow reports its result.
        LoginRegister.getInstance().addLoginCallback(loginCallback);
        // force skips the already-logged-in check and always opens the login flow, even for a
        // signed-in user.
        if(force) {
            RuntimeUtils.login();
        } else {
            if(RuntimeUtils.isLogin()) {
                // No login flow will run to call the adapter, so it is removed first and the page
                // is answered directly with isLogin true.
                LoginRegister.getInstance().removeLoginCallback(loginCallback);
                Map<String, Object> params = new HashMap<>();
                params.put("isLogin", true);
                WXSDKManager.getInstance().callback(mWXSDKInstance.getInstanceId(), callback, CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, params, null, true, null));
            } else {
                tryToLogin(useTaobaoSSO);
            }
        }
    }


    /**
     * Uses the Taobao SSO hand-off only when the page asked for it and SsoLogin.isSupportTBSsoV2
     * reports support for the context; otherwise it uses the app's own login. Any exception on
     * that path, including a failed Activity cast, falls back to RuntimeUtils.login if the user is
     * still not logged in.
     */
    private void tryToLogin(boolean useTaobaoSSO) {
        try {
            if (!RuntimeUtils.isLogin()) {
                if (useTaobaoSSO && SsoLogin.isSupportTBSsoV2(mWXSDKInstance.getContext()) ) {
                    SsoLogin.launchTao((Activity) mWXSDKInstance.getContext(), RuntimeUtils.getSsoRemoteParam());
                } else {
                    RuntimeUtils.login();
                }
            }
        } catch (Exception e) {
            if(!RuntimeUtils.isLogin()) {
                RuntimeUtils.login();
            }
        }

    }

    /**
     * Answers {user_id: ...} from RuntimeUtils with success true, without checking the login state
     * first.
     */
    @WXModuleAnno
    public void getUserInfo(String param, String id, String callback) {
        String userId = RuntimeUtils.getInstance().getUserId();
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", userId);
        WXSDKManager.getInstance().callback(mWXSDKInstance.getInstanceId(), callback, CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, params, null, true, null));

    }

    /**
     * Keeps the JSCallback, replacing any earlier one, and subscribes to EventBus only once,
     * guarded by isRegistered, because registering the same subscriber twice makes EventBus throw.
     * The acknowledgement goes to the id argument as a callback id, not to the JSCallback.
     */
    @WXModuleAnno
    public void registerLoginHandler(String param, String id, JSCallback callback) {
        mLoginStatusCallback = callback;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        WXSDKManager.getInstance().callback(mWXSDKInstance.getInstanceId(), id, CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, null, null, true, null));
    }
    @WXModuleAnno
    public void unregisterLoginHandler(String param, String id, JSCallback callback) {
        if (mLoginStatusCallback != null) {
            EventBus.getDefault().unregister(this);
            mLoginStatusCallback = null;
        }
    }

    /**
     * EventBus calls this by the onEvent method-name convention. invokeAndKeepAlive lets the same
     * JSCallback fire again for later events, and the payload is built by ProtocolHelper rather
     * than CNWXBaseCallBack.
     */
    public void onEvent(LogoutEvent event) {
        if (mLoginStatusCallback != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("isLogin", false);
            mLoginStatusCallback.invokeAndKeepAlive(ProtocolHelper.getResponseData(true, map, null));
        }
    }


    /**
     * Mirrors the logout handler, pushing isLogin true.
     */
    public void onEvent(LoginSuccessEvent event) {
        if (mLoginStatusCallback != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("isLogin", true);
            mLoginStatusCallback.invokeAndKeepAlive(ProtocolHelper.getResponseData(true, map, null));
        }
    }

}
