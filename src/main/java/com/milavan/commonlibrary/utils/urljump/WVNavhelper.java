package com.milavan.commonlibrary.utils.urljump;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.taobao.windvane.fragment.WVWebViewFragment;

import com.milavan.commonlibrary.navigation.nav.Nav;

public class WVNavhelper {
    public static final String WEBVIEW_PATH = "guoguo://go/windvane_go";
    /**
     * Boolean extra key set to true by most entry points here; the titled overload and the
     * title-style method leave it out.
     */
    public static final String AUTO_TITLE = "autoTitle";
    public static final String ORDER_ID = "order_id";
    public static final String RETURNINFO = "return_info";
    /**
     * Request code under which the web view's result comes back to the activity that called
     * gotoWVWebViewForResult.
     */
    public static final int RETURN_INFO_TO_WEBVIEW = 165;


    public static void gotoWVWebView(Context context, String url){
        Bundle bundle = new Bundle();
        bundle.putString(WVWebViewFragment.URL, url);
        bundle.putBoolean(WVNavhelper.AUTO_TITLE, true);
        WVNavhelper.startWindvaneActivity(context, bundle);
    }
    /**
     * Passes an explicit title string and no autoTitle flag.
     */
    public static void gotoWVWebView(Context context, String url,String title){
        Bundle bundle = new Bundle();
        bundle.putString(WVWebViewFragment.URL, url);
        bundle.putString("title",title);
        WVNavhelper.startWindvaneActivity(context, bundle);
    }

    private static void startWindvaneActivity(Context context, Bundle bundle){
        Uri uri = Uri.parse(WVNavhelper.WEBVIEW_PATH);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.putExtras(bundle);
        // A context that is not an Activity, such as the application, has no task to launch into,
        // so without NEW_TASK startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 打开WebView并指定标题栏样式
     *
     * @param style 标题栏样式
     */
    public static void gotoWVWebViewWithTitleStyle(Context context, String url, int style) {
        Bundle bundle = new Bundle();
        bundle.putString(WVWebViewFragment.URL, url);
        bundle.putInt("titlebarStyle", style);
        Nav.from(context).withExtras(bundle).toUri(WVNavhelper.WEBVIEW_PATH);
    }


    public static void gotoWVWebViewViaNav(Context context, String url){
        Bundle bundle = new Bundle();
        bundle.putString(WVWebViewFragment.URL, url);
        bundle.putBoolean(WVNavhelper.AUTO_TITLE, true);
        Nav.from(context).withExtras(bundle).toUri(WVNavhelper.WEBVIEW_PATH);
    }

    /**
     * Same as gotoWVWebView but also carries the order id under ORDER_ID.
     */
    public static void gotoWVWebViewForPostman(Context context,String url,String orderId){
        Bundle bundle = new Bundle();
        bundle.putString(WVWebViewFragment.URL, url);
        bundle.putBoolean(WVNavhelper.AUTO_TITLE, true);
        bundle.putString(WVNavhelper.ORDER_ID,orderId);
        WVNavhelper.startWindvaneActivity(context, bundle);
    }

    /**
     * 打开WebView，并监听返回数据，请求码为RETURN_INFO_TO_WEBVIEW
     */
    public static void gotoWVWebViewForResult(Activity activity, String url) {
        Bundle bundle = new Bundle();
        bundle.putString(WVWebViewFragment.URL, url);
        // Flags the page to hand data back to the caller.
        bundle.putBoolean(WVNavhelper.RETURNINFO, true);
        bundle.putBoolean(WVNavhelper.AUTO_TITLE, true);
        Uri uri = Uri.parse(WVNavhelper.WEBVIEW_PATH);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.putExtras(bundle);
        // No NEW_TASK flag is added here, because a result can only be delivered to an Activity in
        // the normal task flow.
        activity.startActivityForResult(intent, WVNavhelper.RETURN_INFO_TO_WEBVIEW);
    }
    /**
     * 跳转到webview容器
     */
    public static void gotoOrgWebView(Context mContext, String webviewURL) {
        Bundle bundle = new Bundle();
        bundle.putString("webview_url",webviewURL);
        final Nav nav = Nav.from(mContext).withExtras(bundle);
        nav.toUri("milavan://guoguo");
    }
}
