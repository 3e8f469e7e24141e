/*
 * Serves as a WindVane JS bridge plugin for the "cnNetworkRequest" action. It reads gateType from
 * the JSON params, and unless it is "top", passes the context, raw params, web view and callback
 * to a handler. The handler's class and method names come from CNWXConstant, and they are found
 * and called by reflection.
 */
package com.milavan.android.cnweexsdk.windvane;

import android.content.Context;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.webview.IWVWebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.android.cnweexsdk.etc.CNWXConstant;

import java.lang.reflect.Method;

public class CNWXMtopRequestForWindVane extends WVApiPlugin {

    private final String CNNETWORKREQUEST_ACTION = "cnNetworkRequest";

    /**
     * Returns true for every action, even ones it does not handle, and sends no callback for
     * those. The context comes from the callback's web view, while the web view passed on is the
     * plugin's mWebView.
     */
    @Override public boolean execute(String action, String params, WVCallBackContext callback) {
        if (CNNETWORKREQUEST_ACTION.equals(action)) {
            Context context = callback.getWebview().getContext();
            requesMtop(context, params, mWebView, callback);
        }
        return true;
    }

    public void requesMtop(Context context, String params, IWVWebView webView,
        WVCallBackContext callback) {
        invokeRequest(context, params, webView, callback);
    }

    private void invokeRequest(Context context, String params, IWVWebView webView,
        WVCallBackContext callback) {
        // Defaults to "mtop" so params that fail to parse still reach the handler. A parsed object
        // without gateType gives null, which also reaches the handler. Only an exact "top" is
        // dropped, with no callback.
        String gateType = "mtop";
        try {
            JSONObject object = JSON.parseObject(params);
            gateType = object.getString("gateType");
        } catch (Exception e) {

        }
        if (!"top".equals(gateType)) {
            //mtop网关
            mtopRequest(context, params, webView, callback);
        }
    }

    private void mtopRequest(Context context, String params, IWVWebView webView,
        WVCallBackContext callback) {
        try {
            // The handler is found by reflection. Its class needs a public no-arg constructor and
            // a public method with exactly this parameter list. Any failure, including one thrown
            // inside the handler, is printed and reported to the callback as an error.
            Class requestManagerClass = Class.forName(
                CNWXConstant.WEEX_REQUEST_NETWORK_FOR_WINDVANE_CLASS_KEY);
            Method hookMethod = requestManagerClass.getMethod(
                CNWXConstant.WEEX_REQUEST_NETWORK_FOR_WINDVANE_METHOD_KEY,
                new Class[] { Context.class, String.class, IWVWebView.class,
                    WVCallBackContext.class });
            // A new handler instance is created for each request.
            hookMethod.invoke(requestManagerClass.newInstance(), context, params, webView,
                callback);
        } catch (Exception e) {
            e.printStackTrace();
            callback.error();
        }
    }

}
