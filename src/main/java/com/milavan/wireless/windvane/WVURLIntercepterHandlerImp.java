/*
 * Logs each URL passed to the WindVane URL interception handler, starts login through RuntimeUtils
 * when RuntimeUtils.isLogin is false, and returns true for every URL. The constructor ignores its
 * context.
 */
package com.milavan.wireless.windvane;

import android.content.Context;
import android.taobao.windvane.urlintercept.WVURLInterceptData;
import android.taobao.windvane.urlintercept.WVURLIntercepterHandler;
import android.taobao.windvane.util.TaoLog;
import android.taobao.windvane.webview.IWVWebView;

import com.milavan.wireless.utils.RuntimeUtils;
import com.pnf.dex2jar0;

public class WVURLIntercepterHandlerImp implements WVURLIntercepterHandler {

    public WVURLIntercepterHandlerImp(Context context) {

    }

    @Override
    public boolean doURLIntercept(Context context, IWVWebView webView, String url,
                            WVURLInterceptData.URLInfo urlInfo) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        TaoLog.v("urlIntercept", "WVURLIntercepterHandlerImp: doURLIntercept" + url);
        if(!RuntimeUtils.isLogin()){
            RuntimeUtils.login();
        }

        return true;
    }
}
