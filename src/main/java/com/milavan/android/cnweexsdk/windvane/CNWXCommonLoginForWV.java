/*
 * Forwards isLogin and popLoginView bridge calls to a login class looked up by reflection, with
 * the class and static method names taken from CNWXConstant. Each target method must be public and
 * static and take (Context, IWVWebView, WVCallBackContext). Because it receives the callback, it
 * is the one that answers the page. popLoginView parses params into a LoginModel and picks the
 * normal or the forced method by its force flag.
 */
package com.milavan.android.cnweexsdk.windvane;

import android.content.Context;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.webview.IWVWebView;

import com.alibaba.fastjson.JSON;
import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.milavan.android.cnweexsdk.weex.datamodel.LoginModel;

import java.lang.reflect.Method;

public class CNWXCommonLoginForWV extends WVApiPlugin {
    private final String ISLOGIN_ACTION = "isLogin";
    private final String POPLOGINVIEW_ACTION = "popLoginView";


    public CNWXCommonLoginForWV() {

    }

    @Override
    public boolean execute(String action, String params, WVCallBackContext wvCallBackContext) {
        if (ISLOGIN_ACTION.equals(action)) {
            intranetIsLogin(wvCallBackContext.getWebview().getContext(), mWebView, wvCallBackContext);
        } else if (POPLOGINVIEW_ACTION.equals(action)) {
            try {
                LoginModel loginModel = JSON.parseObject(params, LoginModel.class);
                // A null model throws on this read and is caught below, ending in error().
                if (!loginModel.force) {
                    popIntranetIsLogin(wvCallBackContext.getWebview().getContext(), mWebView, wvCallBackContext);
                } else {
                    popIntranetIsLoginForce(wvCallBackContext.getWebview().getContext(), mWebView, wvCallBackContext);
                }
            } catch (Exception e) {
                e.printStackTrace();
                wvCallBackContext.error();
            }

        }
        return true;
    }


    private void intranetIsLogin(Context context, IWVWebView webView, WVCallBackContext wvCallBackContext) {
        try {
            // The class is resolved at runtime by name, so a missing class shows up as
            // ClassNotFoundException, caught below, rather than a compile error.
            Class<?> toc = Class.forName(CNWXConstant.WEEX_REQUEST_LOGIN_CLASS_KEY);
            Method method = toc.getMethod(CNWXConstant.WEEX_REQUEST_IS_LOGIN_METHOD_KEY, Context.class,
                    IWVWebView.class, WVCallBackContext.class);
            // The null target means the method is invoked as a static method.
            method.invoke(null, context, webView, wvCallBackContext);
        } catch (Exception e) {
            // Failures are only printed and wvCallBackContext is never answered, so the page's
            // call gets no reply.
            e.printStackTrace();
        }

    }

    /**
     * Same lookup as intranetIsLogin, differing only in the method-name constant; failures are
     * likewise printed without replying.
     */
    private void popIntranetIsLogin(Context context, IWVWebView webView, WVCallBackContext wvCallBackContext) {
        try {
            Class<?> toc = Class.forName(CNWXConstant.WEEX_REQUEST_LOGIN_CLASS_KEY);
            Method method = toc.getMethod(CNWXConstant.WEEX_REQUEST_POP_LOGIN_METHOD_KEY, Context.class,
                    IWVWebView.class, WVCallBackContext.class);
            method.invoke(null, context, webView, wvCallBackContext);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same lookup again with the forced pop-login method name, chosen when LoginModel.force is
     * true.
     */
    private void popIntranetIsLoginForce(Context context, IWVWebView webView, WVCallBackContext wvCallBackContext) {
        try {
            Class<?> toc = Class.forName(CNWXConstant.WEEX_REQUEST_LOGIN_CLASS_KEY);
            Method method = toc.getMethod(CNWXConstant.WEEX_REQUEST_POP_LOGIN_FORCE_METHOD_KEY, Context.class,
                    IWVWebView.class, WVCallBackContext.class);
            method.invoke(null, context, webView, wvCallBackContext);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
