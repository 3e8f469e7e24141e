/*
 * Intercepts URLs from WindVane web views: it logs each URL and, when no user is logged in, starts
 * the login flow. It reports every URL as intercepted.
 */
package com.milavan.commonsharelibrary.js;

import android.content.Context;
import android.taobao.windvane.urlintercept.WVURLInterceptData;
import android.taobao.windvane.urlintercept.WVURLIntercepterHandler;
import android.taobao.windvane.util.TaoLog;
import android.taobao.windvane.webview.IWVWebView;

import com.milavan.commonlibrary.utils.login.MilavanLogin;
import unnamed.LoginHelper;

public class StationWVURLIntercepterHandlerImp implements WVURLIntercepterHandler {

    /**
     * Context given at construction and kept for the handler's lifetime.
     */
    private Context mContext;
    public StationWVURLIntercepterHandlerImp(Context context) {
        mContext = context;
    }

    @Override
    public boolean doURLIntercept(Context context, IWVWebView view, String url, WVURLInterceptData.URLInfo info) {
        TaoLog.v("hybrid", "StationWVURLIntercepterHandlerImp: doURLIntercept" + url);
        // When logged out, login is started with a null argument before returning.
        if (!LoginHelper.isLogin() ) {
            MilavanLogin.getInstance().login(null);
            return true;
        }
        // Both branches return true, so WindVane treats the URL as handled in either case.
        return true;
    }
}
