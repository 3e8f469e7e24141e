/*
 * Forwards a WindVane network request to a new CNWXMtopForWindVane created for each call. The
 * params string, web view and bridge callback are passed through unchanged, and the mtop object
 * replies to them.
 */
package com.milavan.weex.reflection;

import android.content.Context;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.webview.IWVWebView;

import com.milavan.intranet.library.mtop.CNWXMtopForWindVane;

public class CNWXNetWorkWindVaneUtil {

    public void requestNetWork(Context context, String params, final IWVWebView iwvWebView, final WVCallBackContext callback)
    {
        CNWXMtopForWindVane mtopForWindVane = new CNWXMtopForWindVane();
        mtopForWindVane.requesMtop(context,params,iwvWebView,callback);
    }

}
