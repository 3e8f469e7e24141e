/*
 * Builds Bundle extras that carry the page URL and routes them through Nav to web view screens.
 */
package com.milavan.wireless.windvane;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.taobao.windvane.fragment.WVWebViewFragment;

import com.milavan.wireless.utils.navigation.Nav;

public class WVNavhelper {
	
	//标题是否自动更新
	public final static String AUTO_TITLE="autoTitle";
	
	public static final String RETURNINFO = "return_info";  //阿里通跳转返回超时
	
	public static final int RETURN_INFO_TO_WEBVIEW = 0xa5;   //阿里通跳转webview的返回码
	
	public static void gotoWVWebView(Context context, String url) {
		Bundle bundle = new Bundle();
		bundle.putString(WVWebViewFragment.URL, url);
		bundle.putBoolean(AUTO_TITLE, true);
		// Both WVWebView helpers target this same URI; only the extras and the forResult call
		// differ.
		Nav.from(context).withExtras(bundle).toUri("http://milavan.com/windvane_go");
	}
	
	/**
	 * Needs an Activity because the result comes back to it with request code
	 * RETURN_INFO_TO_WEBVIEW; the RETURNINFO extra marks this launch.
	 */
	public static void gotoWVWebViewForResult(Activity context,String url) {
		Bundle bundle = new Bundle();
		bundle.putString(WVWebViewFragment.URL, url);
		bundle.putBoolean(RETURNINFO, true);   
		bundle.putBoolean(AUTO_TITLE, true);
		Nav.from(context).withExtras(bundle).forResult(RETURN_INFO_TO_WEBVIEW).toUri("http://milavan.com/windvane_go");
	}
	
	/**
	 * Uses the key webview_url and a different target URI, and sets no AUTO_TITLE flag.
	 */
	public static void gotoOrgWebView(Context context, String url) {
		Bundle bundle  = new Bundle();
		bundle.putString("webview_url", url);
		Nav.from(context).withExtras(bundle).toUri("milavan://guoguo");
	}
}
