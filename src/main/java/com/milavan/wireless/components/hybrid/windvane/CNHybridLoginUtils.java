/*
 * Bridges login features to H5 pages in a WindVane web view. execute dispatches on the action name
 * to check the session, show the login screen, refresh login cookies, report the user id, or bind
 * and unbind the page to login-state changes. Answers are HY_SUCCESS JSON built by
 * CNWXBaseCallBack, and the check and show-login paths also fire a cnDidLogin event at the page
 * carrying the same JSON. Binding registers the plugin on the default EventBus and sets
 * mLoginStatusCallback. From then on, LogoutEvent and LoginSuccessEvent reach the page as
 * loginStateChange events until unbinding or onDestroy unregisters the plugin.
 */
package com.milavan.wireless.components.hybrid.windvane;

import android.content.Context;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;
import android.taobao.windvane.webview.IWVWebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.android.cnweexsdk.weex.datamodel.LoginModel;
import com.milavan.android.cnweexsdk.util.CNWXBaseCallBack;
import com.milavan.wireless.eventbus.event.LoginSuccessEvent;
import com.milavan.wireless.eventbus.event.LogoutEvent;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.components.login.IRefreshCookieCallBack;
import com.milavan.wireless.components.login.LoginCallbackAdapter;
import com.milavan.wireless.components.login.LoginRegister;
import com.milavan.wireless.utils.RuntimeUtils;
import com.taobao.login4android.Login;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class CNHybridLoginUtils extends WVApiPlugin {

    private final String ISLOGIN_ACTION = "isLogin";

    private final String POPLOGINVIEW_ACTION = "popLoginView";

    private final String REFRESH_LOGIN_COOKIE_ACTION = "refreshLoginCookie";

    private final String GET_USER_ID_ACTION = "getUserInfo";

    private final String REGISTER_LOGIN_HANDLER = "registerLoginHandler";

    private final String UNREGISTER_LOGIN_HANDLER = "unregisterLoginHandler";

    /**
     * Holds REGISTER_LOGIN_HANDLER once a page has bound, and both onEvent handlers do nothing
     * while it is null. No code in this class clears it, so unbinding stops delivery only by
     * leaving the EventBus.
     */
    private String mLoginStatusCallback;

    @Override
    public boolean execute(String action, String params, final WVCallBackContext callbackContext) {
        if (ISLOGIN_ACTION.equals(action)) {
            intranetIsLogin(callbackContext.getWebview().getContext(), mWebView, callbackContext);
        } else if (POPLOGINVIEW_ACTION.equals(action)) {
            try {
                // If params can't be parsed, or parse to null so that model.force throws, the
                // exception is only printed and the page gets no answer.
                LoginModel model = JSON.parseObject(params, LoginModel.class);
                popIntranetIsLogin(callbackContext.getWebview().getContext(), mWebView, callbackContext, model.force);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (REFRESH_LOGIN_COOKIE_ACTION.equals(action)) {
            // The listener is registered before Login.refreshCookies is called so that the refresh
            // result can reach it.
            LoginRegister.getInstance().addRefreshCallback(new IRefreshCookieCallBack() {
                @Override
                public void refreshSuccess() {
                    callbackContext.success();
                }

                @Override
                public void refreshFail() {
                    // params is read only on failure. showLoginViewIfNeeded set to true starts a
                    // login when nobody is logged in, and params that parse to null count as
                    // false.
                    JSONObject jsonObject = JSONObject.parseObject(params);
                    boolean isShowLoginView = jsonObject != null && jsonObject.getBooleanValue("showLoginViewIfNeeded");
                    if (isShowLoginView && !RuntimeUtils.isLogin()) {
                        RuntimeUtils.login();
                    }
                }
            });
            Login.refreshCookies();
        } else if (GET_USER_ID_ACTION.equals(action)) {
            try{
                // The user id goes back under the key user_id inside the HY_SUCCESS option.
                String userId = RuntimeUtils.getInstance().getUserId();
                Map<String, Object> custData = new HashMap<>();
                custData.put("user_id", userId);
                String s = JSON.toJSONString(CNWXBaseCallBack.getCallBackOption("HY_SUCCESS", custData, "", true, null));
                callbackContext.success(s);
            }catch (Exception e){
                e.printStackTrace();
            }
        } else if (REGISTER_LOGIN_HANDLER.equals(action)) { // 绑定h5页面的登录事件
            // Setting this flag is what lets the two onEvent handlers forward events to the page.
            mLoginStatusCallback = REGISTER_LOGIN_HANDLER;
            WVResult wvResult = new WVResult();
            JSONObject data = new JSONObject();
            // greenrobot EventBus rejects a second register of the same subscriber, so this check
            // lets a page bind more than once.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            // The bind answer is a WVResult whose responseData is {success: true}.
            data.put("success", true);
            wvResult.addData("responseData", data);
            callbackContext.success(wvResult);
        } else if (UNREGISTER_LOGIN_HANDLER.equals(action)){ // 解绑h5页面登录事件
            // After this call neither onEvent handler is invoked, and no answer is sent for this
            // action.
            EventBus.getDefault().unregister(this);
        }
        // Returns true for every action, known or not.
        return true;
    }

    /**
     * windvane 的用户登录状态探测
     */
    private void intranetIsLogin(Context context, final IWVWebView webView, final WVCallBackContext callbackContext) {
        try {
            String s;
            // Login.checkSessionValid decides the flag. The same JSON goes out both as the
            // cnDidLogin event and as the callback answer, so event listeners and the caller see
            // one result.
            boolean isLogin = Login.checkSessionValid();
            Map<String, Object> custData = new HashMap<>();
            custData.put("isLogin", isLogin);
            s = JSON.toJSONString(CNWXBaseCallBack.getCallBackOption("HY_SUCCESS", custData, "", true, null));
            WVCallBackContext.fireEvent(webView, "cnDidLogin", s);//模拟发生一个原生事件到windvane层
            callbackContext.success(s);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * windvane的弹出登录框功能
     */
    private void popIntranetIsLogin(final Context context, final IWVWebView webView, final WVCallBackContext callbackContext, boolean force) {
        try {
            // Answers once login finishes. onLoginOK sends isLogin true and onLoginFailed sends
            // isLogin false, both as HY_SUCCESS, so the page reads the outcome from the flag and
            // not from an error callback.
            LoginCallbackAdapter loginCallback = new LoginCallbackAdapter() {
                @Override
                public void onLoginOK(LoginRegister registerInstance) {
                    super.onLoginOK(registerInstance);
                    String s;
                    Map<String, Object> custData = new HashMap<>();
                    custData.put("isLogin", true);
                    s = JSON.toJSONString(CNWXBaseCallBack.getCallBackOption("HY_SUCCESS", custData, "", true, null));
                    WVCallBackContext.fireEvent(webView, "cnDidLogin", s);//模拟发生一个原生事件到windvane层
                    callbackContext.success(s);
                }

                @Override
                public void onLoginFailed(LoginRegister registerInstance) {
                    super.onLoginFailed(registerInstance);
                    String s;
                    Map<String, Object> custData = new HashMap<>();
                    custData.put("isLogin", false);
                    s = JSON.toJSONString(CNWXBaseCallBack.getCallBackOption("HY_SUCCESS", custData, "", true, null));
                    WVCallBackContext.fireEvent(webView, "cnDidLogin", s);//模拟发生一个原生事件到windvane层
                    callbackContext.success(s);
                }
            };
            // Registered before any login starts so that the login result can reach this adapter.
            LoginRegister.getInstance().addLoginCallback(loginCallback);
            // With force set, the login screen starts even when a user is already logged in.
            // Without it, login starts only when nobody is logged in.
            if (force) {
                RuntimeUtils.login();
            } else {
                if (!RuntimeUtils.isLogin()) {
                    RuntimeUtils.login();
                } else {
                    // Already logged in and force false: no login will run, so the adapter is
                    // removed and isLogin true is sent right away.
                    LoginRegister.getInstance().removeLoginCallback(loginCallback);
                    String s;
                    Map<String, Object> custData = new HashMap<>();
                    custData.put("isLogin", true);
                    s = JSON.toJSONString(CNWXBaseCallBack.getCallBackOption("HY_SUCCESS", custData, "", true, null));
                    WVCallBackContext.fireEvent(webView, "cnDidLogin", s);//模拟发生一个原生事件到windvane层
                    callbackContext.success(s);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Leaving the bus here stops events from being delivered to a plugin whose web view is
        // being destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * greenrobot EventBus calls methods named onEvent according to their parameter type. A logout
     * is reported to a bound page as isLogin false.
     */
    public void onEvent(LogoutEvent event) {
        if (REGISTER_LOGIN_HANDLER.equals(mLoginStatusCallback)) {
            Map<String, Object> customResponse = new HashMap<>();
            customResponse.put("isLogin", false);
            jsCallback(customResponse);
        }
    }

    /**
     * A successful login is reported to a bound page as isLogin true.
     */
    public void onEvent(LoginSuccessEvent event) {
        if (REGISTER_LOGIN_HANDLER.equals(mLoginStatusCallback)) {
            Map<String, Object> customResponse = new HashMap<>();
            customResponse.put("isLogin", true);
            jsCallback(customResponse);
        }
    }

    /**
     * Sent as a loginStateChange event on mWebView rather than as a reply to a call, with
     * ProtocolHelper wrapping the data as a successful response.
     */
    private void jsCallback(Map<String, Object> customResponse) {
        String response = JSON.toJSONString(ProtocolHelper.getResponseData(
                true, customResponse, null
        ));
        WVCallBackContext.fireEvent(mWebView, "loginStateChange", response);
    }

}
