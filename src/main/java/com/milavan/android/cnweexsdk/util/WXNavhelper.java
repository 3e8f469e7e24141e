/*
 * Static helpers open one fixed navigation URI and pass the page address and display options as
 * Bundle extras through the Nav builder. Each call builds a new Bundle, attaches it with
 * withExtras, then calls toUri.
 */
package com.milavan.android.cnweexsdk.util;

import android.content.Context;
import android.os.Bundle;

import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.milavan.android.cnweexsdk.nav.Nav;

public class WXNavhelper {
    public final static String ORDER_ID = "order_id";
    public final static String RETURNINFO = "return_info";
    public final static String AUTO_TITLE = "autoTitle";
    /**
     * Request code passed to forResult, so a returned result can be matched to this call.
     */
    public static final int RETURN_INFO_TO_WEBVIEW = 0xA5;

    private static final String GUOGUO_WEBVIEW_PATH = "http://milavan.com/windvane_go";


    public static void gotoWVWebView(Context cxt, String uri){
        Bundle bundle = new Bundle();
        bundle.putString(CNWXConstant.WEEX_URL_KEY,uri);
        bundle.putBoolean(AUTO_TITLE, true);

        Nav.from(cxt).withExtras(bundle).toUri(GUOGUO_WEBVIEW_PATH);
    }

    /**
     * Unlike the two-argument form, this sets an explicit title and leaves out the AUTO_TITLE
     * flag.
     */
    public static void gotoWVWebView(Context cxt, String uri, String title){
        Bundle bundle = new Bundle();
        bundle.putString(CNWXConstant.WEEX_URL_KEY,uri);
        bundle.putString("title",title);

        Nav.from(cxt).withExtras(bundle).toUri(GUOGUO_WEBVIEW_PATH);
    }

    public static void gotoWVWebViewForPostman(Context cxt, String uri, String orderid){
        Bundle bundle = new Bundle();
        bundle.putString(CNWXConstant.WEEX_URL_KEY,uri);
        bundle.putBoolean(AUTO_TITLE, true);
        bundle.putString(ORDER_ID,orderid);
        Nav.from(cxt).withExtras(bundle).toUri(GUOGUO_WEBVIEW_PATH);
    }

    /**
     * Also sets the RETURNINFO flag and asks for a result under RETURN_INFO_TO_WEBVIEW.
     */
    public static void gotoWVWebViewForResult(Context cxt,String uri){
        Bundle bundle = new Bundle();
        bundle.putString(CNWXConstant.WEEX_URL_KEY,uri);
        bundle.putBoolean(RETURNINFO, true);
        bundle.putBoolean(AUTO_TITLE, true);

        Nav.from(cxt).withExtras(bundle).forResult(RETURN_INFO_TO_WEBVIEW).toUri(GUOGUO_WEBVIEW_PATH);
    }

    /**
     * Stores the address under the webview_url key instead of WEEX_URL_KEY and sets no flags.
     */
    public static void gotoOrgWebView(Context cxt, String webViewUrl){
        Bundle bundle = new Bundle();
        bundle.putString("webview_url",webViewUrl);
        Nav.from(cxt).withExtras(bundle).toUri(GUOGUO_WEBVIEW_PATH);
    }
}
