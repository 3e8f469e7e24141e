/*
 * Exposes the login state to Weex pages and WindVane web views. isLogin reports whether the
 * current session is valid. popLoginView and popLoginViewForce start a login through the shared
 * CNWXCommonLogin singleton with a one-shot callback that unregisters itself, then reports isLogin
 * true or false. WindVane variants fire a "cnDidLogin" event and then answer the bridge callback
 * with the same JSON. Weex variants answer through WXSDKManager using the instance id and callback
 * id.
 */
package com.milavan.weex.reflection;

import android.content.Context;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.webview.IWVWebView;

import com.alibaba.fastjson.JSON;
import com.milavan.intranet.library.logins.CNWXCommonLogin;
import com.milavan.intranet.library.logins.CNWXLibLoginCallBack;
import com.milavan.android.cnweexsdk.util.CNWXBaseCallBack;
import com.taobao.login4android.Login;
import com.taobao.login4android.broadcast.LoginAction;
import com.taobao.weex.WXSDKManager;

import java.util.HashMap;
import java.util.Map;

public class CNWXLibLoginUtil {

    /**
     * Holds the callback id of the latest Weex popLoginView* call. Completion handlers answer the
     * id passed to their own call, not this field.
     */
    public static String callbackStr = "";

    /**
     * Weex variant: reads session validity synchronously and answers the given callback id at
     * once.
     */
    public static void isLogin(String instanceId,String callBack){
        boolean b = Login.checkSessionValid();
        Map<String,Object> map = new HashMap<>();
        map.put("isLogin",b);
        WXSDKManager.getInstance().callback(instanceId,callBack, CNWXBaseCallBack.getCallBackOption("HY_SUCCESS",map,"",true,null));
    }

    /**
     * The event goes to the web view before callBack.success, so page listeners and the caller
     * both get the same payload.
     */
    public static void isLogin(Context context, IWVWebView iwvWebView, WVCallBackContext callBack)
    {
        boolean b = Login.checkSessionValid();
        Map<String,Object> map = new HashMap<>();
        map.put("isLogin",b);
        String data = JSON.toJSONString(CNWXBaseCallBack.getCallBackOption("HY_SUCCESS",map,"",true,null));
        WVCallBackContext.fireEvent(iwvWebView, "cnDidLogin", data);
        callBack.success(data);
    }


    public static void popLoginView(Context context, IWVWebView iwvWebView, WVCallBackContext callBack)
    {
        // The anonymous callback captures iwvWebView and callBack, so each call answers its own
        // caller even when several logins overlap.
        CNWXCommonLogin.getInstance().login(new CNWXLibLoginCallBack(context){
            @Override
            public void onSuccess() {
                super.onSuccess();
                // The listener was handed to the long-lived singleton, so it is removed before
                // reporting to keep it from staying registered.
                CNWXCommonLogin.getInstance().removeCallback(this);
                Map<String,Object> map = new HashMap<>();
                map.put("isLogin",true);
                String data = JSON.toJSONString(CNWXBaseCallBack.getCallBackOption("HY_SUCCESS",map,"",true,null));
                WVCallBackContext.fireEvent(iwvWebView, "cnDidLogin", data);
                callBack.success(data);
            }

            @Override
            public void onFailed(LoginAction failedAction) {
                super.onFailed(failedAction);
                CNWXCommonLogin.getInstance().removeCallback(this);
                Map<String,Object> map = new HashMap<>();
                map.put("isLogin",false);
                String data = JSON.toJSONString(CNWXBaseCallBack.getCallBackOption("HY_SUCCESS",map,"",true,null));
                WVCallBackContext.fireEvent(iwvWebView, "cnDidLogin", data);
                callBack.success(data);
            }
        });
    }

    /**
     * Same reporting as popLoginView; only the start call differs, using forceLogin instead of
     * login.
     */
    public static void popLoginViewForce(Context context, IWVWebView iwvWebView, WVCallBackContext callBack)
    {
        CNWXCommonLogin.getInstance().forceLogin(new CNWXLibLoginCallBack(context){
            @Override
            public void onSuccess() {
                super.onSuccess();
                CNWXCommonLogin.getInstance().removeCallback(this);
                Map<String,Object> map = new HashMap<>();
                map.put("isLogin",true);
                String data = JSON.toJSONString(CNWXBaseCallBack.getCallBackOption("HY_SUCCESS",map,"",true,null));
                WVCallBackContext.fireEvent(iwvWebView, "cnDidLogin", data);
                callBack.success(data);
            }

            @Override
            public void onFailed(LoginAction failedAction) {
                super.onFailed(failedAction);
                CNWXCommonLogin.getInstance().removeCallback(this);
                Map<String,Object> map = new HashMap<>();
                map.put("isLogin",false);
                String data = JSON.toJSONString(CNWXBaseCallBack.getCallBackOption("HY_SUCCESS",map,"",true,null));
                WVCallBackContext.fireEvent(iwvWebView, "cnDidLogin", data);
                callBack.success(data);
            }
        });
    }

    /**
     * Weex variant: the handlers answer the callback id captured from this call, not callbackStr,
     * which later calls may overwrite.
     */
    public static void popLoginView(Context context, String instanceId,String callback)
    {
        // Stored before login starts; the handlers below answer the callback parameter.
        callbackStr = callback;
        CNWXCommonLogin.getInstance().login(new CNWXLibLoginCallBack(context){
            @Override
            public void onSuccess() {
                super.onSuccess();
                // Removes this one-shot listener from the singleton before it answers, just as the
                // WindVane variants do.
                CNWXCommonLogin.getInstance().removeCallback(this);
                Map<String,Object> map = new HashMap<>();
                map.put("isLogin",true);
                WXSDKManager.getInstance().callback(instanceId,callback, CNWXBaseCallBack.getCallBackOption("HY_SUCCESS",map,"",true,null));
            }

            @Override
            public void onFailed(LoginAction failedAction) {
                super.onFailed(failedAction);
                CNWXCommonLogin.getInstance().removeCallback(this);
                Map<String,Object> map = new HashMap<>();
                map.put("isLogin",false);
                // As in the WindVane variants, a failed login still goes through the "HY_SUCCESS"
                // option, with isLogin false.
                WXSDKManager.getInstance().callback(instanceId,callback, CNWXBaseCallBack.getCallBackOption("HY_SUCCESS",map,"",true,null));
            }
        });
    }

    /**
     * Forced counterpart of the Weex popLoginView; only forceLogin differs.
     */
    public static void popLoginViewForce(Context context, String instanceId,String callback)
    {
        // Overwritten on every call, so it always holds the newest id, even while an earlier login
        // is still pending.
        callbackStr = callback;
        CNWXCommonLogin.getInstance().forceLogin(new CNWXLibLoginCallBack(context){
            @Override
            public void onSuccess() {
                super.onSuccess();
                CNWXCommonLogin.getInstance().removeCallback(this);
                Map<String,Object> map = new HashMap<>();
                map.put("isLogin",true);
                WXSDKManager.getInstance().callback(instanceId,callback, CNWXBaseCallBack.getCallBackOption("HY_SUCCESS",map,"",true,null));
            }

            @Override
            public void onFailed(LoginAction failedAction) {
                super.onFailed(failedAction);
                CNWXCommonLogin.getInstance().removeCallback(this);
                Map<String,Object> map = new HashMap<>();
                map.put("isLogin",false);
                WXSDKManager.getInstance().callback(instanceId,callback, CNWXBaseCallBack.getCallBackOption("HY_SUCCESS",map,"",true,null));
            }
        });
    }

}
